/*
 * Binds NumberFragment's four view fields from an inflated layout, including the group spinner
 * under the groupsSpinner id. unbind clears them all again. The constructor looks up each id in
 * source and casts it to the field's type. The quoted string names the field in the error raised
 * when a required view is missing.
 */
package com.brisania.android.smsapp.ui.sms.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.ui.widget.ErrorView;

public class NumberFragment_ViewBinding implements Unbinder {
  private NumberFragment target;

  @UiThread
  public NumberFragment_ViewBinding(NumberFragment target, View source) {
    this.target = target;

    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groupsListView, "field 'groupsListView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ErrorView.class);
    target.groupSpinner = Utils.findRequiredViewAsType(source, R.id.groupsSpinner, "field 'groupSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets NumberFragment's callbacks detect a destroyed view.
    target.groupsListView = null;
    target.progressBar = null;
    target.errorView = null;
    target.groupSpinner = null;
  }
}
