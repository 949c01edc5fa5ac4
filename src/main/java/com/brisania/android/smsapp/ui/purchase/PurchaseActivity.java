/*
 * Shows the product passed in the intent, loads the bank list for the stored user, and sends a
 * purchase for the bank chosen in the spinner. onCreate binds the views, reads the product and
 * fills the screen, which starts the bank request. The bank button either retries that request or
 * shows the chosen bank's details. The submit button builds a Purchase from the selection, the
 * notes and the user's credentials. This activity receives the reply itself, and its onResponse
 * hides the progress shown before sending.
 */
package com.brisania.android.smsapp.ui.purchase;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.Bank;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Product;
import com.brisania.android.smsapp.domain.Purchase;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class PurchaseActivity extends BaseToolbarActivity implements OnApiResponse<BaseResponse> {

    @BindView(R.id.tvProductId) TextView tvProductId;
    @BindView(R.id.tvProductTitle) TextView tvProductTitle;
    @BindView(R.id.tvProductQuota) TextView tvProductQuota;
    @BindView(R.id.tvProductDescription) TextView tvProductDescription;
    @BindView(R.id.spSelectBank) Spinner spSelectBank;
    @BindView(R.id.etNotes) EditText etNotes;
    @BindView(R.id.btnBankInfo) MaterialButton btnBankInfo;
    @BindView(R.id.pbLoadingBanks) ProgressBar pbLoadingBanks;

    private Product product;
    private List<Bank> banks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);

        // The product arrives as a Serializable extra under "product"; without it the activity
        // closes before any view is touched.
        product = (Product) getIntent().getSerializableExtra("product");

        if(product == null){
            finish();
            return;
        }

        populateViews();
    }

    private void populateViews() {
        tvProductId.setText(product.getId());

        // The description is rendered as HTML markup; a null description leaves the view's layout
        // text unchanged.
        if(product.getDescription() != null){
            tvProductDescription.setText(Html.fromHtml(product.getDescription()));
        }

        // The quota view gets the price formatted through format_price, while the title view gets
        // the value of getSms.
        tvProductQuota.setText(getString(R.string.format_price, product.getPrice()));
        tvProductTitle.setText(product.getSms());

        setupSpinner();
    }

    /**
     * Requests the banks with the user's phone and password; each callback checks bound fields for
     * null before using them, since unbinding sets them to null.
     */
    private void setupSpinner() {
        User user = SmsApp.getContext().getUser();
        ApiHandler.getInstance().loadBanks(user.getPhone(), user.getPassword(), new OnApiResponse<List<Bank>>() {
            @Override
            public void onSuccess(@NonNull List<Bank> result) {
                // banks is stored only while the spinner is still bound, so a reply that arrives
                // after unbinding leaves banks null.
                if(spSelectBank != null) {
                    banks = result;

                    spSelectBank.setVisibility(View.VISIBLE);
                    btnBankInfo.setVisibility(View.VISIBLE);
                    btnBankInfo.setText(R.string.bank_info);

                    // First entry is a prompt, so bank positions are shifted by one
                    List<String> items = new ArrayList<>();
                    items.add(getString(R.string.select_bank));
                    items.addAll(StreamSupport.stream(result).map(Bank::getName).collect(Collectors.toList()));

                    spSelectBank.setAdapter(new ArrayAdapter<>(PurchaseActivity.this, android.R.layout.simple_spinner_dropdown_item, items));
                }
            }

            @Override
            public void onError() {
                // On failure the button becomes a retry; because banks is still null, showBankInfo
                // will call setupSpinner again.
                if(btnBankInfo != null) {
                    btnBankInfo.setVisibility(View.VISIBLE);
                    btnBankInfo.setText(R.string.retry);
                }
            }

            @Override
            public void onResponse() {
                if(pbLoadingBanks != null){
                    pbLoadingBanks.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
      /**
       * Both buttons share this handler and are told apart by view id.
       */
      @OnClick({R.id.btnBankInfo, R.id.btnSubmitBank})
      public void onViewClicked(View view) {
          switch (view.getId()) {
              case R.id.btnBankInfo:
                  showBankInfo();
              break;
              case R.id.btnSubmitBank:
                  submitData();
              break;
          }
      }

    private void submitData() {
        int selectedItem = spSelectBank.getSelectedItemPosition();
        // Position 0 is the prompt, and banks stays null until a load succeeds; either case asks
        // for a bank choice instead of sending.
        if(banks == null || selectedItem <= 0){
            Snackbar.make(btnBankInfo, getString(R.string.message_select_bank), Snackbar.LENGTH_SHORT).show();
            return;
        }

        // For banks A and B the spinner holds prompt, A, B, so spinner position 2 maps to index 1,
        // which is B.
        Bank bank = banks.get(selectedItem - 1);
        User user = SmsApp.getContext().getUser();
        // The product id goes in as the packet, and the user's phone and password act as
        // credentials.
        Purchase purchase = Purchase.newBuilder()
                .bank(bank.getId())
                .message(etNotes.getText().toString())
                .password(user.getPassword())
                .packet(product.getId())
                .username(user.getPhone())
                .build();

        // Progress is shown before the request; this activity's onResponse hides it again.
        showProgress();
        ApiHandler.getInstance().sendPurchase(purchase, this);
    }

    private void showBankInfo() {
        // With no bank list yet, the button acts as a retry: it shows the loader, hides itself and
        // requests the banks again, and the callbacks make it visible once more.
        if(banks == null){
            pbLoadingBanks.setVisibility(View.VISIBLE);
            btnBankInfo.setVisibility(View.GONE);
            setupSpinner();
        } else {
            int selectedItem = spSelectBank.getSelectedItemPosition();
            // Only 0 is checked here because this branch already knows banks is non-null.
            if (selectedItem == 0) {
                Snackbar.make(btnBankInfo, getString(R.string.message_select_bank), Snackbar.LENGTH_SHORT).show();
                return;
            }

            Bank bank = banks.get(selectedItem - 1);
            if (bank != null) {
                // Name, account name, IBAN and account number are filled into format_bank_info,
                // which is shown as HTML.
                String formattedBankAccount = getString(R.string.format_bank_info,
                        bank.getName(), bank.getAccountName(), bank.getIban(), bank.getAccountNumber());

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(Html.fromHtml(formattedBankAccount))
                        .setPositiveButton(R.string.ok, null)
                        .show();
                // Makes the message selectable so the account details can be copied; if the
                // message view cannot be found, the exception is ignored and the dialog stays as
                // shown.
                try {
                    ((TextView) alertDialog.getWindow().getDecorView().findViewById(android.R.id.message)).setTextIsSelectable(true);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onSuccess(@NonNull BaseResponse result) {
        // A true result shows the server message and closes the activity when OK is pressed;
        // otherwise the user stays on the form after reading the message.
        if(result.isResult()){
            showAlert(result.getMessage(), (dialog, which) -> {
                finish();
            });
        } else {
            showAlert(result.getMessage(), null);
        }
    }

    @Override
    public void onError() {
        // A failed request shows a fixed string instead of any server text.
        showAlert(getString(R.string.unable_send_purchase), null);
    }

    /**
     * With a null listener, OK only dismisses the dialog.
     */
    private void showAlert(String message, @Nullable DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, listener)
                .setMessage(message)
                .show();
    }

    @Override
    public void onResponse() {
        hideProgress();
    }
}
