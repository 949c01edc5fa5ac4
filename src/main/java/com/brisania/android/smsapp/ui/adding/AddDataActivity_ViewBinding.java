/*
 * ButterKnife binding for AddDataActivity. It looks up the four buttons in the given view tree and
 * routes each click to target.onViewClicked through a debouncing listener. It keeps the views so
 * unbind can detach the listeners and drop the references. The one-argument constructor binds
 * against the window's decor view, so it must run after setContentView, and a missing button makes
 * findRequiredView throw.
 */
package com.brisania.android.smsapp.ui.adding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;

public class AddDataActivity_ViewBinding implements Unbinder {
  private AddDataActivity target;

  private View view7f090034;

  private View view7f09002e;

  private View view7f090033;

  private View view7f09002d;

  @UiThread
  public AddDataActivity_ViewBinding(AddDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDataActivity_ViewBinding(final AddDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCreateGroup, "method 'onViewClicked'");
    view7f090034 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddExistingGroup, "method 'onViewClicked'");
    view7f09002e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateClass, "method 'onViewClicked'");
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddExistingClass, "method 'onViewClicked'");
    view7f09002d = view;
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
    // A second unbind fails here because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f09002e.setOnClickListener(null);
    view7f09002e = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f09002d.setOnClickListener(null);
    view7f09002d = null;
  }
}
