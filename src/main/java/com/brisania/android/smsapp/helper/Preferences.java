/*
 * Stores the signed-in user and a second record under the key "company" as Gson JSON strings in a
 * private SharedPreferences file named "user", through one lazily created instance.
 * saveUser/getUser and saveCompany/getCompany write and read the same UserResponse type under
 * separate keys. clear removes every key in the file, and canShowMoveMessage reads and then resets
 * a one-time flag.
 */
package com.brisania.android.smsapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.domain.UserResponse;
import com.google.gson.Gson;

public class Preferences {
    private static Preferences instance;
    private final SharedPreferences sharedPreferences;

    private Preferences() {
        sharedPreferences = SmsApp.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @NonNull
    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public void saveUser(@NonNull UserResponse user) {
        String strUser = new Gson().toJson(user);
        sharedPreferences.edit().putString("user", strUser).apply();
    }

    @Nullable
    public UserResponse getUser() {
        String strUser = sharedPreferences.getString("user", null);
        // When nothing is stored the string is null, and Gson.fromJson returns null for null
        // input, which is why the return is @Nullable.
        return new Gson().fromJson(strUser, UserResponse.class);
    }

    public void saveCompany(@NonNull UserResponse user) {
        String strUser = new Gson().toJson(user);
        sharedPreferences.edit().putString("company", strUser).apply();
    }

    @Nullable
    public UserResponse getCompany() {
        String company = sharedPreferences.getString("company", null);
        return new Gson().fromJson(company, UserResponse.class);
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }


    public boolean canShowMoveMessage() {
        // The default is true, so the first call returns true. The flag is then written as false,
        // so every later call returns false until clear() removes the key.
        boolean shown = sharedPreferences.getBoolean("move_message_shown", true);
        sharedPreferences.edit().putBoolean("move_message_shown", false).apply();
        return shown;
    }
}
