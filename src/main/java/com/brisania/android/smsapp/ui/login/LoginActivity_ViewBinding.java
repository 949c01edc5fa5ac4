/*
 * Connects LoginActivity's four view fields to views in its layout and routes the clicks of five
 * buttons to its onViewClicked, then undoes all of it in unbind. Views are looked up in the given
 * source view, or in the activity's decor view when the one-argument constructor is used. Each
 * lookup throws if the id is missing, naming the field or method in the message. The clicked view
 * itself is passed on, so onViewClicked tells the buttons apart by their id.
 */
package com.brisania.android.smsapp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View btnGroupsView;

  private View btnClassesView;

  private View btnAddDataView;

  private View btnProductsView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, so ids in the base toolbar layout and in the screen's
    // own content are both found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    // Each button is kept so that unbind can remove its listener.
    btnLoginView = bindClick(source, R.id.btnLogin);
    btnGroupsView = bindClick(source, R.id.btnGroups);
    btnClassesView = bindClick(source, R.id.btnClasses);
    btnAddDataView = bindClick(source, R.id.btnAddData);
    btnProductsView = bindClick(source, R.id.btnProducts);
  }

  private View bindClick(View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    // The debouncing listener drops further clicks until the main looper runs again, so a quick
    // double tap on btnLogin sends only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected after unbinding; the listeners are
    // removed below, so a later click never reaches the activity.
    target.etPhone = null;
    target.etPassword = null;
    target.loginLayout = null;
    target.menuLayout = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnGroupsView.setOnClickListener(null);
    btnGroupsView = null;
    btnClassesView.setOnClickListener(null);
    btnClassesView = null;
    btnAddDataView.setOnClickListener(null);
    btnAddDataView = null;
    btnProductsView.setOnClickListener(null);
    btnProductsView = null;
  }
}
