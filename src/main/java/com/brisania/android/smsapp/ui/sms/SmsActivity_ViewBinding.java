/*
 * Wires SmsActivity's viewPager field and done button from a view tree, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the source, so the content
 * view must already be set.
 */
package com.brisania.android.smsapp.ui.sms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;

public class SmsActivity_ViewBinding implements Unbinder {
  private SmsActivity target;

  private View btnDoneView;

  @UiThread
  public SmsActivity_ViewBinding(SmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsActivity_ViewBinding(final SmsActivity target, View source) {
    this.target = target;

    // A lookup by id fails with an error naming the field when the layout lacks the view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    btnDoneView = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
