/*
 * Application subclass that holds process-wide session state: a static reference to itself, the
 * session cookie taken from the login response, and the signed-in user and company, all kept in
 * memory only. getContext() returns null until onCreate has run.
 */
package com.brisania.android.smsapp;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisania.android.smsapp.domain.Company;
import com.brisania.android.smsapp.domain.User;

public class SmsApp extends Application {

    private static SmsApp context;

    @Nullable
    public String getSessionCookie() {
        return sessionCookie;
    }

    public void setSessionCookie(@Nullable String sessionCookie) {
        this.sessionCookie = sessionCookie;
    }

    @Nullable
    private String sessionCookie;

    public static SmsApp getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes this instance for getContext(); ApiHandler's login callback goes through it to
        // store the cookie.
        context = this;
    }

    @Nullable
    private User user;

    @NonNull
    public User getUser() {
        return user;
    }

    public void setUser(@NonNull User user) {
        this.user = user;
    }

    @Nullable
    private Company company;

    @NonNull
    public Company getCompany() {
        return company;
    }

    public void setCompany(@NonNull Company company) {
        this.company = company;
    }
}
