/*
 * Form for adding or updating a phone number or, in student mode, a student, against a class or
 * group chosen from a spinner. The "student" extra picks the mode, and an optional "number"
 * Parcelable switches to update mode and pre-fills the fields. Each onResume requests the group
 * list with this activity as callback, and onSuccess fills the spinner behind a hint item. When
 * editing, it also selects the entry's current group. Saving validates the fields in order, builds
 * an AddNumberData and sends it as an add or an update. A successful result clears the ApiHandler
 * cache and closes the screen once the alert is confirmed.
 */
package com.brisania.android.smsapp.ui.adding;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brisania.android.smsapp.domain.AddNumberData;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class AddNumberActivity extends BaseToolbarActivity implements OnApiResponse<List<Group>> {

    @BindView(R.id.spSelectGroup)
    Spinner spSelectGroup;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etFatherGsm)
    EditText etFatherGsm;
    @BindView(R.id.etMotherGsm)
    EditText etMotherGsm;
    @BindView(R.id.etParentGsm)
    EditText etParentGsm;
    @BindView(R.id.studentLayout)
    LinearLayout studentLayout;
    @BindView(R.id.btnSelectBirthday)
    MaterialButton btnSelectBirthday;
    @BindView(R.id.etStudentId)
    EditText etStudentId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private boolean student;
    private User user;
    /**
     * Holds the last non-empty group list. Spinner position p maps to groups.get(p - 1) because
     * position 0 is the hint item.
     */
    private List<Group> groups;
    private DatePickerDialog datePickerDialog;
    /**
     * Non-null means update mode. Its id goes into the request, and its class or group id
     * preselects the spinner.
     */
    private PhoneNumber phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_number);
        ButterKnife.bind(this);
        user = SmsApp.getContext().getUser();
        student = getIntent().getBooleanExtra("student", false);
        this.phoneNumber = getIntent().getParcelableExtra("number");
        // Student mode makes the student id field and the student section visible. In the other
        // mode their visibility is left as the layout sets it.
        if (student) {
            etStudentId.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.VISIBLE);
            tvTitle.setText("Öğrenci Ekle");
        }
        if (this.phoneNumber != null) {
            setTitle("Güncelle");
            populateViews();
        }
    }

    private void populateViews() {
        // A student entry with no class yet puts its phone value into the student id field and
        // leaves the phone field empty. Every other case fills the phone and student id fields
        // from their own getters.
        if (student && (phoneNumber.getClassId() == null)){
            etStudentId.setText(phoneNumber.getPhone());
            etFirstName.setText(phoneNumber.getName());
            etLastName.setText(phoneNumber.getSurname());
            // In this branch student is true and the class id is null, so the title resolves to
            // the first text.
            tvTitle.setText(student
                    ? phoneNumber.getClassId() == null
                        ? "Öğrenciyi kayıtla"
                        : "Öğrenci Güncelle"
                    : phoneNumber.getGroupId() == null
                        ? "Numarayı Kayıtla"
                        : "Numara Guncelle");
        }else {
            etPhone.setText(phoneNumber.getPhone());
            etFirstName.setText(phoneNumber.getName());
            etLastName.setText(phoneNumber.getSurname());
            etStudentId.setText(phoneNumber.getStudentId());
            // Here the entry is either a non-student, whose title depends on whether it has a
            // group id, or a student that already has a class id, which gives the update title.
            tvTitle.setText(student
                    ? phoneNumber.getClassId() == null
                        ? "Öğrenciyi kayıtla"
                        : "Öğrenci Güncelle"
                    : phoneNumber.getGroupId() == null
                        ? "Numarayı Kayıtla"
                        : "Numara Guncelle");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the group list and spinner are reloaded
        // each time the screen returns to the front.
        ApiHandler.getInstance().groups(student, user.getPhone(), user.getPassword(), AddNumberActivity.this);
    }

    @OnClick({R.id.btnSelectBirthday, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelectBirthday:
                showDatePicker();
                break;
            case R.id.btnSave:
                validateAndSaveNumber();
                break;
        }
    }

    /**
     * Checks run in a fixed order: group, first name, last name, student id (students only),
     * phone, birthday, and at least one parent number (students only). The first failure shows its
     * message and stops.
     */
    private void validateAndSaveNumber() {
        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String phone = etPhone.getText().toString();
        String birthday = btnSelectBirthday.getText().toString();
        int group = spSelectGroup.getSelectedItemPosition();
        String gsmFather = etFatherGsm.getText().toString();
        String gsmMother = etMotherGsm.getText().toString();
        String parentGsm = etParentGsm.getText().toString();
        String studentId = etStudentId.getText().toString();
        // position 0 is the hint item; a negative position means the groups are not loaded yet
        if (group <= 0) {
            Snackbar.make(spSelectGroup, R.string.please_select_group, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(firstName)) {
            etFirstName.setError(getString(R.string.input_first_name));
            etFirstName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(lastName)) {
            etLastName.setError(getString(R.string.input_last_name));
            etLastName.requestFocus();
            return;
        }
        if (student && TextUtils.isEmpty(studentId)) {
            etStudentId.setError(getString(R.string.please_input_id));
            etStudentId.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getString(R.string.error_enter_number));
            etPhone.requestFocus();
            return;
        }
        // The birthday button keeps its select_date label until a date is picked, so an unchanged
        // label means no date was chosen.
        if (getString(R.string.select_date).equals(birthday)) {
            Snackbar.make(btnSelectBirthday, getString(R.string.please_select_date_of_birth), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Students need at least one of the three parent numbers. For example, filling only the
        // mother number passes.
        if ((student && TextUtils.isEmpty(gsmFather) && TextUtils.isEmpty(gsmMother) && TextUtils.isEmpty(parentGsm))) {
            Snackbar.make(etParentGsm, getString(R.string.error_parent_gsm), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // With groups [A, B] the spinner shows [hint, A, B], so picking position 2 selects
        // groups.get(1), which is B.
        Group selectedGroup = groups.get(group - 1);
        // The selected id is sent as both classId and groupId in either mode. The id is null for a
        // new entry and the existing id when updating.
        AddNumberData data = AddNumberData.builder()
                .firstName(firstName)
                .lastName(lastName)
                .birthday(birthday)
                .classId(selectedGroup.getId())
                .groupId(selectedGroup.getId())
                .phone(phone)
                .username(user.getPhone())
                .password(user.getPassword())
                .motherGsm(gsmMother)
                .parentGsm(parentGsm)
                .fatherGsm(gsmFather)
                .studentId(studentId)
                .id(this.phoneNumber != null ? phoneNumber.getId() : null)
                .build();
        // The progress is hidden only in onResponse, which returns early while the activity is
        // paused.
        showProgress();
        if (this.phoneNumber != null) {
            updateNumber(data);
        } else {
            // Add and update use matching callbacks. Success goes to onSuccessOfNumber, and
            // failure shows unable_to_add_number.
            ApiHandler.getInstance().addNumber(student, data, new OnApiResponse<BaseResponse>() {
                @Override
                public void onSuccess(@NonNull BaseResponse response) {
                    onSuccessOfNumber(response);
                }

                @Override
                public void onError() {
                    if (isPaused()) {
                        return;
                    }
                    showAlert(getString(R.string.unable_to_add_number), null);
                }

                @Override
                public void onResponse() {
                    if (isPaused()) {
                        return;
                    }
                    hideProgress();
                }
            });
        }
    }

    private void updateNumber(AddNumberData data) {
        ApiHandler.getInstance().updateNumber(student, data, new OnApiResponse<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                onSuccessOfNumber(response);
            }

            @Override
            public void onError() {
                if (isPaused()) {
                    return;
                }
                showAlert(getString(R.string.unable_to_add_number), null);
            }

            @Override
            public void onResponse() {
                if (isPaused()) {
                    return;
                }
                hideProgress();
            }
        });
    }

    private void onSuccessOfNumber(@NonNull BaseResponse response) {
        // A delivered response can still report result false. Its message is then shown and the
        // screen stays open.
        if (response.isResult()) {
            showAlert(response.getMessage(), (d, i) -> {
                // The cache is cleared only after the user confirms the alert, and then the screen
                // closes.
                ApiHandler.getInstance().clearCache();
                finish();
            });
        } else {
            showAlert(response.getMessage(), null);
        }
    }

    private void showDatePicker() {
        // Created once, starting at the current date, and reused on later taps.
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // The picker reports a zero-based month, so it is shifted by one for display. For
            // example, month index 0 for January is shown as 1.
            datePickerDialog = DatePickerDialog.newInstance((view, year, month, day) -> {
                btnSelectBirthday.setText(getString(R.string.format_date, day, month + 1, year));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setThemeDark(isNightMode());
        }
        datePickerDialog.show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onSuccess(@NonNull List<Group> groups) {
        if (isPaused()) {
            return;
        }
        // An empty list is treated the same as a load failure.
        if (groups.size() > 0) {
            this.groups = groups;
            fillSpinner(groups);
        } else onError();
    }

    private void fillSpinner(List<Group> groups) {
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add(getString(student ? R.string.select_class : R.string.select_group));
        spinnerItems.addAll(StreamSupport.stream(groups).map(Group::getName).collect(Collectors.toList()));
        spSelectGroup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerItems));
        // When editing, the id matched depends on the mode: class id for students, group id
        // otherwise. With no match, the hint item set by the new adapter stays selected.
        if (phoneNumber != null) {
            String classId = student ? phoneNumber.getClassId() : phoneNumber.getGroupId();
            if (classId != null) {
                for (int i = 0; i < groups.size(); i++) {
                    Group group = groups.get(i);
                    if (group != null && classId.equals(group.getId())) {
                        // offset by one for the hint item at position 0
                        spSelectGroup.setSelection(i + 1);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onError() {
        // Skips UI work while paused, since the callback can arrive after the screen has left the
        // front.
        if (isPaused()) {
            return;
        }
        showAlert(getString(R.string.unable_load_group), null);
    }

    /**
     * A null listener makes OK just close the dialog.
     */
    private void showAlert(String message, @Nullable DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    @Override
    public void onResponse() {
        if (isPaused()) {
            return;
        }
        hideProgress();
    }
}
