/*
 * Starts LoginActivity under Robolectric against the stub panel, types the seed member's phone and
 * password, taps login and waits for the menu. It then prints the signed-in user's first name and
 * the text of every visible TextView in the window, walking the view tree depth first.
 */
package com.brisania.android.smsapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brisania.android.smsapp.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's run of the app: the launcher against the panel's stand-in, signed in with the seed
 * member, then what the screen shows. Not one of the tests.
 */
public class RunApp extends AppTestBase {

    @Test
    public void run() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Panel stand-in: " + panel.url());
        ((EditText) activity.findViewById(R.id.etPhone)).setText("5551112233");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("gizli");
        // performClick is enough here; waitFor on the next line runs the main looper, so the
        // answer from the panel's thread gets delivered.
        activity.findViewById(R.id.btnLogin).performClick();
        // A visible menu means showMenu has run, which also set the user that the next line reads.
        waitFor(() -> activity.findViewById(R.id.menuLayout).isShown());
        System.out.println("Signed in as " + SmsApp.getContext().getUser().getFirstName() + "; the screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for every child of a hidden view as well, so skipping the whole subtree
        // loses nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts, such as unfilled fields, are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
