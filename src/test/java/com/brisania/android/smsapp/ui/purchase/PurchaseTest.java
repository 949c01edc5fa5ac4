/*
 * Checks the package list and the purchase screen, including recovery after the panel stops. Each
 * test stops the PanelStub so the first load fails, restarts it on the same port and retries from
 * the screen. The purchase test then goes through bank selection and its refusals, the bank
 * details dialog, and the request the panel records.
 */
package com.brisania.android.smsapp.ui.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.domain.Product;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;

import panel.PanelStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS packages and their purchase against the panel's stand-in. */
public class PurchaseTest extends AppTestBase {

    @Before
    public void signInMember() {
        signIn(MEMBER);
    }

    /** Brings the panel back on the address the app knows. */
    private void restartPanel() throws IOException {
        // The stopped panel's port is reused because the app keeps that URL; a different port
        // would make the retry fail again. The new panel starts from stubs/seed.json.
        panel = new PanelStub(URI.create(panel.url()).getPort(), "stubs/seed.json");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listsThePackagesAndRetriesWhenThePanelIsDown() throws IOException {
        // The panel stops before the activity starts, so the first load fails and the error view
        // shows.
        panel.stop();
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        waitFor(() -> activity.errorView.isShown());
        restartPanel();
        // Clicking the error view retries the load.
        click(activity.errorView);
        RecyclerView list = activity.groupsListView;
        // After the retry two packages are expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The layout pass creates the view holders read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5000", text(row.findViewById(android.R.id.text1)));
        click(row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        // The row at position 1 passes the package with id 2 to PurchaseActivity as a serializable
        // extra.
        assertEquals("2", ((Product) intent.getSerializableExtra("product")).getId());
    }

    @Test
    public void sendsAPurchaseRequestForTheChosenBank() throws IOException {
        // Gson builds the product from JSON with the panel's field names. The screen shows the
        // HTML description as plain text and adds " TL" to the price, as the checks below show.
        Product product = new com.google.gson.Gson().fromJson("{id:'1',sms:'1000',fiyat:'50',aciklama:'<b>1000 SMS</b> paketi'}", Product.class);
        // With the panel stopped, the bank list fails to load and the button turns into retry.
        panel.stop();
        Intent intent = new Intent(SmsApp.getContext(), PurchaseActivity.class).putExtra("product", product);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        assertEquals("1", text(activity.tvProductId));
        assertEquals("1000", text(activity.tvProductTitle));
        assertEquals("50 TL", text(activity.tvProductQuota));
        assertEquals("1000 SMS paketi", text(activity.tvProductDescription));
        waitFor(() -> activity.getString(R.string.retry).equals(text(activity.btnBankInfo)));

        restartPanel();
        // With the panel back, the same button retries the bank load and shows bank_info again
        // once the spinner is visible.
        click(activity.btnBankInfo);
        Spinner banks = activity.spSelectBank;
        waitFor(() -> banks.getAdapter() != null && banks.isShown());
        assertEquals(activity.getString(R.string.bank_info), text(activity.btnBankInfo));
        assertEquals(activity.getString(R.string.select_bank), banks.getAdapter().getItem(0));
        // While the prompt is still selected, the info and submit buttons are both refused with
        // message_select_bank, and no purchase reaches the panel.
        assertEquals(activity.getString(R.string.message_select_bank), snackbarText(activity, () -> click(activity.btnBankInfo)));
        assertEquals(activity.getString(R.string.message_select_bank), snackbarText(activity, () -> click(activity.findViewById(R.id.btnSubmitBank))));
        assertTrue(panel.purchases().isEmpty());

        // Position 2 is the second bank after the prompt, and the request below sends banka 2 for
        // it.
        banks.setSelection(2);
        click(activity.btnBankInfo);
        String info = dialogMessage();
        assertTrue(info, info.contains("Vakıfbank") && info.contains("TR34 0001 5000 0000 7654 3210 02") && info.contains("7654321"));
        // Dismissing the details leaves the next dialog to be the purchase answer.
        ShadowDialog.getLatestDialog().dismiss();
        activity.etNotes.setText("Havale yapıldı");
        click(activity.findViewById(R.id.btnSubmitBank));
        waitFor(() -> dialogMessage() != null);
        assertEquals("Satın alma isteğiniz alındı: 1000 SMS, Vakıfbank", dialogMessage());
        // The panel records each request as JSON, with banka, paket and mesaj holding the bank,
        // the package id and the note.
        JsonObject request = panel.purchases().get(0).getAsJsonObject();
        assertEquals("2", request.get("banka").getAsString());
        assertEquals("1", request.get("paket").getAsString());
        assertEquals("Havale yapıldı", request.get("mesaj").getAsString());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // OK on the confirmation closes the screen.
        assertTrue(activity.isFinishing());
    }
}
