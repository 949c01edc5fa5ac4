/*
 * Hosts a three-tab pager of groups (or classes), numbers (or students) and a list for adding
 * numbers, and sends the chosen entries to DetailActivity. onCreate reads the student flag from
 * the launching intent. That flag picks the tab titles and is passed on to every fragment, to the
 * add dialog and to DetailActivity. The toolbar menu follows the page: onPageSelected and
 * onCreateOptionsMenu both swap the search and add items by position. Select-all, search and the
 * done button each dispatch to the fragment on the current page through fields that setupTabs
 * fills, so setupTabs must run in onCreate before any of them.
 */
package com.brisania.android.smsapp.ui.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.brisania.android.smsapp.ui.sms.fragment.AddNumberFragment;
import com.brisania.android.smsapp.ui.sms.fragment.GroupFragment;
import com.brisania.android.smsapp.ui.sms.fragment.NumberFragment;
import com.brisania.android.smsapp.ui.widget.AddNumberDialog;

import java.util.ArrayList;

public class SmsActivity extends BaseToolbarActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Read once from the "student" intent extra, and false when that extra is absent.
     */
    private boolean student;
    private GroupFragment groupFragment;
    private NumberFragment numberFragment;
    private AddNumberFragment addNumberFragment;
    private MenuItem addItem;
    private MenuItem searchItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        // Binding must come before setupTabs, which uses viewPager.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        student = intent.getBooleanExtra("student", false);
        if (student) {
            setTitle(R.string.student_sms);
        }
        setupTabs();
        // Shown on each onCreate, recreation included, while the preference allows it; the null
        // listener makes the button only close the dialog.
        if (Preferences.getInstance().canShowMoveMessage()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.message_can_move)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    private void setupTabs() {
        // Positions 0, 1 and 2 here must match the order of the fragments and titles below,
        // because select-all, search and done map page indexes to these fields.
        groupFragment = restored(0, GroupFragment.newInstance(student));
        numberFragment = restored(1, NumberFragment.newInstance(true, student));
        addNumberFragment = restored(2, AddNumberFragment.newInstance(student));

        ArrayList<Fragment> fragments = new ArrayList<Fragment>() {{
            add(groupFragment);
            add(numberFragment);
            add(addNumberFragment);
        }};

        ArrayList<String> titles = new ArrayList<String>() {{
            // In student mode the first two tabs read classes and students; the third title is the
            // same in both modes.
            add(student ? getString(R.string.classes) : getString(R.string.groups));
            add(student ? getString(R.string.students) : getString(R.string.number));
            add(getString(R.string.add_number));
        }};


        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments, titles));
        // tabLayout is inherited from BaseToolbarActivity; it is made visible here and linked so
        // that its tabs take the pager's titles and follow its page.
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the add-number tab. It offers the add action instead of search.
                // A recreated pager restores its page before the menu exists; onCreateOptionsMenu
                // then sets the items for that page.
                if (addItem == null) {
                    return;
                }
                if (position == 2) {
                    addItem.setVisible(true);
                    searchItem.setVisible(false);
                } else {
                    addItem.setVisible(false);
                    searchItem.setVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * After recreation the pager shows the fragments that the manager restored under its tags, so
     * those are kept instead of the new ones.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restored(int position, T fragment) {
        Fragment found = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        // The cast is unchecked because T is erased, so the real type check happens when setupTabs
        // assigns the result to its typed field.
        return found == null ? fragment : (T) found;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Select-all is forwarded to the fragment on the visible page, and the event is consumed.
        if (item.getItemId() == R.id.itemSelectAll) {
            if (viewPager.getCurrentItem() == 0) {
                groupFragment.selectAll();
            } else if (viewPager.getCurrentItem() == 1) {
                numberFragment.selectAll();
            } else if (viewPager.getCurrentItem() == 2) {
                addNumberFragment.selectAll();
            }
            return true;
        } else if (item.getItemId() == R.id.itemAddNumber) {
            // Both dialogs hand each entered number to the add-number fragment; student mode also
            // passes the "std" argument.
            if (student) {
                new AddNumberDialog(this, number -> addNumberFragment.addNumber(number), "std").show();
            } else {
                new AddNumberDialog(this, number -> addNumberFragment.addNumber(number)).show();
            }
            return true;
        }
        // Items not handled here go to the base toolbar activity.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_menu, menu);
        // Items are taken by index, so the order in sms_menu matters: index 0 must be the search
        // item with a SearchView action view, and index 2 the add item.
        searchItem = menu.getItem(0);
        addItem = menu.getItem(2);
        // Setting addItem here also enables the page listener, which returns early while addItem
        // is still null.
        addItem.setVisible(viewPager.getCurrentItem() == 2);
        searchItem.setVisible(viewPager.getCurrentItem() != 2);
        SearchView searchView = (SearchView) menu.getItem(0).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Page 0 searches groups, and any other page, including the add-number page,
                // searches the number fragment.
                if (viewPager.getCurrentItem() == 0) {
                    groupFragment.search(query);
                } else {
                    numberFragment.search(query);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering happens only on submit, so typing alone changes nothing.
                return false;
            }
        });

        // Closing the search view resets the list by searching with an empty string, routed by
        // page in the same way as submit.
        searchView.setOnCloseListener(() -> {
            if (viewPager.getCurrentItem() == 0) {
                groupFragment.search("");
            } else {
                numberFragment.search("");
            }
            // Returning false lets SearchView run its default close behaviour.
            return false;
        });
        return true;
    }

    @OnClick(R.id.btnDone)
    void onViewClicked() {
        // Each page sends its own selection to DetailActivity: groups under "groups", and numbers
        // from either number page under "numbers", always together with the student flag.
        if (viewPager.getCurrentItem() == 0) {
            ArrayList<Group> selectedGroups = groupFragment.getSelectedGroups();
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("student", student);
            // An ArrayList resolves to the Serializable putExtra overload, so the list is
            // serialized into the intent.
            intent.putExtra("groups", selectedGroups);
            startActivity(intent);
        } else if (viewPager.getCurrentItem() == 1) {
            ArrayList<PhoneNumber> selectedNumbers = numberFragment.getSelectedNumber();
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("student", student);
            intent.putExtra("numbers", selectedNumbers);
            startActivity(intent);
        } else if (viewPager.getCurrentItem() == 2) {
            ArrayList<PhoneNumber> selectedNumbers = addNumberFragment.getSelectedNumber();
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("student", student);
            intent.putExtra("numbers", selectedNumbers);
            startActivity(intent);
        }
    }
}
