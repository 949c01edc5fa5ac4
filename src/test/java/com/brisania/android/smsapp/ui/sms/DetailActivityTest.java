/*
 * Exercises DetailActivity, the message composer. It covers the sender header, the message text
 * with its blacklist marker and placeholder chips, scheduling, recipients given as extras or typed
 * in, the length and segment counter, and sending. Recipients arrive as a "groups" or "numbers"
 * parcelable list with a "student" flag. The toolbar item itemDone sends, and itemAddNumber opens
 * a dialog that adds a number. Refusals show as snackbars in the order the screen checks them, and
 * sends are verified through the reports ApiHandler loads back.
 */
package com.brisania.android.smsapp.ui.sms;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.Switch;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.domain.AddNumberData;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.Report;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivityTest extends AppTestBase {

    /**
     * Starts the composer with the given groups, which may be null when no recipients are needed,
     * and the student flag.
     */
    private static DetailActivity start(ArrayList<Group> groups, boolean student) {
        Intent intent = new Intent(SmsApp.getContext(), DetailActivity.class).putExtra("student", student)
                .putParcelableArrayListExtra("groups", groups);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Sending and adding a number are toolbar menu items, so tests fire them with
     * performIdentifierAction.
     */
    private static Menu menu(DetailActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Seeds a class with one student whose parent GSM is set, then sends to it through the whole
     * composer and checks the stored report.
     */
    @Test
    public void composesAndSendsToTheChosenRecipients() {
        signIn(MEMBER);
        // The class is read back after it is created to get the id the student needs.
        call((Answer<BaseResponse> answer) -> ApiHandler.getInstance().createGroup(true, "5-A", PHONE, PASSWORD, answer));
        Group group = call((Answer<List<Group>> answer) -> ApiHandler.getInstance().groups(true, PHONE, PASSWORD, answer)).get(0);
        call((Answer<BaseResponse> answer) -> ApiHandler.getInstance().addNumber(true, AddNumberData.builder().username(PHONE)
                .password(PASSWORD).firstName("Zeynep").classId(group.getId()).studentId("12").phone("5351112233")
                .parentGsm("5359998877").build(), answer));
        DetailActivity activity = start(new ArrayList<>(Collections.singletonList(group)), true);
        // The student flag shows the student checkbox layout.
        assertTrue(activity.findViewById(R.id.studentCheckboxLayout).isShown());
        Menu menu = menu(activity);

        // Refusals come in order, header first and then message. Position 1 is the first header
        // after the prompt.
        assertEquals(activity.getString(R.string.please_select_header), snackbarText(activity, () -> menu.performIdentifierAction(R.id.itemDone, 0)));
        ((Spinner) activity.findViewById(R.id.spHeaders)).setSelection(1);
        assertEquals(activity.getString(R.string.please_input_message), snackbarText(activity, () -> menu.performIdentifierAction(R.id.itemDone, 0)));

        EditText message = activity.findViewById(R.id.etMessage);
        message.setText("Veli toplantısı");
        // The blacklist button appends the #blacklist# marker with no space before it.
        click(activity.findViewById(R.id.btnBlacklist));
        assertEquals("Veli toplantısı#blacklist#", message.getText().toString());
        // Turning the blacklist switch off again removes the marker, as the text after the chip
        // click shows.
        click(activity.findViewById(R.id.blacklistSwitch));
        click(activity.findViewById(R.id.btnHitapi));
        assertTrue(activity.findViewById(R.id.chipGroup).isShown());
        // A chip inserts its placeholder with a space on each side.
        click(activity.findViewById(R.id.chipSınıf));
        assertEquals("Veli toplantısı #Sınıf# ", message.getText().toString());
        // The parents button turns on the parents switch.
        click(activity.findViewById(R.id.btnParents));
        assertTrue(((Switch) activity.findViewById(R.id.parentsSwitch)).isChecked());

        // The date picker is followed by the time picker, and the seconds always read 00.
        click(activity.findViewById(R.id.btnSelectDate));
        pickerOk(activity, "date");
        pickerOk(activity, "time");
        String date = ((TextView) activity.findViewById(R.id.btnSelectDate)).getText().toString();
        assertTrue(date, date.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:00"));

        menu.performIdentifierAction(R.id.itemAddNumber, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAddNumber)).setText("5400000000");
        click(dialog.findViewById(R.id.btnAdd));
        RecyclerView numbers = activity.findViewById(R.id.numberListView);
        // Only the typed number is a row here; the class is not listed as a row.
        assertEquals(1, numbers.getAdapter().getItemCount());

        menu.performIdentifierAction(R.id.itemDone, 0);
        waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("Mesajınız"));
        // the student's parent, and the number added
        assertEquals("Mesajınız 2 alıcıya gönderildi", dialogMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        // The report keeps the final text without the marker, the header from position 1, and the
        // same date text the button showed.
        List<Report> reports = call(answer -> ApiHandler.getInstance().loadReports(PHONE, PASSWORD, answer));
        assertEquals("Veli toplantısı #Sınıf# ", reports.get(0).getMessage());
        assertEquals("OKULUMUZ", reports.get(0).getHeader());
        assertEquals(date, reports.get(0).getDate());
    }

    /**
     * The replaceFirst drops the trailing orginator field from the MEMBER text, which leaves a
     * member with no headers. Then an empty numbers list is refused until a number is typed in,
     * and the send goes through with no date.
     */
    @Test
    public void refusesToSendWithoutRecipientsUntilANumberIsAdded() {
        // a member with no headers is asked for one
        signIn(MEMBER.replaceFirst(",orginator:.*}$", "}"));
        // There are no groups and no headers, so the header refusal comes even though a message is
        // typed.
        DetailActivity headless = start(null, false);
        ((EditText) headless.findViewById(R.id.etMessage)).setText("Merhaba");
        assertEquals(headless.getString(R.string.please_select_header), snackbarText(headless, () -> menu(headless).performIdentifierAction(R.id.itemDone, 0)));

        signIn(MEMBER);
        // an empty selection, as SmsActivity hands it on
        Intent intent = new Intent(SmsApp.getContext(), DetailActivity.class).putParcelableArrayListExtra("numbers", new ArrayList<PhoneNumber>());
        // No student extra is passed, so the student checkbox layout stays hidden.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.studentCheckboxLayout).isShown());
        ((Spinner) activity.findViewById(R.id.spHeaders)).setSelection(2);
        ((EditText) activity.findViewById(R.id.etMessage)).setText("Merhaba");
        // The header and message are now set, so the refusal is for recipients,
        // message_add_number.
        assertEquals(activity.getString(R.string.message_add_number), snackbarText(activity, () -> menu(activity).performIdentifierAction(R.id.itemDone, 0)));

        menu(activity).performIdentifierAction(R.id.itemAddNumber, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAddNumber)).setText("5400000000");
        click(dialog.findViewById(R.id.btnAdd));
        menu(activity).performIdentifierAction(R.id.itemDone, 0);
        // the answer reaches the screen even if a collection runs while the panel works
        System.gc();
        waitFor(() -> "Mesajınız 1 alıcıya gönderildi".equals(dialogMessage()));
        // no date picked: the button shows its hint and the send has no date
        assertEquals("", call((Answer<List<Report>> answer) -> ApiHandler.getInstance().loadReports(PHONE, PASSWORD, answer)).get(0).getDate());
        // The date button still shows only its hint, with no text set.
        assertEquals(activity.getString(R.string.select_date), ((TextView) activity.findViewById(R.id.btnSelectDate)).getHint().toString());
    }

    /**
     * The counter adds 5 to the length and counts some characters twice. One segment holds up to
     * 160 normally and up to 155 with Turkish characters on.
     */
    @Test
    public void countsLengthAndSegments() {
        signIn(MEMBER);
        DetailActivity activity = start(null, false);
        EditText message = activity.findViewById(R.id.etMessage);
        TextView count = activity.findViewById(R.id.tvTextCount);
        // Builds 155 copies of 'a' by replacing each NUL of a new char array.
        String text155 = new String(new char[155]).replace('\0', 'a');
        message.setText(text155);
        // 155 characters count as 160, which still fits one segment; 156 characters count as 161
        // and need two.
        assertEquals(activity.getString(R.string._0_89, 160, 1), count.getText().toString());
        message.setText(text155 + "a");
        assertEquals(activity.getString(R.string._0_89, 161, 2), count.getText().toString());
        message.setText("Kitap [2. cilt]#blacklist#");
        // 26 + 5, '[' and ']' once more each, and the marker's 23
        assertEquals(activity.getString(R.string._0_89, 56, 1), count.getText().toString());
        // With Turkish characters on, 150 characters count as 155 and fit one segment, while 151
        // characters count as 156 and need two.
        click(activity.findViewById(R.id.btnTurkishChars));
        message.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals(activity.getString(R.string._0_89, 155, 1), count.getText().toString());
        message.setText(new String(new char[151]).replace('\0', 'a'));
        assertEquals(activity.getString(R.string._0_89, 156, 2), count.getText().toString());
        message.setText("ş#blacklist#");
        // 12 + 5, ş once more, and the marker's 23
        assertEquals(activity.getString(R.string._0_89, 41, 1), count.getText().toString());
    }

    @Test
    public void placeholderChipsFollowTheHitapiSwitch() {
        signIn(MEMBER);
        DetailActivity activity = start(null, true);
        EditText message = activity.findViewById(R.id.etMessage);
        message.setText("Sayın");
        // Turning the hitapi switch on shows the placeholder chips.
        click(activity.findViewById(R.id.hitapiSwitch));
        click(activity.findViewById(R.id.chipAd));
        // Each placeholder is padded on both sides, so two spaces fall between them.
        click(activity.findViewById(R.id.chipveli));
        assertEquals("Sayın #Ad#  #Veli Adı# ", message.getText().toString());
        // Clicking a checked chip again removes its placeholder and its padding.
        click(activity.findViewById(R.id.chipAd));
        assertEquals("Sayın #Veli Adı# ", message.getText().toString());
        // Switching off strips the placeholders and hides the chips; switching on again restores
        // the earlier text.
        click(activity.findViewById(R.id.hitapiSwitch));
        assertEquals("Sayın", message.getText().toString());
        assertFalse(activity.findViewById(R.id.chipGroup).isShown());
        click(activity.findViewById(R.id.hitapiSwitch));
        assertEquals("Sayın #Veli Adı# ", message.getText().toString());
        // Chip states follow the typed text: #Data1# checks its chip, and with #Veli Adı# gone the
        // veli chip is unchecked.
        message.setText("Sayın #Data1# ");
        assertTrue(((Chip) activity.findViewById(R.id.chipData1)).isChecked());
        assertFalse(((Chip) activity.findViewById(R.id.chipveli)).isChecked());
    }

    @Test
    public void showsSelectedNumbersHeadersAndCounter() {
        signIn(MEMBER);
        ArrayList<PhoneNumber> numbers = new ArrayList<>();
        numbers.add(PhoneNumber.builder().phone("5301112233").build());
        numbers.add(PhoneNumber.builder().phone("5302223344").build());
        // Numbers passed as an extra are listed with every checkbox checked.
        Intent intent = new Intent(SmsApp.getContext(), DetailActivity.class).putParcelableArrayListExtra("numbers", numbers);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.numberListView);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            CheckBox check = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.numberCheck);
            assertTrue(check.isChecked());
        }
        Spinner headers = activity.findViewById(R.id.spHeaders);
        // Three entries: the prompt and the member's two headers.
        assertEquals(3, headers.getAdapter().getCount());
        assertEquals("OKULUMUZ", headers.getAdapter().getItem(1));
        assertEquals("FIRMAMIZ", headers.getAdapter().getItem(2));

        EditText message = activity.findViewById(R.id.etMessage);
        TextView count = activity.findViewById(R.id.tvTextCount);
        message.setText("çağ[");
        // length 4 + 5, and '[' once more
        assertEquals(activity.getString(R.string._0_89, 10, 1), count.getText().toString());
        // Idling the main looper lets any work posted by the switch run before the count is read.
        activity.findViewById(R.id.turkishSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ç and ğ count once more with the Turkish switch on
        assertEquals(activity.getString(R.string._0_89, 12, 1), count.getText().toString());

        // after a failed send of one of them, a number added joins the list shown
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.numberCheck));
        // The header is set so the send passes validation; with the panel stopped it then fails
        // with unable_sms_send.
        headers.setSelection(1);
        panel.stop();
        menu(activity).performIdentifierAction(R.id.itemDone, 0);
        waitFor(() -> activity.getString(R.string.unable_sms_send).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        menu(activity).performIdentifierAction(R.id.itemAddNumber, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAddNumber)).setText("5400000000");
        click(dialog.findViewById(R.id.btnAdd));
        // The two numbers passed plus the one typed give three rows, and the unchecked number
        // stays listed.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
