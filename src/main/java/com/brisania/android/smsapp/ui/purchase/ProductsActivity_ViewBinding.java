/*
 * Binds the three required views of ProductsActivity from its layout into the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Unbind may run only once, and the fields are null afterwards.
 */
package com.brisania.android.smsapp.ui.purchase;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.ui.widget.ErrorView;

public class ProductsActivity_ViewBinding implements Unbinder {
  private ProductsActivity target;

  @UiThread
  public ProductsActivity_ViewBinding(ProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductsActivity_ViewBinding(ProductsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groupsListView, "field 'groupsListView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsListView = null;
    target.progressBar = null;
    target.errorView = null;
  }
}
