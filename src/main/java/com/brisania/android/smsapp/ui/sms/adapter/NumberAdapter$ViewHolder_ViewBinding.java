/*
 * Connects a phone row's name, surname and phone text views, its checkbox and its edit button to
 * NumberAdapter.ViewHolder. Clicks on the checkbox and on the edit button both go to the holder's
 * onClick, which branches on the view id. The checkbox is also kept as a field so that binding can
 * set its checked state. unbind clears the fields and listeners and may run only once.
 */
package com.brisania.android.smsapp.ui.sms.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;

public class NumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumberAdapter.ViewHolder target;

  private View numberCheckView;

  private View btnEditView;

  @UiThread
  public NumberAdapter$ViewHolder_ViewBinding(final NumberAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the item layout lacks that
    // id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSurname = Utils.findRequiredViewAsType(source, R.id.tvSurname, "field 'tvSurname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    View view;
    // The checkbox is looked up once and used both for the typed field and for the listener.
    view = Utils.findRequiredView(source, R.id.numberCheck, "field 'numberCheck' and method 'onClick'");
    target.numberCheck = Utils.castView(view, R.id.numberCheck, "field 'numberCheck'", CheckBox.class);
    numberCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnEdit gets only a listener; the view is kept so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSurname = null;
    target.tvPhone = null;
    target.numberCheck = null;

    // Removing the listeners stops the row views from calling into a holder whose fields are now
    // null.
    numberCheckView.setOnClickListener(null);
    numberCheckView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
