/*
 * Drives the adding screens with a signed-in member: AddDataActivity creates groups or classes
 * through a name dialog, and AddNumberActivity adds a new number or student or updates an existing
 * one. Each test acts through the views and waits for the asynchronous answer to appear as a
 * dialog or snackbar. It then reads the result back through ApiHandler, clearing its cache first
 * so the read is fresh. The same boolean picks the class side (true) or the group side (false) in
 * every helper and intent extra, so each test seeds, drives and reads on one side.
 */
package com.brisania.android.smsapp.ui.adding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.domain.AddNumberData;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.ui.sms.SmsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding groups, classes, numbers and students against the panel's stand-in. */
public class AddingTest extends AppTestBase {

    /**
     * Runs before each test, so every screen here opens with the member already signed in.
     */
    @Before
    public void signInMember() {
        signIn(MEMBER);
    }

    /**
     * Returns the groups, or the classes when students is true, for the test credentials. The
     * cache is cleared first so that entries created moments before are seen, not an earlier
     * result.
     */
    private static List<Group> groups(boolean students) {
        ApiHandler.getInstance().clearCache();
        return call(answer -> ApiHandler.getInstance().groups(students, PHONE, PASSWORD, answer));
    }

    /**
     * Works like groups but lists the numbers inside one group id, again on the side that students
     * picks.
     */
    private static List<PhoneNumber> numbers(boolean students, String groupId) {
        ApiHandler.getInstance().clearCache();
        return call(answer -> ApiHandler.getInstance().telephones(students, PHONE, PASSWORD, groupId, answer));
    }

    /**
     * Seeds a group or class straight through ApiHandler, without the UI, and discards the
     * BaseResponse.
     */
    private static void createOnPanel(boolean students, String name) {
        call((Answer<BaseResponse> answer) -> ApiHandler.getInstance().createGroup(students, name, PHONE, PASSWORD, answer));
    }

    /**
     * Presses the positive button of the latest dialog, which acknowledges a saved record.
     */
    private static void pressOk() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens the name dialog with the given button, types the name and presses Add. An empty name
     * is refused inside the dialog, so its field error is returned without waiting. Otherwise the
     * answer's message is returned after the dialog title, for example "Grup Oluştur: Grup
     * oluşturuldu".
     */
    private static String create(AddDataActivity activity, int button, String name) {
        click(activity.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText etName = dialog.findViewById(R.id.etGroupName);
        etName.setText(name);
        click(dialog.findViewById(R.id.btnAdd));
        if (name.isEmpty()) {
            return etName.getError().toString();
        }
        // The answer arrives asynchronously, and reading it before it shows would give null.
        waitFor(() -> dialogMessage() != null);
        String title = ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
        return title + ": " + dialogMessage();
    }

    /**
     * Passes the student flag and the number to edit, or null for a new one. It waits for the
     * spinner adapter because the group list loads asynchronously, and a selection made before
     * that would have nothing to pick.
     */
    private static AddNumberActivity startAddNumber(boolean student, PhoneNumber number) {
        Intent intent = new Intent(SmsApp.getContext(), AddNumberActivity.class).putExtra("student", student).putExtra("number", number);
        AddNumberActivity activity = Robolectric.buildActivity(AddNumberActivity.class, intent).setup().get();
        Spinner spinner = activity.findViewById(R.id.spSelectGroup);
        waitFor(() -> spinner.getAdapter() != null);
        return activity;
    }

    private static void fill(AddNumberActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String save(AddNumberActivity activity) {
        return snackbarText(activity, () -> click(activity.findViewById(R.id.btnSave)));
    }

    /**
     * Gives null when the field shows no error, so a check can tell a missing error from a text.
     */
    private static String error(AddNumberActivity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Creates a group through the dialog, then checks that the existing-group button opens
     * AddNumberActivity on the group side.
     */
    @Test
    public void createsAGroup() {
        AddDataActivity activity = Robolectric.buildActivity(AddDataActivity.class).setup().get();
        // An empty name produces the field error, whose text is the group_name string.
        assertEquals(activity.getString(R.string.group_name), create(activity, R.id.btnCreateGroup, ""));
        assertEquals("Grup Oluştur: Grup oluşturuldu", create(activity, R.id.btnCreateGroup, "Müşteriler"));
        // Index 0 is the only group created in this test.
        assertEquals("Müşteriler", groups(false).get(0).getName());
        click(activity.findViewById(R.id.btnAddExistingGroup));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNumberActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true means a missing extra would fail, so only an explicit false passes.
        assertEquals(false, intent.getBooleanExtra("student", true));
    }

    @Test
    public void createsAClass() {
        AddDataActivity activity = Robolectric.buildActivity(AddDataActivity.class).setup().get();
        assertEquals("Sınıf Oluştur: Sınıf oluşturuldu", create(activity, R.id.btnCreateClass, "5-A"));
        assertEquals("5-A", groups(true).get(0).getName());
        // A new class leaves the group list empty, which shows the two sides are stored apart.
        assertTrue(groups(false).isEmpty());
        click(activity.findViewById(R.id.btnAddExistingClass));
        // The default is false here, so only an explicit true passes.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("student", false));
    }

    @Test
    public void addsANumberToAGroup() {
        createOnPanel(false, "Müşteriler");
        createOnPanel(false, "Tedarikçiler");
        AddNumberActivity activity = startAddNumber(false, null);
        Spinner spinner = activity.findViewById(R.id.spSelectGroup);
        // The two groups plus the select_group prompt at position 0 give three entries, so
        // position 2 below is the second group created.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals(activity.getString(R.string.select_group), spinner.getAdapter().getItem(0));
        spinner.setSelection(2);
        fill(activity, R.id.etFirstName, "Can");
        fill(activity, R.id.etLastName, "Demir");
        fill(activity, R.id.etPhone, "5301112233");
        click(activity.findViewById(R.id.btnSelectBirthday));
        // Accepts the picker's preset date. Only its format is checked, since the preset is not
        // fixed.
        pickerOk(activity, "date");
        String birthday = ((TextView) activity.findViewById(R.id.btnSelectBirthday)).getText().toString();
        // Two digits, two digits and four digits, separated by dots.
        assertTrue(birthday, birthday.matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        click(activity.findViewById(R.id.btnSave));
        waitFor(() -> "Kayıt eklendi".equals(dialogMessage()));
        pressOk();
        // OK on the success dialog closes the screen.
        assertTrue(activity.isFinishing());
        // the launcher's Gruplar counts the number at once
        ViewPager pager = Robolectric.buildActivity(SmsActivity.class).setup().get().findViewById(R.id.viewPager);
        // The groups list lives in the fragment of the pager's first page, reached through the
        // adapter item.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.groupsListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 is the second group, the one the number was saved into, so its count reads 1.
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGroupNumber)).getText().toString());
        List<PhoneNumber> numbers = numbers(false, groups(false).get(1).getId());
        assertEquals("Can", numbers.get(0).getName());
        assertEquals("5301112233", numbers.get(0).getPhone());
    }

    @Test
    public void addsAStudentToAClass() {
        createOnPanel(true, "5-A");
        AddNumberActivity activity = startAddNumber(true, null);
        // With the student flag set, the title changes and the student-only fields are shown.
        assertEquals("Öğrenci Ekle", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(activity.findViewById(R.id.studentLayout).isShown());
        ((Spinner) activity.findViewById(R.id.spSelectGroup)).setSelection(1);
        fill(activity, R.id.etFirstName, "Zeynep");
        fill(activity, R.id.etLastName, "Kaya");
        fill(activity, R.id.etStudentId, "12");
        fill(activity, R.id.etPhone, "5351112233");
        fill(activity, R.id.etMotherGsm, "5359998877");
        click(activity.findViewById(R.id.btnSelectBirthday));
        pickerOk(activity, "date");
        click(activity.findViewById(R.id.btnSave));
        waitFor(() -> "Kayıt eklendi".equals(dialogMessage()));
        // Only one class and one student exist, so index 0 in both reads is the record just saved.
        PhoneNumber student = numbers(true, groups(true).get(0).getId()).get(0);
        assertEquals("12", student.getStudentId());
        assertEquals("Kaya", student.getSurname());
    }

    @Test
    public void updatesANumberOpenedFromItsRow() {
        createOnPanel(false, "Müşteriler");
        createOnPanel(false, "Tedarikçiler");
        String groupId = groups(false).get(1).getId();
        // Seeds a number straight into the second group, so this test starts on the edit path.
        call((Answer<BaseResponse> answer) -> ApiHandler.getInstance().addNumber(false, AddNumberData.builder().username(PHONE)
                .password(PASSWORD).firstName("Can").lastName("Demir").groupId(groupId).phone("5301112233").build(), answer));

        // An existing number puts the screen in update mode, with the title changed and the fields
        // and spinner prefilled.
        AddNumberActivity activity = startAddNumber(false, numbers(false, groupId).get(0));
        assertEquals("Numara Guncelle", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Can", ((EditText) activity.findViewById(R.id.etFirstName)).getText().toString());
        // Position 2, because position 0 is the prompt and the number belongs to the second group.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spSelectGroup)).getSelectedItemPosition());
        fill(activity, R.id.etPhone, "5307778899");
        click(activity.findViewById(R.id.btnSelectBirthday));
        pickerOk(activity, "date");
        click(activity.findViewById(R.id.btnSave));
        waitFor(() -> "Kayıt güncellendi".equals(dialogMessage()));
        List<PhoneNumber> numbers = numbers(false, groupId);
        // There is still one number, so saving an opened number replaces it instead of adding a
        // copy.
        assertEquals(1, numbers.size());
        assertEquals("5307778899", numbers.get(0).getPhone());
    }

    /**
     * Each save reports only the first missing item, so the steps follow the screen's order:
     * group, first name, last name, student id, phone, birthday, parent phone. Group, birthday and
     * parent phone are reported by snackbar and the text fields by field errors, which is why some
     * save results are ignored.
     */
    @Test
    public void saysWhatIsMissing() {
        createOnPanel(true, "5-A");
        AddNumberActivity activity = startAddNumber(true, null);
        assertEquals(activity.getString(R.string.please_select_group), save(activity));
        ((Spinner) activity.findViewById(R.id.spSelectGroup)).setSelection(1);
        save(activity);
        assertEquals(activity.getString(R.string.input_first_name), error(activity, R.id.etFirstName));
        fill(activity, R.id.etFirstName, "Zeynep");
        save(activity);
        assertEquals(activity.getString(R.string.input_last_name), error(activity, R.id.etLastName));
        fill(activity, R.id.etLastName, "Kaya");
        save(activity);
        assertEquals(activity.getString(R.string.please_input_id), error(activity, R.id.etStudentId));
        fill(activity, R.id.etStudentId, "12");
        save(activity);
        assertEquals(activity.getString(R.string.error_enter_number), error(activity, R.id.etPhone));
        fill(activity, R.id.etPhone, "5351112233");
        assertEquals(activity.getString(R.string.please_select_date_of_birth), save(activity));
        click(activity.findViewById(R.id.btnSelectBirthday));
        pickerOk(activity, "date");
        // The mother's GSM field was never filled, so the last step reports error_parent_gsm.
        assertEquals(activity.getString(R.string.error_parent_gsm), save(activity));
    }
}
