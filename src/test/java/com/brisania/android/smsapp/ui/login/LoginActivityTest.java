/*
 * Walks the login screen from a missing password, through a rejected one, to a successful sign-in.
 * It then checks the stored user and company, the screen each menu button opens, and that a fresh
 * launch reopens on the menu. The successful login stores the user in Preferences and SmsApp, and
 * the final relaunch relies on that.
 */
package com.brisania.android.smsapp.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.adding.AddDataActivity;
import com.brisania.android.smsapp.ui.purchase.ProductsActivity;
import com.brisania.android.smsapp.ui.sms.SmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void signsInAndOpensTheScreens() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.etPhone);
        EditText password = activity.findViewById(R.id.etPassword);
        phone.setText("5551112233");
        click(activity.findViewById(R.id.btnLogin));
        // With only the phone filled, the password field carries the input_password error.
        assertEquals(activity.getString(R.string.input_password), password.getError().toString());

        password.setText("yanlis");
        click(activity.findViewById(R.id.btnLogin));
        waitFor(() -> dialogMessage() != null);
        assertEquals(activity.getString(R.string.unable_to_login), dialogMessage());
        // A rejected password leaves no user stored.
        assertNull(Preferences.getInstance().getUser());

        password.setText("gizli");
        click(activity.findViewById(R.id.btnLogin));
        // Success swaps the login layout for the menu layout inside the same activity.
        waitFor(() -> activity.findViewById(R.id.menuLayout).isShown());
        assertFalse(activity.findViewById(R.id.loginLayout).isShown());
        assertEquals("5551112233", Preferences.getInstance().getUser().getUser().getPhone());
        assertEquals("gizli", SmsApp.getContext().getUser().getPassword());
        assertEquals("Deniz", SmsApp.getContext().getCompany().getFirstName());

        // Each getNextStartedActivity call takes one intent, so every click is followed by exactly
        // one read.
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.btnGroups));
        Intent groups = shadow.getNextStartedActivity();
        assertEquals(SmsActivity.class.getName(), groups.getComponent().getClassName());
        // Groups and classes both open SmsActivity and differ only in the student extra. With the
        // default false, only the classes check proves that the extra is really set.
        assertFalse(groups.getBooleanExtra("student", false));
        click(activity.findViewById(R.id.btnClasses));
        Intent classes = shadow.getNextStartedActivity();
        assertEquals(SmsActivity.class.getName(), classes.getComponent().getClassName());
        assertTrue(classes.getBooleanExtra("student", false));
        click(activity.findViewById(R.id.btnAddData));
        assertEquals(AddDataActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btnProducts));
        assertEquals(ProductsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A new instance picks up the saved user and opens straight on the menu.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.menuLayout).isShown());
    }
}
