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

/**
 * Binds the list, progress bar and error view of the group screen; every view is required.
 */
public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groupsListView, "field 'groupsListView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ErrorView.class);
  }

  /**
   * Only one call is allowed; the cleared target makes a repeated call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's null checks treat the view as gone.
    target.groupsListView = null;
    target.progressBar = null;
    target.errorView = null;
  }
}
