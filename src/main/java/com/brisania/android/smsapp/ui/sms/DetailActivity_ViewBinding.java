/*
 * Binds the views of a DetailActivity layout to that activity's fields and sends their clicks to
 * its handler methods, then undoes both on request. The constructor looks up each required id
 * under a root view and casts it where the field has a type. It stores the view on the activity
 * and, for clickable views, attaches a debouncing listener that calls onViewClicked, onClick or
 * onChipToggle. Each view that gets a listener is also kept in a private field here so unbind can
 * detach it. The binding is single-use: unbind clears the activity's fields and listeners once and
 * rejects a second call.
 */
package com.brisania.android.smsapp.ui.sms;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.ui.widget.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind sets it to null, and
   * that null is how a repeated unbind is detected.
   */
  private DetailActivity target;

  /**
   * Each View field below holds a view that got a click listener in the constructor, whether or
   * not the activity also has a field for it. unbind reads these fields to remove the listeners,
   * so a new clickable binding needs a matching field here and a matching pair of lines in unbind.
   */
  private View btnSelectDateView;

  private View turkishSwitchView;

  private View hitapiSwitchView;

  private View momSwitchView;

  private View fatherSwitchView;

  private View parentsSwitchView;

  private View chipAdView;

  private View chipData1View;

  private View chipData2View;

  private View chipSoyadView;

  private View chipData3View;

  private View chipData4View;

  private View blacklistSwitchView;

  private View chipnumaraView;

  private View chipsinifView;

  private View chipanneView;

  private View chipbabaView;

  private View chipveliView;

  private View btnToggleGroupView;

  private View btnToggleNumberView;

  private View btnTurkishCharsView;

  private View btnHitapiView;

  private View btnFatherView;

  private View btnParentsView;

  private View btnMomView;

  private View btnBlacklistView;

  /**
   * Binds against the activity's window decor view, so ids are searched across the whole window.
   * The activity must already have set its content view, or the first required lookup fails.
   */
  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, and every lookup is required. Butterknife's Utils throws
   * IllegalStateException if an id is missing under source or its view is not of the requested
   * class, and the description string names the field or method in that message. Nothing is rolled
   * back on such a failure, so fields and listeners set before it stay on the activity.
   */
  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same instance is cast,
    // stored on the activity and kept for unbind.
    View view;
    target.spHeaders = Utils.findRequiredViewAsType(source, R.id.spHeaders, "field 'spHeaders'", Spinner.class);
    // Looked up untyped first because the same view serves both the field and the click handler;
    // the cast on the next line then checks that it is a MaterialButton.
    view = Utils.findRequiredView(source, R.id.btnSelectDate, "field 'btnSelectDate' and method 'onViewClicked'");
    target.btnSelectDate = Utils.castView(view, R.id.btnSelectDate, "field 'btnSelectDate'", MaterialButton.class);
    // Kept so unbind can clear this listener; the activity's own btnSelectDate field is nulled
    // separately.
    btnSelectDateView = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before the re-enable step
    // posted by the previous click has run. That flag is shared by all such listeners, so a click
    // on one view can suppress a near-simultaneous click on another. The handler receives the
    // clicked view, so one method can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here; unbind
    // only nulls them on the activity.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tvTextCount, "field 'tvTextCount'", TextView.class);
    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groupsListView, "field 'groupsListView'", RecyclerView.class);
    target.noGroupView = Utils.findRequiredViewAsType(source, R.id.noGroupView, "field 'noGroupView'", ErrorView.class);
    target.groupsFrame = Utils.findRequiredViewAsType(source, R.id.groupsFrame, "field 'groupsFrame'", FrameLayout.class);
    target.numberListView = Utils.findRequiredViewAsType(source, R.id.numberListView, "field 'numberListView'", RecyclerView.class);
    target.noNumberView = Utils.findRequiredViewAsType(source, R.id.noNumberView, "field 'noNumberView'", ErrorView.class);
    target.numberFrame = Utils.findRequiredViewAsType(source, R.id.numberFrame, "field 'numberFrame'", FrameLayout.class);
    target.rootScene = Utils.findRequiredViewAsType(source, R.id.rootScene, "field 'rootScene'", LinearLayout.class);
    target.iconExpandGroup = Utils.findRequiredViewAsType(source, R.id.iconExpandGroup, "field 'iconExpandGroup'", ImageView.class);
    target.iconExpandNumber = Utils.findRequiredViewAsType(source, R.id.iconExpandNumber, "field 'iconExpandNumber'", ImageView.class);
    // The switches from here on go to onClick, the same method used by the button group further
    // down, so onClick must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.turkishSwitch, "field 'turkishSwitch' and method 'onClick'");
    target.turkishSwitch = Utils.castView(view, R.id.turkishSwitch, "field 'turkishSwitch'", Switch.class);
    turkishSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hitapiSwitch, "field 'hitapiSwitch' and method 'onClick'");
    target.hitapiSwitch = Utils.castView(view, R.id.hitapiSwitch, "field 'hitapiSwitch'", Switch.class);
    hitapiSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.momSwitch, "field 'momSwitch' and method 'onClick'");
    target.momSwitch = Utils.castView(view, R.id.momSwitch, "field 'momSwitch'", Switch.class);
    momSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fatherSwitch, "field 'fatherSwitch' and method 'onClick'");
    target.fatherSwitch = Utils.castView(view, R.id.fatherSwitch, "field 'fatherSwitch'", Switch.class);
    fatherSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parentsSwitch, "field 'parentsSwitch' and method 'onClick'");
    target.parentsSwitch = Utils.castView(view, R.id.parentsSwitch, "field 'parentsSwitch'", Switch.class);
    parentsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every chip goes to onChipToggle with the chip itself as the argument, so that handler
    // distinguishes chips by the view it is given.
    view = Utils.findRequiredView(source, R.id.chipAd, "field 'chipAd' and method 'onChipToggle'");
    target.chipAd = Utils.castView(view, R.id.chipAd, "field 'chipAd'", Chip.class);
    chipAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipData1, "field 'chipData1' and method 'onChipToggle'");
    target.chipData1 = Utils.castView(view, R.id.chipData1, "field 'chipData1'", Chip.class);
    chipData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipData2, "field 'chipData2' and method 'onChipToggle'");
    target.chipData2 = Utils.castView(view, R.id.chipData2, "field 'chipData2'", Chip.class);
    chipData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipSoyad, "field 'chipSoyad' and method 'onChipToggle'");
    target.chipSoyad = Utils.castView(view, R.id.chipSoyad, "field 'chipSoyad'", Chip.class);
    chipSoyadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipData3, "field 'chipData3' and method 'onChipToggle'");
    target.chipData3 = Utils.castView(view, R.id.chipData3, "field 'chipData3'", Chip.class);
    chipData3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipData4, "field 'chipData4' and method 'onChipToggle'");
    target.chipData4 = Utils.castView(view, R.id.chipData4, "field 'chipData4'", Chip.class);
    chipData4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    // Assigned straight from the untyped lookup with no cast, so the activity field is a plain
    // View and any view type with this id is accepted.
    target.chipGroup = Utils.findRequiredView(source, R.id.chipGroup, "field 'chipGroup'");
    view = Utils.findRequiredView(source, R.id.blacklistSwitch, "field 'blacklistSwitch' and method 'onClick'");
    target.blacklistSwitch = Utils.castView(view, R.id.blacklistSwitch, "field 'blacklistSwitch'", Switch.class);
    blacklistSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.studentCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.studentCheckboxLayout, "field 'studentCheckboxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chipnumara, "field 'chipnumara' and method 'onChipToggle'");
    target.chipnumara = Utils.castView(view, R.id.chipnumara, "field 'chipnumara'", Chip.class);
    chipnumaraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    // The resource id name and the field name are spelled differently here. The lookup uses the
    // id, while the error text and the assignment use the field name.
    view = Utils.findRequiredView(source, R.id.chipSınıf, "field 'chipsinif' and method 'onChipToggle'");
    target.chipsinif = Utils.castView(view, R.id.chipSınıf, "field 'chipsinif'", Chip.class);
    chipsinifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipanne, "field 'chipanne' and method 'onChipToggle'");
    target.chipanne = Utils.castView(view, R.id.chipanne, "field 'chipanne'", Chip.class);
    chipanneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipbaba, "field 'chipbaba' and method 'onChipToggle'");
    target.chipbaba = Utils.castView(view, R.id.chipbaba, "field 'chipbaba'", Chip.class);
    chipbabaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipveli, "field 'chipveli' and method 'onChipToggle'");
    target.chipveli = Utils.castView(view, R.id.chipveli, "field 'chipveli'", Chip.class);
    chipveliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipToggle(p0);
      }
    });
    // The remaining views are bound for clicks only. The activity has no field for them, and no
    // cast is made, so the View kept here is the only reference this binding holds.
    view = Utils.findRequiredView(source, R.id.btnToggleGroup, "method 'onViewClicked'");
    btnToggleGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToggleNumber, "method 'onViewClicked'");
    btnToggleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buttons from here on share onClick with the switches above.
    view = Utils.findRequiredView(source, R.id.btnTurkishChars, "method 'onClick'");
    btnTurkishCharsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHitapi, "method 'onClick'");
    btnHitapiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFather, "method 'onClick'");
    btnFatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnParents, "method 'onClick'");
    btnParentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMom, "method 'onClick'");
    btnMomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlacklist, "method 'onClick'");
    btnBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set. The activity reference is read and nulled before any
   * other step, so a second call throws at the check instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to this layout's views; any activity code
    // that reads them afterward sees null.
    target.spHeaders = null;
    target.btnSelectDate = null;
    target.etMessage = null;
    target.tvTextCount = null;
    target.groupsListView = null;
    target.noGroupView = null;
    target.groupsFrame = null;
    target.numberListView = null;
    target.noNumberView = null;
    target.numberFrame = null;
    target.rootScene = null;
    target.iconExpandGroup = null;
    target.iconExpandNumber = null;
    target.turkishSwitch = null;
    target.hitapiSwitch = null;
    target.momSwitch = null;
    target.fatherSwitch = null;
    target.parentsSwitch = null;
    target.chipAd = null;
    target.chipData1 = null;
    target.chipData2 = null;
    target.chipSoyad = null;
    target.chipData3 = null;
    target.chipData4 = null;
    target.chipGroup = null;
    target.blacklistSwitch = null;
    target.studentCheckboxLayout = null;
    target.chipnumara = null;
    target.chipsinif = null;
    target.chipanne = null;
    target.chipbaba = null;
    target.chipveli = null;

    // Each kept view has its listener removed before its reference is dropped, because the
    // anonymous listener captures the activity and would otherwise keep it reachable through the
    // view.
    btnSelectDateView.setOnClickListener(null);
    btnSelectDateView = null;
    turkishSwitchView.setOnClickListener(null);
    turkishSwitchView = null;
    hitapiSwitchView.setOnClickListener(null);
    hitapiSwitchView = null;
    momSwitchView.setOnClickListener(null);
    momSwitchView = null;
    fatherSwitchView.setOnClickListener(null);
    fatherSwitchView = null;
    parentsSwitchView.setOnClickListener(null);
    parentsSwitchView = null;
    chipAdView.setOnClickListener(null);
    chipAdView = null;
    chipData1View.setOnClickListener(null);
    chipData1View = null;
    chipData2View.setOnClickListener(null);
    chipData2View = null;
    chipSoyadView.setOnClickListener(null);
    chipSoyadView = null;
    chipData3View.setOnClickListener(null);
    chipData3View = null;
    chipData4View.setOnClickListener(null);
    chipData4View = null;
    blacklistSwitchView.setOnClickListener(null);
    blacklistSwitchView = null;
    chipnumaraView.setOnClickListener(null);
    chipnumaraView = null;
    chipsinifView.setOnClickListener(null);
    chipsinifView = null;
    chipanneView.setOnClickListener(null);
    chipanneView = null;
    chipbabaView.setOnClickListener(null);
    chipbabaView = null;
    chipveliView.setOnClickListener(null);
    chipveliView = null;
    // Click-only views are detached the same way; they have no activity field to null above.
    btnToggleGroupView.setOnClickListener(null);
    btnToggleGroupView = null;
    btnToggleNumberView.setOnClickListener(null);
    btnToggleNumberView = null;
    btnTurkishCharsView.setOnClickListener(null);
    btnTurkishCharsView = null;
    btnHitapiView.setOnClickListener(null);
    btnHitapiView = null;
    btnFatherView.setOnClickListener(null);
    btnFatherView = null;
    btnParentsView.setOnClickListener(null);
    btnParentsView = null;
    btnMomView.setOnClickListener(null);
    btnMomView = null;
    btnBlacklistView.setOnClickListener(null);
    btnBlacklistView = null;
  }
}
