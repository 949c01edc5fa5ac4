/*
 * Screen offering four choices. Adding to an existing class or group opens AddNumberActivity with
 * a "student" flag. Creating a class or group opens a DialogCreateGroup, whose callback sends a
 * createGroup request through ApiHandler with the stored user's phone and password. The activity
 * is the callback for that request: onSuccess or onError shows an alert, and onResponse hides the
 * progress started in onAddGroup. Each of these callbacks does nothing while the activity is
 * paused. The user is read from Preferences in onCreate, and the screen closes when none is
 * available.
 */
package com.brisania.android.smsapp.ui.adding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;

public class AddDataActivity extends BaseToolbarActivity implements DialogCreateGroup.OnCreateGroupListener, OnApiResponse<BaseResponse> {

    private User user;
    private DialogCreateGroup createClassDialog;
    private DialogCreateGroup createGroupDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
        ButterKnife.bind(this);
        UserResponse user = Preferences.getInstance().getUser();
        if (user != null) {
            this.user = user.getUser();
        }
        // Covers both a missing stored record and a record with no inner user. onAddGroup
        // dereferences this.user, so the screen must not stay usable without one.
        if (this.user == null) {
            finish();
        }
    }

    @OnClick({R.id.btnAddExistingClass, R.id.btnAddExistingGroup, R.id.btnCreateClass, R.id.btnCreateGroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAddExistingClass:
                openAddNumber(true);
                break;
            case R.id.btnAddExistingGroup:
                openAddNumber(false);
                break;
            case R.id.btnCreateClass:
                // Each dialog is built once and reused, so the class dialog and the group dialog
                // each keep their own student flag.
                if (createClassDialog == null) {
                    createClassDialog = new DialogCreateGroup(this, this, true);
                }
                createClassDialog.show();
                break;
            case R.id.btnCreateGroup:
                if (createGroupDialog == null) {
                    createGroupDialog = new DialogCreateGroup(this, this, false);
                }
                createGroupDialog.show();
                break;
        }
    }

    private void openAddNumber(boolean isStudent) {
        Intent intent = new Intent(this, AddNumberActivity.class);
        // AddNumberActivity reads this "student" extra to choose between class mode and group
        // mode.
        intent.putExtra("student", isStudent);
        startActivity(intent);
    }

    @Override
    public void onAddGroup(boolean student, String groupName) {
        showProgress();
        // This activity is passed as the callback, so the result arrives in
        // onSuccess/onError/onResponse below.
        ApiHandler.getInstance().createGroup(student, groupName, user.getPhone(), user.getPassword(), this);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse response) {
        if (!isPaused()) {
            showAlert(response.getMessage());
        }
    }

    private void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onError() {
        if (isPaused()) return;
        showAlert(getString(R.string.unable_to_create));
    }

    @Override
    public void onResponse() {
        if (isPaused()) return;
        hideProgress();
    }
}
