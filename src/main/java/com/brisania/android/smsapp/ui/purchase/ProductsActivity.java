/*
 * Loads the member's SMS packages from the panel and lists them, one row per package showing its
 * sms count and its formatted price; tapping a row opens PurchaseActivity with that Product under
 * "product". loadProducts hides the error view, shows the spinner and calls ApiHandler with the
 * phone and password of the user on the application context, which LoginActivity's menu sets
 * before this screen can be opened. A success sets a new adapter, a failure shows the ErrorView,
 * whose tap runs loadProducts again, and onResponse hides the spinner. All three callbacks return
 * early while the activity is paused.
 */
package com.brisania.android.smsapp.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.Product;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.brisania.android.smsapp.ui.widget.ErrorView;

import java.util.List;

/**
 * Lists the panel's SMS packages; a tapped package opens PurchaseActivity under "product".
 */
public class ProductsActivity extends BaseToolbarActivity implements OnApiResponse<List<Product>> {

    @BindView(R.id.groupsListView)
    RecyclerView groupsListView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.errorView)
    ErrorView errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list_view);
        ButterKnife.bind(this);
        setTitle(R.string.products);
        // The error view shows the retry prompt because a tap on it retries.
        errorView.setErrorText(R.string.retry);
        errorView.setListener(this::loadProducts);
        groupsListView.setLayoutManager(new LinearLayoutManager(this));
        loadProducts();
    }

    private void loadProducts() {
        // Hiding the error first lets a retry start from a clean screen; the error comes back only
        // if this call fails too.
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        User user = SmsApp.getContext().getUser();
        ApiHandler.getInstance().loadProducts(user.getPhone(), user.getPassword(), this);
    }

    @Override
    public void onSuccess(@NonNull List<Product> products) {
        if (isPaused()) return;
        // Each success replaces the adapter rather than updating it, so a retry builds the list
        // anew; an empty list shows no rows and no error.
        groupsListView.setAdapter(new ProductAdapter(products));
    }

    @Override
    public void onError() {
        if (isPaused()) return;
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse() {
        if (isPaused()) return;
        progressBar.setVisibility(View.GONE);
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private final List<Product> products;

        ProductAdapter(List<Product> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Product product = products.get(position);
            holder.tvTitle.setText(product.getSms());
            // The price text is used as the panel sends it, for example "50" for the seed data's
            // first package.
            holder.tvPrice.setText(getString(R.string.format_price, product.getPrice()));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvPrice;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(android.R.id.text1);
                tvPrice = itemView.findViewById(android.R.id.text2);
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(ProductsActivity.this, PurchaseActivity.class);
                    // The position is read at tap time, so the product taken from the held list is
                    // the one shown in that row; Product is Serializable, which lets it travel as
                    // an Intent extra.
                    intent.putExtra("product", products.get(getAdapterPosition()));
                    startActivity(intent);
                });
            }
        }
    }
}
