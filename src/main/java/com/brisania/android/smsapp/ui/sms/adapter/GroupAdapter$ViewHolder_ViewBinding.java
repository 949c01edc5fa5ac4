/*
 * Connects a group row's checkbox, its two text views and its edit button to
 * GroupAdapter.ViewHolder. Clicks on the checkbox and on the edit button both go to the holder's
 * single onClick, which tells them apart by view id. unbind nulls the holder's fields and removes
 * both listeners, so the row views stop calling into the holder.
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

public class GroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.ViewHolder target;

  private View groupCheckView;

  private View btnEditView;

  @UiThread
  public GroupAdapter$ViewHolder_ViewBinding(final GroupAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The checkbox is both a bound field and a click source, so it is looked up once and reused
    // for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.groupCheck, "field 'groupCheck' and method 'onClick'");
    target.groupCheck = Utils.castView(view, R.id.groupCheck, "field 'groupCheck'", CheckBox.class);
    groupCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tvGroupNumber, "field 'tvGroupNumber'", TextView.class);
    // btnEdit has no field on the holder; it is kept here only so that unbind can remove its
    // listener.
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
    GroupAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupCheck = null;
    target.tvGroupName = null;
    target.tvGroupNumber = null;

    groupCheckView.setOnClickListener(null);
    groupCheckView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
