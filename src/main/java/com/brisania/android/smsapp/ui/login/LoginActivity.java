/*
 * Signs the member in against the panel and, once a member is known, swaps the login form for a
 * menu that opens the app's other screens. onCreate first reads the stored member from Preferences
 * and shows the menu at once if it holds a user; otherwise login checks the two fields and calls
 * ApiHandler with the activity itself as the callback. The panel's answer comes back through
 * onSuccess, onError and onResponse, and each of them returns early while the activity is paused.
 * showMenu copies the user, and the company if one came, onto the application context before
 * switching layouts.
 */
package com.brisania.android.smsapp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.adding.AddDataActivity;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.brisania.android.smsapp.ui.purchase.ProductsActivity;
import com.brisania.android.smsapp.ui.sms.SmsActivity;

/**
 * The launcher: signs the member in, or takes the stored member, and then offers the app's
 * screens.
 */
public class LoginActivity extends BaseToolbarActivity implements OnApiResponse<UserResponse> {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // A stored response whose user is null counts as signed out, so the login form stays
        // visible.
        UserResponse userResponse = Preferences.getInstance().getUser();
        if (userResponse != null && userResponse.getUser() != null) {
            showMenu(userResponse);
        }
    }

    @OnClick({R.id.btnLogin, R.id.btnGroups, R.id.btnClasses, R.id.btnAddData, R.id.btnProducts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnGroups:
                startActivity(new Intent(this, SmsActivity.class));
                break;
            case R.id.btnClasses:
                // Opens the same screen as the groups button, with the "student" extra set to
                // true.
                startActivity(new Intent(this, SmsActivity.class).putExtra("student", true));
                break;
            case R.id.btnAddData:
                startActivity(new Intent(this, AddDataActivity.class));
                break;
            case R.id.btnProducts:
                startActivity(new Intent(this, ProductsActivity.class));
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // The checks run in order, so with both fields empty only the phone field gets the error
        // and focus, and no request is sent until both fields hold text.
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getString(R.string.error_enter_number));
            etPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.input_password));
            etPassword.requestFocus();
            return;
        }
        // The progress stays visible until onResponse hides it again.
        showProgress();
        ApiHandler.getInstance().login(phone, password, this);
    }

    private void showMenu(@NonNull UserResponse userResponse) {
        // Later screens read the signed-in user from the application context; ProductsActivity,
        // for one, takes the phone and password for its request from there.
        SmsApp.getContext().setUser(userResponse.getUser());
        // A null company leaves whatever company the context already holds.
        if (userResponse.getCompany() != null) {
            SmsApp.getContext().setCompany(userResponse.getCompany());
        }
        loginLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(@NonNull UserResponse response) {
        if (isPaused()) return;
        if (response.isResult()) {
            // Only a true result is saved, so a wrong password never replaces the stored member,
            // and a false result shows the same dialog as a failed call.
            Preferences.getInstance().saveUser(response);
            showMenu(response);
        } else {
            onError();
        }
    }

    @Override
    public void onError() {
        if (isPaused()) return;
        new AlertDialog.Builder(this)
                .setMessage(R.string.unable_to_login)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onResponse() {
        if (isPaused()) return;
        hideProgress();
    }
}
