/*
 * Composes and sends a bulk SMS to the groups and phone numbers passed in through the launching
 * intent. onCreate reads the stored user and its originators, fills the header spinner, and lists
 * the intent's numbers and groups with every entry selected. A text watcher on the message
 * recomputes a character count and a part count on each edit. The Turkish, blacklist and hitapi
 * switches and the chips rewrite the message text, so their changes also flow back through that
 * watcher. The Done menu item checks the header, message and recipients, builds a SendData from
 * the switches, the picked date and the selection, and posts it through ApiHandler, closing the
 * screen after a positive result.
 */
package com.brisania.android.smsapp.ui.sms;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.Originator;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.SendData;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.brisania.android.smsapp.ui.sms.adapter.GroupAdapter;
import com.brisania.android.smsapp.ui.sms.adapter.NumberAdapter;
import com.brisania.android.smsapp.ui.widget.AddNumberDialog;
import com.brisania.android.smsapp.ui.widget.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailActivity extends BaseToolbarActivity {
    /**
     * Tokens the chips insert into the message; the leading and trailing spaces are part of each
     * token, so contains and replace only match a token whose two spaces are still intact.
     */
    private static final String PREFIX_AD = " #Ad# ";
    private static final String PREFIX_DATA1 = " #Data1# ";
    private static final String PREFIX_DATA2 = " #Data2# ";
    private static final String PREFIX_DATA3 = " #Data3# ";
    private static final String PREFIX_DATA4 = " #Data4# ";
    private static final String PREFIX_SOYAD = " #Soyad# ";
    private static final String PREFIX_NUMARASI = " #Numarası# ";
    private static final String PREFIX_SINIF = " #Sınıf# ";
    private static final String PREFIX_ANNE = " #Anne Adı# ";
    private static final String PREFIX_BABA = " #Baba Adı# ";
    private static final String PREFIX_VELI = " #Veli Adı# ";
    @BindView(R.id.tvTextCount)
    TextView tvTextCount;
    @BindView(R.id.btnSelectDate)
    MaterialButton btnSelectDate;

    @BindView(R.id.numberFrame)
    FrameLayout numberFrame;
    @BindView(R.id.iconExpandNumber)
    ImageView iconExpandNumber;
    @BindView(R.id.iconExpandGroup)
    ImageView iconExpandGroup;
    @BindView(R.id.groupsFrame)
    FrameLayout groupsFrame;
    @BindView(R.id.rootScene)
    LinearLayout rootScene;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    @BindView(R.id.groupsListView)
    RecyclerView groupsListView;
    @BindView(R.id.noGroupView)
    ErrorView noGroupView;

    @BindView(R.id.numberListView)
    RecyclerView numberListView;
    @BindView(R.id.noNumberView)
    ErrorView noNumberView;
    @BindView(R.id.spHeaders)
    Spinner spHeaders;
    @BindView(R.id.parentsSwitch)
    Switch parentsSwitch;
    @BindView(R.id.fatherSwitch)
    Switch fatherSwitch;
    @BindView(R.id.momSwitch)
    Switch momSwitch;
    @BindView(R.id.etMessage)
    EditText etMessage;
    /**
     * Starts as the intent's groups; sendData replaces it with the adapter's selected subset.
     */
    private List<Group> groups;
    private ArrayList<PhoneNumber> numbers;
    /**
     * Part count sent with the message; the text watcher overwrites it on every edit, and 5 is
     * only the value before any edit.
     */
    private int smsNumber = 5;
    private GroupAdapter groupAdapter;
    private NumberAdapter numberAdapter;
    private User user;
    /**
     * Originators from the stored user response; spinner position p maps to headers.get(p - 1)
     * because position 0 holds the placeholder prompt.
     */
    private List<Originator> headers;
    @BindView(R.id.turkishSwitch)
    Switch turkishSwitch;
    @BindView(R.id.hitapiSwitch)
    Switch hitapiSwitch;
    @BindView(R.id.blacklistSwitch)
    Switch blacklistSwitch;

    @BindView(R.id.studentCheckboxLayout)
    LinearLayout studentCheckboxLayout;
    @BindView(R.id.chipAd)
    Chip chipAd;
    @BindView(R.id.chipData1)
    Chip chipData1;
    @BindView(R.id.chipData2)
    Chip chipData2;
    @BindView(R.id.chipData3)
    Chip chipData3;
    @BindView(R.id.chipData4)
    Chip chipData4;
    @BindView(R.id.chipSoyad)
    Chip chipSoyad;
    @BindView(R.id.chipnumara)
    Chip chipnumara;
    @BindView(R.id.chipSınıf)
    Chip chipsinif;
    @BindView(R.id.chipanne)
    Chip chipanne;
    @BindView(R.id.chipbaba)
    Chip chipbaba;
    @BindView(R.id.chipveli)
    Chip chipveli;
    @BindView(R.id.chipGroup)
    View chipGroup;
    private AddNumberDialog addNumberDialog;
    /**
     * Read once from the intent extra; it shows the parent switches and is passed to both adapters
     * and to the request.
     */
    private boolean student;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_settings);
        ButterKnife.bind(this);
        student = getIntent().getBooleanExtra("student", false);
        studentCheckboxLayout.setVisibility(student ? View.VISIBLE : View.GONE);

        UserResponse userResponse = Preferences.getInstance().getUser();
        // Without a stored user there is no password, phone or originator list to send with, so
        // the screen closes before any view setup runs and the later code may assume user is
        // non-null.
        if (userResponse == null) {
            finish();
            return;
        }
        user = userResponse.getUser();
        headers = userResponse.getOriginators();
        setupErrorViews();
        setupEditText();
        setupHeaderSpinner();
        setupNumbers();
        setGroups();
    }

    private void setupNumbers() {
        // A missing extra yields null; the empty view is then shown and numberAdapter stays null
        // until a number is added from the menu.
        numbers = getIntent().getParcelableArrayListExtra("numbers");
        if (numbers != null && numbers.size() > 0) {
            createNumberAdapter();
        } else {
            numberListView.setVisibility(View.GONE);
            noNumberView.setVisibility(View.VISIBLE);
        }
    }

    private void setGroups() {
        groups = getIntent().getParcelableArrayListExtra("groups");
        if (groups != null && groups.size() > 0) {
            groupsListView.setVisibility(View.VISIBLE);
            noGroupView.setVisibility(View.GONE);
            groupsListView.setLayoutManager(new LinearLayoutManager(this));
            groupAdapter = new GroupAdapter(this, groups, true, student);
            groupsListView.setAdapter(groupAdapter);
            // Every group starts selected, so sending without touching the list targets all of
            // them.
            groupAdapter.selectAll();
        } else {
            groupsListView.setVisibility(View.GONE);
            noGroupView.setVisibility(View.VISIBLE);
        }
    }

    private void setupHeaderSpinner() {
        if (this.headers != null) {
            List<String> items = new ArrayList<>();
            // The placeholder at position 0 lets sendData detect that no header was chosen.
            items.add(getString(R.string.select_header));
            if (headers != null) {
                for (Originator originator : headers) {
                    items.add(originator.getHeader());
                }
            }
            spHeaders.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items));
        }
    }

    private void setupErrorViews() {
        noGroupView.setErrorText(R.string.no_groups);
        noGroupView.getIcError().setImageResource(R.drawable.ic_group_black_24dp);

        noNumberView.setErrorText(R.string.no_phone_number);
        noNumberView.getIcError().setImageResource(R.drawable.ic_contact_phone_black_24dp);
    }

    @OnClick({R.id.btnSelectDate, R.id.btnToggleGroup, R.id.btnToggleNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelectDate:
                showDatePicker();
                break;
            case R.id.btnToggleGroup:
                toggleGroup();
                break;
            case R.id.btnToggleNumber:
                toggleNumber();
                break;
        }
    }

    private void showDatePicker() {
        if (datePickerDialog == null) {
            final Calendar c = Calendar.getInstance();
            // The dialog is built once and cached, so its minimum date stays the day it was first
            // opened. The picker's month is zero-based, hence m + 1; picking a date replaces the
            // button label and then chains straight to the time picker.
            datePickerDialog = DatePickerDialog.newInstance((dialog, y, m, d) -> {
                btnSelectDate.setText(getString(R.string.format_date, d, m + 1, y));
                showTimePicker();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setMinDate(c);
            datePickerDialog.setThemeDark(isNightMode());
        }
        datePickerDialog.show(getSupportFragmentManager(), "date");
    }

    private void showTimePicker() {
        if (timePickerDialog == null) {
            // The time callback formats onto whatever the label holds, which after the date
            // callback is the formatted date, so the label ends up as date plus time.
            timePickerDialog = TimePickerDialog.newInstance((d, h, m, s) -> {
                btnSelectDate.setText(getString(R.string.format_time, btnSelectDate.getText(), h, m, s));
            }, false);
            timePickerDialog.setThemeDark(isNightMode());
        }
        timePickerDialog.show(getSupportFragmentManager(), "time");
    }

    private void toggleGroup() {
        // Visibility itself serves as the expanded flag; the transition starts before the change
        // so the collapse or expansion is animated, and the arrow shows expand-more when the frame
        // ends up hidden.
        boolean expanded = groupsFrame.getVisibility() == View.VISIBLE;
        TransitionManager.beginDelayedTransition(rootScene);
        groupsFrame.setVisibility(expanded ? View.GONE : View.VISIBLE);
        iconExpandGroup.setImageResource(expanded ? R.drawable.ic_expand_more_black_24dp : R.drawable.ic_expand_less_black_24dp);
    }

    private void toggleNumber() {
        // Same toggle as toggleGroup, applied to the number list frame and its arrow.
        boolean expanded = numberFrame.getVisibility() == View.VISIBLE;
        TransitionManager.beginDelayedTransition(rootScene);
        numberFrame.setVisibility(expanded ? View.GONE : View.VISIBLE);
        iconExpandNumber.setImageResource(expanded ? R.drawable.ic_expand_more_black_24dp : R.drawable.ic_expand_less_black_24dp);
    }

    /**
     * Counts occurrences of what in text, overlapping ones included, because the search resumes
     * one character past each match start: count("aaa", "aa") finds index 0, then index 1, and
     * returns 2. text must be non-null.
     */
    public static int count(String text, String what) {
        int count = 0;
        int start = 0;
        while ((start = text.indexOf(what, start)) != -1) {
            start++;
            count++;
        }
        return count;
    }

    private void setupEditText() {
        // Shown before any edit; the first watcher call replaces it with the computed counts.
        tvTextCount.setText(getString(R.string._0_89, 0, 0));
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Every count starts from the text length plus 5, so an empty message counts 5 and
                // one part.
                int baseLength = sequence.length() + 5;
                char[] chars = {'€', '{', '}', '[', '~', ']', '^', '\\', '|', '\r', '\n'};
                for (int i = 0; i < chars.length; i++) {
                    Log.i("text", "" + (int) chars[i]);
                }
                int textCount;
                // In Turkish mode the listed Turkish letters join the set of characters counted
                // twice, once in the length and once in specialCharCount.
                if (turkishSwitch.isChecked()) {
                    // characters that take extra room in the message
                    int specialCharCount = 0;
                    for (int i = 0; i < sequence.length(); i++) {
                        if (sequence.charAt(i) == '{' || sequence.charAt(i) == '}' || sequence.charAt(i) == '['
                                || sequence.charAt(i) == ']' || sequence.charAt(i) == '~' || sequence.charAt(i) == '\\' || sequence.charAt(i) == '|' || sequence.charAt(i) == '^' || sequence.charAt(i) == 'ç' || sequence.charAt(i) == 'ğ' || sequence.charAt(i) == 'İ' || sequence.charAt(i) == 'Ş' || sequence.charAt(i) == 'ş' || sequence.charAt(i) == 'Ğ' || sequence.charAt(i) == '€' || sequence.charAt(i) == 'ı' || sequence.charAt(i) == '\r' || sequence.charAt(i) == '\n')
                            specialCharCount++;
                    }
                    // The blacklist token's 11 characters are already in the length, and both
                    // branches reach the same total: "Hi#blacklist#" is 13 characters and counts
                    // 13 + 5 + 23 = 41 here.
                    if (sequence.toString().contains("#blacklist#")) {
                        textCount = baseLength + specialCharCount + 23;
                    } else {
                        textCount = specialCharCount + baseLength;
                    }
                } else {
                    int specialCharCount = 0;
                    for (int i = 0; i < sequence.length(); i++) {
                        if (sequence.charAt(i) == '{' || sequence.charAt(i) == '}' || sequence.charAt(i) == '['
                                || sequence.charAt(i) == ']' || sequence.charAt(i) == '~' || sequence.charAt(i) == '\\' || sequence.charAt(i) == '|' || sequence.charAt(i) == '^' || sequence.charAt(i) == '€' || sequence.charAt(i) == '\r' || sequence.charAt(i) == '\n')
                            specialCharCount++;
                    }
                    // With the token present the base is length + 28 instead of length + 5, so
                    // "Hi#blacklist#" also counts 13 + 28 = 41 here.
                    textCount = (sequence.toString().contains("#blacklist#")
                            ? sequence.length() + 28 : baseLength) + specialCharCount;
                }
                smsNumber = textCount;
                // Below the single-part limit the count is 1; otherwise it is integer division by
                // the per-part size plus one. Non-Turkish: 160 gives 1, 161 gives 161 / 153 + 1 =
                // 2, 306 gives 2 + 1 = 3. Turkish: 155 gives 1, 156 gives 156 / 147 + 1 = 2.
                if (turkishSwitch.isChecked()) {
                    if (smsNumber < 156) {
                        smsNumber = 1;
                    } else {
                        smsNumber = smsNumber / 147;
                        smsNumber++;
                    }
                } else {
                    if (smsNumber < 161) {
                        smsNumber = 1;
                    } else {
                        smsNumber = smsNumber / 153;
                        smsNumber++;
                    }
                }
                // Runs on every edit so the chips mirror the tokens actually present in the text,
                // including tokens typed or deleted by hand.
                tvTextCount.setText(getString(R.string._0_89, textCount, smsNumber));
                setPrefixesChecked(sequence.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setPrefixesChecked(String text) {
        // Only while the switch is on; when it is off the chip states are left as they were, and
        // handleHitapiSwitch reuses them to re-insert tokens once it is turned back on.
        if (text != null && hitapiSwitch.isChecked()) {
            chipAd.setChecked(text.contains(PREFIX_AD));
            chipData1.setChecked(text.contains(PREFIX_DATA1));
            chipData3.setChecked(text.contains(PREFIX_DATA3));
            chipData2.setChecked(text.contains(PREFIX_DATA2));
            chipData4.setChecked(text.contains(PREFIX_DATA4));
            chipSoyad.setChecked(text.contains(PREFIX_SOYAD));
            chipnumara.setChecked(text.contains(PREFIX_NUMARASI));
            chipsinif.setChecked(text.contains(PREFIX_SINIF));
            chipanne.setChecked(text.contains(PREFIX_ANNE));
            chipbaba.setChecked(text.contains(PREFIX_BABA));
            chipveli.setChecked(text.contains(PREFIX_VELI));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemAddNumber) {
            // The dialog and its callback are created once and reused for every later add.
            if (addNumberDialog == null) {
                addNumberDialog = new AddNumberDialog(this,
                        phoneNumber -> {
                            // No adapter means the screen started with no numbers, so the list is
                            // created and the adapter built, which also swaps the empty view for
                            // the list and selects every entry.
                            if (numberAdapter == null) {
                                if (numbers == null) numbers = new ArrayList<>();
                                numbers.add(phoneNumber);
                                createNumberAdapter();
                            } else {
                                // Otherwise the number is appended, the adapter is told of an
                                // insert at the last position, and the new entry is marked
                                // selected so it is sent.
                                numbers.add(phoneNumber);
                                numberAdapter.notifyItemInserted(numbers.size() - 1);
                                numberAdapter.select(phoneNumber, numbers.indexOf(phoneNumber));
                            }
                            Toast.makeText(DetailActivity.this, R.string.number_added, Toast.LENGTH_SHORT).show();
                        });

            }
            addNumberDialog.show();
            return true;
        } else if (item.getItemId() == R.id.itemDone) {
            sendData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendData() {
        // With no originators the spinner has no adapter and no selection (-1).
        if (spHeaders.getSelectedItemPosition() <= 0) {
            Snackbar.make(spHeaders, getString(R.string.please_select_header), Snackbar.LENGTH_LONG).show();
            return;
        }
        Originator originator = headers.get(spHeaders.getSelectedItemPosition() - 1);
        // The date is read from the button label, which the date and time picker callbacks write.
        String tarih = btnSelectDate.getText().toString();
        String mesaj = etMessage.getText().toString();
        if (TextUtils.isEmpty(mesaj)) {
            Snackbar.make(etMessage, getString(R.string.please_input_message), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // From here on, groups holds only the selected subset; numbers stays the list shown, which a
        // number added after a failed send joins. The send goes ahead if either selection is
        // non-empty.
        if (groupAdapter != null) {
            groups = groupAdapter.getSelectedGroups();
        }
        // An adapter exists whenever numbers held any entry, so this fallback is only reached with
        // numbers null or empty.
        ArrayList<PhoneNumber> selectedNumbers = numberAdapter != null ? numberAdapter.getSelected() : numbers;
        if ((groups == null || groups.size() == 0) && (selectedNumbers == null || selectedNumbers.size() == 0)) {
            Snackbar.make(etMessage, getString(R.string.message_add_number), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // smsNumber is the part count from the last watcher run; the stored user's password and
        // phone go with the request.
        SendData data = SendData.builder().date(tarih).father(fatherSwitch.isChecked()).mother(momSwitch.isChecked())
                .parent(parentsSwitch.isChecked()).groups(groups).numbers(selectedNumbers).header(originator.getHeader())
                .message(mesaj).prefix(hitapiSwitch.isChecked()).smsNumber(smsNumber).turkish(turkishSwitch.isChecked())
                .password(user.getPassword()).phone(user.getPhone()).student(student).blacklist(blacklistSwitch.isChecked()).build();
        showProgress();
        ApiHandler.getInstance().sendData(data, new OnApiResponse<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse data) {
                // Each callback returns early while the activity is paused, so no dialog or
                // progress change is made on a screen that is not showing.
                if (isPaused()) {
                    return;
                }
                if (data.isResult()) {
                    // Only a positive result closes the screen, and only once the alert's OK is
                    // pressed; a negative result shows the server message and keeps the form for
                    // another try.
                    showAlert(data.getMessage(), (dialogInterface, i) -> finish());
                } else {
                    showAlert(data.getMessage(), null);
                }
            }

            @Override
            public void onError() {
                if (isPaused()) {
                    return;
                }
                showAlert(getString(R.string.unable_sms_send), null);
            }

            @Override
            public void onResponse() {
                if (isPaused()) {
                    return;
                }
                // Progress is hidden here rather than in onSuccess or onError.
                hideProgress();
            }
        });
    }

    final void showAlert(String message, @Nullable DialogInterface.OnClickListener listener) {
        // With a null listener, OK only dismisses the dialog.
        new AlertDialog.Builder(this).setPositiveButton(R.string.ok, listener).setMessage(message).show();
    }

    /**
     * Reads the numbers field, so callers fill it first; every number starts selected, like the
     * groups.
     */
    private void createNumberAdapter() {
        numberListView.setVisibility(View.VISIBLE);
        noNumberView.setVisibility(View.GONE);
        numberAdapter = new NumberAdapter(this, true, student);
        numberAdapter.setData(numbers);
        numberListView.setLayoutManager(new LinearLayoutManager(DetailActivity.this));
        numberListView.setAdapter(numberAdapter);
        numberAdapter.selectAll();
    }


    @OnClick({R.id.turkishSwitch, R.id.btnTurkishChars,
            R.id.hitapiSwitch, R.id.btnHitapi, R.id.btnFather, R.id.btnMom,
            R.id.btnParents, R.id.btnBlacklist, R.id.blacklistSwitch,
            R.id.fatherSwitch, R.id.momSwitch, R.id.parentsSwitch})
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turkishSwitch:
            case R.id.btnTurkishChars:
                // The label button mirrors a tap on the switch by toggling it first. Re-setting
                // the unchanged text fires the text watcher, so the counts are recomputed under
                // the new Turkish setting.
                if (view.getId() == R.id.btnTurkishChars)
                    turkishSwitch.setChecked(!turkishSwitch.isChecked());
                etMessage.setText(etMessage.getText().toString());
                break;
            case R.id.blacklistSwitch:
            case R.id.btnBlacklist:
                if (view.getId() == R.id.btnBlacklist)
                    blacklistSwitch.setChecked(!blacklistSwitch.isChecked());
                String text = etMessage.getText().toString();
                String newText;
                // Turning on appends the token at the end; turning off removes every occurrence
                // wherever it stands. Either way the watcher recounts, adding the token's extra
                // length when present.
                if (blacklistSwitch.isChecked()) {
                    newText = text + "#blacklist#";
                } else {
                    newText = text.replace("#blacklist#", "");
                }
                etMessage.setText(newText);
                break;
            case R.id.hitapiSwitch:
            case R.id.btnHitapi:
                if (view.getId() == R.id.btnHitapi)
                    hitapiSwitch.setChecked(!hitapiSwitch.isChecked());
                // The chip row is visible only while the switch is on; handleHitapiSwitch then
                // inserts or strips the tokens to match.
                if (hitapiSwitch.isChecked())
                    chipGroup.setVisibility(View.VISIBLE);
                else
                    chipGroup.setVisibility(View.GONE);
                TransitionManager.beginDelayedTransition(rootScene);
                handleHitapiSwitch(hitapiSwitch.isChecked());
                break;
            case R.id.btnFather:
                // These three switches only set flags that sendData reads; the message text is
                // untouched.
                fatherSwitch.setChecked(!fatherSwitch.isChecked());
                break;
            case R.id.btnMom:
                momSwitch.setChecked(!momSwitch.isChecked());
                break;
            case R.id.btnParents:
                parentsSwitch.setChecked(!parentsSwitch.isChecked());
                break;
        }
    }


    /**
     * When on, each checked chip's token is appended in the fixed order below and each unchecked
     * chip's token is removed; when off, every token is stripped while the chips keep their state.
     * Example: with only chipAd checked, "Hello" becomes "Hello #Ad# ", and turning the switch off
     * returns "Hello".
     */
    private void handleHitapiSwitch(boolean checked) {
        String mesaj = etMessage.getText().toString();
        String newText;
        if (checked) {
            mesaj = updateMessage(chipAd, PREFIX_AD, mesaj);
            mesaj = updateMessage(chipData1, PREFIX_DATA1, mesaj);
            mesaj = updateMessage(chipData2, PREFIX_DATA2, mesaj);
            mesaj = updateMessage(chipData3, PREFIX_DATA3, mesaj);
            mesaj = updateMessage(chipData4, PREFIX_DATA4, mesaj);
            mesaj = updateMessage(chipSoyad, PREFIX_SOYAD, mesaj);
            mesaj = updateMessage(chipnumara, PREFIX_NUMARASI, mesaj);
            mesaj = updateMessage(chipsinif, PREFIX_SINIF, mesaj);
            mesaj = updateMessage(chipanne, PREFIX_ANNE, mesaj);
            mesaj = updateMessage(chipbaba, PREFIX_BABA, mesaj);
            newText = updateMessage(chipveli, PREFIX_VELI, mesaj);
        } else {
            newText = mesaj.replace(PREFIX_AD, "").replace(PREFIX_DATA1, "").replace(PREFIX_DATA2, "")
                    .replace(PREFIX_DATA3, "").replace(PREFIX_DATA4, "").replace(PREFIX_SOYAD, "")
                    .replace(PREFIX_NUMARASI, "").replace(PREFIX_SINIF, "").replace(PREFIX_ANNE, "")
                    .replace(PREFIX_BABA, "").replace(PREFIX_VELI, "");
        }
        etMessage.setText(newText);
    }

    @OnClick({R.id.chipAd, R.id.chipData1, R.id.chipData2, R.id.chipData3, R.id.chipData4, R.id.chipSoyad,
            R.id.chipSınıf, R.id.chipanne, R.id.chipbaba, R.id.chipnumara, R.id.chipveli})
    void onChipToggle(View view) {
        // Only the tapped chip's token changes; setting the text fires the watcher, whose
        // setPrefixesChecked then sets every chip from the tokens found in the new text.
        String msg = etMessage.getText().toString();
        switch (view.getId()) {
            case R.id.chipAd:
                msg = updateMessage(chipAd, PREFIX_AD, msg);
                break;
            case R.id.chipData1:
                msg = updateMessage(chipData1, PREFIX_DATA1, msg);
                break;
            case R.id.chipData2:
                msg = updateMessage(chipData2, PREFIX_DATA2, msg);
                break;
            case R.id.chipData3:
                msg = updateMessage(chipData3, PREFIX_DATA3, msg);
                break;
            case R.id.chipData4:
                msg = updateMessage(chipData4, PREFIX_DATA4, msg);
                break;
            case R.id.chipSoyad:
                msg = updateMessage(chipSoyad, PREFIX_SOYAD, msg);
                break;
            case R.id.chipSınıf:
                msg = updateMessage(chipsinif, PREFIX_SINIF, msg);
                break;
            case R.id.chipanne:
                msg = updateMessage(chipanne, PREFIX_ANNE, msg);
                break;
            case R.id.chipbaba:
                msg = updateMessage(chipbaba, PREFIX_BABA, msg);
                break;
            case R.id.chipnumara:
                msg = updateMessage(chipnumara, PREFIX_NUMARASI, msg);
                break;
            case R.id.chipveli:
                msg = updateMessage(chipveli, PREFIX_VELI, msg);
                break;
        }
        etMessage.setText(msg);
    }

    /**
     * A checked chip appends its token at the end of the text; an unchecked chip removes all
     * occurrences of its token.
     */
    private String updateMessage(Chip chip, String prefix, String msg) {
        String text;
        if (chip.isChecked()) {
            text = msg + prefix;
        } else {
            text = msg.replace(prefix, "");
        }
        return text;
    }
}
