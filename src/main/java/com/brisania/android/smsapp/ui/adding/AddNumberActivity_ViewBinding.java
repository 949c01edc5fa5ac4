/*
 * ButterKnife binding for AddNumberActivity. It assigns the form's spinner, text fields, layout,
 * birthday button and title into the activity's package-visible fields. It also wires the birthday
 * and save buttons to target.onViewClicked through debouncing listeners. The single-argument
 * constructor resolves views from the decor view, so setContentView must run first, and a missing
 * or wrongly typed view throws during binding. unbind reverses both steps, nulling the activity's
 * fields and removing the two listeners.
 */
package com.brisania.android.smsapp.ui.adding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.google.android.material.button.MaterialButton;

public class AddNumberActivity_ViewBinding implements Unbinder {
  private AddNumberActivity target;

  /**
   * Kept only so unbind can remove the birthday button's click listener.
   */
  private View view7f090040;

  /**
   * Kept only so unbind can remove the save button's click listener.
   */
  private View view7f09003f;

  @UiThread
  public AddNumberActivity_ViewBinding(AddNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNumberActivity_ViewBinding(final AddNumberActivity target, View source) {
    this.target = target;

    View view;
    target.spSelectGroup = Utils.findRequiredViewAsType(source, R.id.spSelectGroup, "field 'spSelectGroup'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etFatherGsm = Utils.findRequiredViewAsType(source, R.id.etFatherGsm, "field 'etFatherGsm'", EditText.class);
    target.etMotherGsm = Utils.findRequiredViewAsType(source, R.id.etMotherGsm, "field 'etMotherGsm'", EditText.class);
    target.etParentGsm = Utils.findRequiredViewAsType(source, R.id.etParentGsm, "field 'etParentGsm'", EditText.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", LinearLayout.class);
    // The birthday button is both a bound field and a click source. It is found once as a plain
    // View and then cast to MaterialButton for the field.
    view = Utils.findRequiredView(source, R.id.btnSelectBirthday, "field 'btnSelectBirthday' and method 'onViewClicked'");
    target.btnSelectBirthday = Utils.castView(view, R.id.btnSelectBirthday, "field 'btnSelectBirthday'", MaterialButton.class);
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStudentId = Utils.findRequiredViewAsType(source, R.id.etStudentId, "field 'etStudentId'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The save button has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    view7f09003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled. A second
    // unbind throws.
    AddNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code touching these fields after this point would hit null, so unbind must come
    // after the last use of the views.
    target.spSelectGroup = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPhone = null;
    target.etFatherGsm = null;
    target.etMotherGsm = null;
    target.etParentGsm = null;
    target.studentLayout = null;
    target.btnSelectBirthday = null;
    target.etStudentId = null;
    target.tvTitle = null;

    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
  }
}
