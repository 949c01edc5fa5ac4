/*
 * Drives the SMS screen's three tabs and the group detail screen under Robolectric. Before each
 * test, ApiHandler fills the backend with two plain groups, one class and their numbers. Each test
 * builds the activity with a student extra, reaches a tab's view through the ViewPager adapter,
 * and polls with shown() until asynchronous loads and searches have answered. Selections are
 * checked through the intent the activity starts next, because the done button hands the chosen
 * groups or numbers on in that intent.
 */
package com.brisania.android.smsapp.ui.sms;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import com.brisania.android.smsapp.ui.adding.AddNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS screens against the panel's stand-in, as a signed-in member uses them. */
public class SmsActivityTest extends AppTestBase {

    /**
     * The first group the backend lists for the member; fillPanel gives it two numbers, and the
     * detail test opens it directly.
     */
    private Group customers;

    @Before
    public void fillPanel() {
        signIn(MEMBER);
        ApiHandler api = ApiHandler.getInstance();
        call((Answer<BaseResponse> answer) -> api.createGroup(false, "Müşteriler", PHONE, PASSWORD, answer));
        call((Answer<BaseResponse> answer) -> api.createGroup(false, "Tedarikçiler", PHONE, PASSWORD, answer));
        call((Answer<BaseResponse> answer) -> api.createGroup(true, "5-A", PHONE, PASSWORD, answer));
        // The tests rely on this list order: the group at index 0 holds two numbers and the one at
        // index 1 holds one, so the count column on row 0 reads "2".
        List<Group> groups = call(answer -> api.groups(false, PHONE, PASSWORD, answer));
        customers = groups.get(0);
        // The student entry must point at a class id, not a group id, so the class list is fetched
        // on its own.
        String classId = call((Answer<List<Group>> answer) -> api.groups(true, PHONE, PASSWORD, answer)).get(0).getId();
        addNumber(false, AddNumberData.builder().firstName("Can").lastName("Demir").groupId(customers.getId()).phone("5301112233"));
        addNumber(false, AddNumberData.builder().firstName("Ece").lastName("Ak").groupId(customers.getId()).phone("5304445566"));
        addNumber(false, AddNumberData.builder().firstName("Selin").groupId(groups.get(1).getId()).phone("5307778899"));
        addNumber(true, AddNumberData.builder().firstName("Zeynep").lastName("Kaya").classId(classId).studentId("12")
                .parentGsm("5359998877").phone("5351112233"));
        api.clearCache();
    }

    /**
     * Puts the member's credentials on the builder before building, so callers pass only the
     * entry's own fields; students picks the student call over the plain number call.
     */
    private static void addNumber(boolean students, AddNumberData.AddNumberDataBuilder data) {
        call((Answer<BaseResponse> answer) -> ApiHandler.getInstance().addNumber(students, data.username(PHONE).password(PASSWORD).build(), answer));
    }

    /**
     * setup() takes the activity through create, start and resume, so the controller holds a
     * visible activity; the student extra true selects the student mode that the add-tab test
     * uses.
     */
    private static ActivityController<SmsActivity> controller(boolean student) {
        Intent intent = new Intent(SmsApp.getContext(), SmsActivity.class).putExtra("student", student);
        return Robolectric.buildActivity(SmsActivity.class, intent).setup();
    }

    private static SmsActivity start(boolean student) {
        return controller(student).get();
    }

    private static Menu menu(SmsActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Submits the query in the search action view; an empty one closes the search. */
    private static void search(SmsActivity activity, String query) {
        SearchView search = (SearchView) menu(activity).getItem(0).getActionView();
        // Only a non-empty query is submitted; for an empty one, setIconified(true) closes the
        // view, and the tests then expect the full list back.
        search.setQuery(query, !query.isEmpty());
        if (query.isEmpty()) {
            search.setIconified(true);
        }
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.groupsListView);
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView binds no view holders until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition returns null; the fixed 1000x2000 box must be large
        // enough for every row the tests ask for.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static View page(SmsActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        // Idling the main looper lets the pager attach the page's fragment before its view is
        // read; before that, getView() can still be null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Lets a search's thread finish and runs what it hands back to the screen. */
    private static void settle() {
        try {
            // The 300 ms sleep is a fixed allowance for the background search thread; the idle
            // that follows runs what the thread posted, so any failure while handling a result for
            // a view that is gone shows up in the test.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure rather than being swallowed, because
            // otherwise the idle would run before the thread had finished.
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int shown(RecyclerView list) {
        // -1 marks a list that has no adapter yet or is not shown, so conditions such as == 2 stay
        // false until the list is both loaded and visible; a hidden list holding two rows gives
        // -1, not 2.
        return list.getAdapter() == null || !list.isShown() ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void groupsTabListsSearchesSelectsAndHandsOnTheSelection() {
        SmsActivity activity = start(false);
        // The first start of the screen shows a dialog with the message_can_move text; the second
        // start at the end of this test shows that it appears only once.
        assertEquals(activity.getString(R.string.message_can_move), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView groups = list(page(activity, 0));
        waitFor(() -> shown(groups) == 2);
        // The lower-case "tedar" still matches the second group's capitalised name, so the filter
        // ignores case and one row remains.
        search(activity, "tedar");
        waitFor(() -> shown(groups) == 1);
        assertEquals("Tedarikçiler", ((TextView) row(groups, 0, R.id.tvGroupName)).getText().toString());
        search(activity, "");
        waitFor(() -> shown(groups) == 2);
        assertEquals("2", ((TextView) row(groups, 0, R.id.tvGroupNumber)).getText().toString());

        Menu menu = menu(activity);
        // Row 1 is checked to show that select all reached past the first row.
        menu.performIdentifierAction(R.id.itemSelectAll, 0);
        assertTrue(((CheckBox) row(groups, 1, R.id.groupCheck)).isChecked());
        // all selected: select all clears them
        menu.performIdentifierAction(R.id.itemSelectAll, 0);
        assertFalse(((CheckBox) row(groups, 1, R.id.groupCheck)).isChecked());
        // A click on one checkbox ticks a single row, and done then passes only that group in the
        // "groups" extra.
        click(row(groups, 0, R.id.groupCheck));
        assertTrue(((CheckBox) row(groups, 0, R.id.groupCheck)).isChecked());
        click(activity.findViewById(R.id.btnDone));
        ArrayList<Group> selected = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("groups");
        assertEquals(1, selected.size());
        assertEquals("Müşteriler", selected.get(0).getName());

        // Clicking the row's parent view, not its checkbox, opens the group's details instead of
        // ticking it.
        click((View) row(groups, 1, R.id.groupCheck).getParent());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Tedarikçiler", ((Group) details.getParcelableExtra("group")).getName());

        // a search still running when the tab's view goes with a swipe to the add tab
        search(activity, "müş");
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The test passes here if letting the search finish on a tab whose view is gone throws
        // nothing.
        settle();

        start(false);
        assertNull(dialogMessage());
    }

    @Test
    public void numbersTabListsAGroupsNumbersAndSearchesThem() {
        ActivityController<SmsActivity> controller = controller(false);
        SmsActivity activity = controller.get();
        Menu menu = menu(activity);
        // The add-number item stays hidden on the numbers page in groups mode.
        View page = page(activity, 1);
        assertFalse(menu.findItem(R.id.itemAddNumber).isVisible());
        Spinner spinner = page.findViewById(R.id.groupsSpinner);
        // Three entries: the select-group prompt at 0 and the member's two groups, so the class is
        // not listed in groups mode.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        assertEquals(activity.getString(R.string.select_group), spinner.getAdapter().getItem(0));
        // Robolectric's setSelection(int) reports the pick twice, and each report loads the group:
        // a late second answer would undo a search
        spinner.setSelection(1, false);
        RecyclerView numbers = list(page);
        waitFor(() -> shown(numbers) == 2);

        // "4445" occurs only in the middle of the second customer's phone, so the search covers
        // phone digits as well as names.
        search(activity, "4445");
        waitFor(() -> shown(numbers) == 1);
        assertEquals("Ece", ((TextView) row(numbers, 0, R.id.tvName)).getText().toString());
        search(activity, "CAN");
        // The list already shows one row from the previous search, so a count check alone would
        // pass before this search answers; the name is checked as well, and the upper-case query
        // shows that name matching ignores case.
        waitFor(() -> shown(numbers) == 1 && "Can".contentEquals(((TextView) row(numbers, 0, R.id.tvName)).getText()));
        search(activity, "");
        waitFor(() -> shown(numbers) == 2);

        // a tick in one group is dropped when another group is picked
        click(row(numbers, 0, R.id.numberCheck));
        // Picking the second group replaces the list with its single number, and the single entry
        // handed on below shows that the earlier tick did not carry over.
        spinner.setSelection(2, false);
        waitFor(() -> shown(numbers) == 1 && "Selin".contentEquals(((TextView) row(numbers, 0, R.id.tvName)).getText()));
        // performIdentifierAction returns true here, meaning select all was handled on the numbers
        // tab.
        assertTrue(menu.performIdentifierAction(R.id.itemSelectAll, 0));
        assertTrue(((CheckBox) row(numbers, 0, R.id.numberCheck)).isChecked());
        click(activity.findViewById(R.id.btnDone));
        ArrayList<PhoneNumber> selected = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("numbers");
        assertEquals(1, selected.size());
        assertEquals("Selin", selected.get(0).getName());

        // a search still running when the screen is rotated
        search(activity, "Sel");
        // recreate destroys the activity while the search started just before may still be
        // running; settle then runs its result.
        controller.recreate();
        settle();
    }

    @Test
    public void addTabCollectsTypedStudentNumbers() {
        ActivityController<SmsActivity> controller = controller(true);
        SmsActivity activity = controller.get();
        Menu menu = menu(activity);
        View page = page(activity, 2);
        // In student mode the add-number item shows on page 2 while item 0, the search, is hidden.
        assertTrue(menu.findItem(R.id.itemAddNumber).isVisible());
        assertFalse(menu.getItem(0).isVisible());
        menu.performIdentifierAction(R.id.itemAddNumber, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Öğrenci no giriniz", ((TextView) dialog.findViewById(R.id.dialog_add_number2)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etAddNumber)).setText("77");
        click(dialog.findViewById(R.id.btnAdd));
        // The entry typed in the dialog appears as the page's single row.
        assertEquals(1, shown(list(page)));
        // the typed numbers outlive a rotation, and the buttons act on the tabs shown
        activity = controller.recreate().get();
        // The page must be read again from the recreated activity, because the old view belonged
        // to the destroyed one.
        RecyclerView numbers = list(page(activity, 2));
        assertTrue(menu(activity).findItem(R.id.itemAddNumber).isVisible());
        assertEquals(1, shown(numbers));
        click(row(numbers, 0, R.id.numberCheck));
        click(activity.findViewById(R.id.btnDone));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The student flag travels with the numbers, and the typed "77" arrives as the entry's
        // phone.
        assertTrue(intent.getBooleanExtra("student", false));
        ArrayList<PhoneNumber> selected = intent.getParcelableArrayListExtra("numbers");
        assertEquals("77", selected.get(0).getPhone());
    }

    @Test
    public void groupDetailsListTheNumbersWhichCanBeEditedAndDialled() {
        Intent intent = new Intent(SmsApp.getContext(), GroupDetailActivity.class).putExtra("group", customers);
        // The detail screen is built from the group parcel alone, the same extra that a row click
        // on the groups tab sends.
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        RecyclerView numbers = activity.findViewById(R.id.groupsListView);
        waitFor(() -> shown(numbers) == 2);
        // The toolbar subtitle carries the group's count of numbers, 2 here, and the title carries
        // its name.
        assertEquals("2", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        assertEquals("Müşteriler", activity.getTitle().toString());

        // A row's edit button opens AddNumberActivity with that row's number in the "number"
        // extra.
        click(row(numbers, 0, R.id.btnEdit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNumberActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("5301112233", ((PhoneNumber) edit.getParcelableExtra("number")).getPhone());
        click((View) row(numbers, 0, R.id.btnEdit).getParent());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling puts a 0 before the stored ten digits: 5301112233 becomes tel:05301112233.
        assertEquals("tel:05301112233", dial.getDataString());
    }

    @Test
    public void aGroupIsRenamedOnThePanel() {
        SmsActivity activity = start(false);
        RecyclerView groups = list(page(activity, 0));
        waitFor(() -> shown(groups) == 2);
        click(row(groups, 0, R.id.btnEdit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etUpdateGroup);
        assertEquals("Müşteriler", name.getText().toString());
        // An empty name sets the group_name error on the field instead of saving.
        name.setText("");
        click(dialog.findViewById(R.id.btnAdd));
        assertEquals(activity.getString(R.string.group_name), name.getError().toString());
        name.setText("VIP Müşteriler");
        click(dialog.findViewById(R.id.btnAdd));
        // A valid name closes the dialog and updates row 0 at once, before any reload.
        assertFalse(dialog.isShowing());
        assertEquals("VIP Müşteriler", ((TextView) row(groups, 0, R.id.tvGroupName)).getText().toString());
        search(activity, "tedar");
        waitFor(() -> shown(groups) == 1);
        search(activity, "");
        waitFor(() -> shown(groups) == 2);
        // The backend is polled, with the cache cleared on each pass, until it reports the new
        // name, because the screen can show the rename before the backend has it.
        waitFor(() -> {
            ApiHandler.getInstance().clearCache();
            List<Group> onPanel = call(answer -> ApiHandler.getInstance().groups(false, PHONE, PASSWORD, answer));
            return "VIP Müşteriler".equals(onPanel.get(0).getName());
        });
    }
}
