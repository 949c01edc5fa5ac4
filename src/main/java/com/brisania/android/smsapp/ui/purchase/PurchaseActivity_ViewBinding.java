/*
 * Binds PurchaseActivity's eight view fields from its layout and routes clicks on the bank-info
 * and submit buttons to onViewClicked. The constructor keeps both button views so that unbind can
 * remove their listeners. Unbind sets the fields and listeners to null and may run only once.
 */
package com.brisania.android.smsapp.ui.purchase;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.google.android.material.button.MaterialButton;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  private View btnBankInfoView;

  private View btnSubmitBankView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tvProductId, "field 'tvProductId'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductQuota = Utils.findRequiredViewAsType(source, R.id.tvProductQuota, "field 'tvProductQuota'", TextView.class);
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tvProductDescription, "field 'tvProductDescription'", TextView.class);
    target.spSelectBank = Utils.findRequiredViewAsType(source, R.id.spSelectBank, "field 'spSelectBank'", Spinner.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    // The bank-info button is both a field and a click target, so it is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnBankInfo, "field 'btnBankInfo' and method 'onViewClicked'");
    target.btnBankInfo = Utils.castView(view, R.id.btnBankInfo, "field 'btnBankInfo'", MaterialButton.class);
    btnBankInfoView = view;
    // The debouncing listener forwards the click to the activity's shared handler, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pbLoadingBanks = Utils.findRequiredViewAsType(source, R.id.pbLoadingBanks, "field 'pbLoadingBanks'", ProgressBar.class);
    // The submit button has a click handler but no field, so its view is kept only so that unbind
    // can clear the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmitBank, "method 'onViewClicked'");
    btnSubmitBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductId = null;
    target.tvProductTitle = null;
    target.tvProductQuota = null;
    target.tvProductDescription = null;
    target.spSelectBank = null;
    target.etNotes = null;
    target.btnBankInfo = null;
    target.pbLoadingBanks = null;

    // Removing the listeners keeps clicks from reaching an activity whose bound fields are now
    // null.
    btnBankInfoView.setOnClickListener(null);
    btnBankInfoView = null;
    btnSubmitBankView.setOnClickListener(null);
    btnSubmitBankView = null;
  }
}
