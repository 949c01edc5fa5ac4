package com.brisania.android.smsapp;

import android.os.Looper;

import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's singletons outlive one test's Application under Robolectric: each test starts them
 * afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String MEMBER = "{result:true,uye:{id:'1',ceptelefon:'5551112233',password:'gizli'},"
            + "bayi:{first_name:'Bayi'},orginator:[{id:'1',baslik:'OKUL'},{id:'2',baslik:'FIRMA'}]}";

    @Before
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"helper.Preferences", "backend.ApiHandler", "backend.DataHolder"}) {
            Field instance = Class.forName("com.brisania.android.smsapp." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Stores the member as a sign-in does. */
    protected static UserResponse signIn(String json) {
        UserResponse userResponse = new Gson().fromJson(json, UserResponse.class);
        Preferences.getInstance().saveUser(userResponse);
        SmsApp.getContext().setUser(userResponse.getUser());
        return userResponse;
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
