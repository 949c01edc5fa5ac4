package com.brisania.android.smsapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.google.gson.Gson;

import panel.PanelStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets the panel's stand-in on a free port, and the app's singletons and the snackbars'
 * queue, which outlive one test's Application under Robolectric, afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String PHONE = "5551112233";
    public static final String PASSWORD = "gizli";
    public static final String MEMBER = "{result:true,uye:{id:'1',ceptelefon:'5551112233',password:'gizli'},"
            + "bayi:{first_name:'Bayi'},orginator:[{id:'1',baslik:'OKULUMUZ'},{id:'2',baslik:'FIRMAMIZ'}]}";

    protected PanelStub panel;

    @Before
    public void startPanel() throws IOException {
        panel = new PanelStub(0, "stubs/seed.json");
        System.setProperty("sms.panel.url", panel.url());
    }

    @After
    public void stopPanel() {
        panel.stop();
    }

    @Before
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"helper.Preferences", "backend.ApiHandler", "backend.DataHolder"}) {
            Field instance = Class.forName("com.brisania.android.smsapp." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A snackbar left current by an earlier test never times out, as its looper was reset; a new
        // one then waits behind it, held only weakly, and a collection can lose it.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    /** Records one call's answer and checks that it comes on the main looper. */
    public static class Answer<T> implements OnApiResponse<T> {
        public T body;
        public boolean error;
        boolean done;

        @Override
        public void onResponse() {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
        }

        @Override
        public void onSuccess(@NonNull T body) {
            this.body = body;
            done = true;
        }

        @Override
        public void onError() {
            error = true;
            done = true;
        }

        public T await() {
            waitFor(() -> done);
            return body;
        }
    }

    /** Makes a panel call through the app's ApiHandler and waits for its answer. */
    protected static <T> T call(Consumer<Answer<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        return answer.await();
    }

    /** Stores the member as a sign-in does. */
    protected static UserResponse signIn(String json) {
        UserResponse userResponse = new Gson().fromJson(json, UserResponse.class);
        Preferences.getInstance().saveUser(userResponse);
        SmsApp.getContext().setUser(userResponse.getUser());
        return userResponse;
    }

    /** Taps a view; the bindings' debounce lets the next tap through once the looper runs. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a snackbar still shown time out and leave (a new one waits for that), does the action,
     * and gives the text of the snackbar it shows, or null.
     */
    protected static String snackbarText(Activity activity, Runnable action) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Takes what the date or time picker shown under the tag offers (today, now). */
    protected static void pickerOk(FragmentActivity activity, String tag) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper until the condition holds, as the panel answers on another thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
