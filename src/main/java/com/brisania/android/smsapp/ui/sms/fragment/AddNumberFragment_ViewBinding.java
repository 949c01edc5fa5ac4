/*
 * Binds AddNumberFragment's three view fields from an inflated layout, and clears them again on
 * unbind. The constructor looks up each id in source and casts it to the field's type. The quoted
 * string names the field in the error raised when a required view cannot be found.
 */
package com.brisania.android.smsapp.ui.sms.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.ui.widget.ErrorView;

public class AddNumberFragment_ViewBinding implements Unbinder {
  private AddNumberFragment target;

  @UiThread
  public AddNumberFragment_ViewBinding(AddNumberFragment target, View source) {
    this.target = target;

    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groupsListView, "field 'groupsListView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNumberFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsListView = null;
    target.progressBar = null;
    target.errorView = null;
  }
}
