/*
 * Shows the phone numbers of one group, fetched from the backend, with an optional group spinner
 * and a search over the loaded numbers. The group id comes either from setGroupId or, when
 * selectable is set and a user is stored, from the spinner. loadSpinnerData fills the spinner with
 * a prompt followed by the group names. loadGroup resolves the user and calls loadData, and
 * onSuccess then copies the fetched numbers into numbers, the list the adapter shows. onResume
 * repeats both loads every time the fragment resumes. The listener receives the fetched count on
 * each success.
 */
package com.brisania.android.smsapp.ui.sms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.base.BaseFragment;
import com.brisania.android.smsapp.ui.sms.adapter.NumberAdapter;
import com.brisania.android.smsapp.ui.widget.ErrorView;

import java.util.ArrayList;
import java.util.List;

public class NumberFragment extends BaseFragment implements OnApiResponse<List<PhoneNumber>> {


    @BindView(R.id.groupsListView)
    RecyclerView groupsListView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.errorView)
    ErrorView errorView;
    @BindView(R.id.groupsSpinner)
    Spinner groupSpinner;

    private User user;
    /**
     * Null means no group is chosen; loadGroup does nothing while it is null.
     */
    private String groupId;
    private boolean selectable;

    private List<PhoneNumber> numbers;
    private NumberAdapter adapter;
    private boolean student;

    /**
     * Spinner position p maps to groups.get(p - 1), because position 0 holds the prompt.
     */
    private List<Group> groups;
    private OnGroupLoadedListener listener;
    private String query;

    private Unbinder unbinder;

    public NumberFragment() {
    }

    public static NumberFragment newInstance(boolean selectable, boolean student) {

        final Bundle args = new Bundle();
        final NumberFragment fragment = new NumberFragment();
        fragment.selectable = selectable;
        fragment.student = student;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Before the view exists errorView is null, so the id is only stored here and is loaded by
     * loadGroup in onResume.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        if (errorView != null) {
            loadGroup();
        }
    }

    public void setListener(OnGroupLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here and not in onCreateView, so the same list survives a recreated view while
        // the fragment lives; the adapter keeps showing it.
        numbers = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("selectable", selectable);
        outState.putBoolean("student", student);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_number, container, false);
        unbinder = ButterKnife.bind(this, view);

        errorView.setErrorText(R.string.no_phone_number);
        errorView.getIcError().setImageResource(R.drawable.ic_contact_phone_black_24dp);
        progressBar.setVisibility(View.GONE);

        if (savedInstanceState != null) {
            selectable = savedInstanceState.getBoolean("selectable");
            student = savedInstanceState.getBoolean("student");
        }

        // Sets the user and the spinner listener when the fragment is selectable; the spinner
        // itself is filled later, in onResume.
        handleIfSelectable();
        // A view made again for the same fragment shows the adapter it already has.
        if (adapter != null) {
            groupsListView.setLayoutManager(new LinearLayoutManager(context));
            groupsListView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume. loadSpinnerData reads user, which is set only by
        // handleIfSelectable or loadGroup, so without it the spinner is not loaded.
        loadGroup();
        if (user != null) {
            loadSpinnerData();
        }
    }

    private void handleIfSelectable() {
        UserResponse userResponse = Preferences.getInstance().getUser();
        // When not selectable, or when no user is stored, the spinner gets no listener and user
        // stays unset until loadGroup fills it.
        if (!selectable || userResponse == null) {
            return;
        }

        user = userResponse.getUser();
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt. It clears the chosen group and empties, in place, the
                // list that the adapter shows.
                if (position == 0) {
                    groupId = null;
                    numbers.clear();

                    if (adapter != null) {
                        adapter.setData(numbers);
                        adapter.notifyDataSetChanged();
                    }

                    return;
                }

                // For example, position 3 selects groups.get(2). groups is assigned in
                // loadSpinnerData before the spinner receives its entries.
                final Group selectedGroup = groups.get(position - 1);
                final String newGroupId = selectedGroup.getId();
                // Selections are cleared only when the choice moves to a different group; picking
                // the same group again keeps them and reloads.
                if (!newGroupId.equals(groupId)) {
                    if (adapter != null) {
                        adapter.clearSelected();
                    }
                }

                groupId = newGroupId;
                loadGroup();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadSpinnerData() {
        final List<String> names = new ArrayList<>();
        // Putting the prompt first shifts every group name up by one, which matches the position -
        // 1 lookup in the spinner listener.
        names.add(getString(student ? R.string.select_class : R.string.select_group));

        // Each call builds a fresh names list and a new ArrayAdapter, so each reload replaces the
        // spinner's entries.
        ApiHandler.getInstance().groups(student, user.getPhone(), user.getPassword(), new OnApiResponse<List<Group>>() {
            @Override
            public void onSuccess(@NonNull List<Group> data) {
                if (groupSpinner == null) {
                    return;
                }

                for (Group group : data) {
                    names.add(group.getName());
                }

                groups = data;
                groupSpinner.setVisibility(View.VISIBLE);
                groupSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onError() {
                if (errorView == null) {
                    return;
                }

                // The error view is shared with the number list, so its text and icon switch to
                // the groups message here.
                errorView.setErrorText(R.string.no_groups);
                errorView.getIcError().setImageResource(R.drawable.ic_group_black_24dp);
                errorView.setVisibility(View.VISIBLE);
                // The retry loads the spinner again.
                errorView.setListener(() -> loadSpinnerData());
            }

            @Override
            public void onResponse() {
                if (progressBar == null || errorView == null) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }
        });
    }

    private void loadGroup() {
        if (groupId == null) {
            return;
        }

        // The retry now reloads this group's numbers, replacing any spinner retry set in
        // loadSpinnerData.
        errorView.setListener(this::loadData);
        // The same user resolution as in GroupFragment; loadData reads user, so it must not be
        // null here.
        if (user != null) {
            loadData();
        } else {
            UserResponse userResponse = Preferences.getInstance().getUser();
            if (userResponse != null) {
                user = userResponse.getUser();
                loadData();
            }
        }
    }

    private void loadData() {
        groupsListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // Results come back to this fragment's own onSuccess, onError and onResponse.
        ApiHandler.getInstance().telephones(student, user.getPhone(), user.getPassword(), groupId, this);
    }

    @Override
    public void onSuccess(@NonNull List<PhoneNumber> data) {
        if (groupsListView == null) {
            return;
        }

        // The count covers the whole fetched list before any search filter; for example, 12
        // fetched numbers report 12.
        if (listener != null) {
            listener.onGroupLoaded(data.size());
        }

        // clear and addAll keep the same list instance, which the adapter, the spinner's prompt
        // case and search all share.
        numbers.clear();
        numbers.addAll(data);
        groupsListView.setVisibility(View.VISIBLE);


        // The adapter is created on the first success; later loads reuse it and refresh it, which
        // keeps its selection state.
        if (adapter == null) {
            adapter = new NumberAdapter(context, selectable, student);
            adapter.setData(numbers);

            groupsListView.setLayoutManager(new LinearLayoutManager(context));
            groupsListView.setAdapter(adapter);
        } else {
            adapter.setData(numbers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until a load has created the adapter; an empty text restores the full list at
     * once and supersedes pending results.
     */
    public void search(@NonNull String text) {
        if (adapter == null) {
            return;
        }

        query = text;
        if (text.length() == 0) {
            adapter.setData(numbers);
            adapter.notifyDataSetChanged();
            return;
        }

        groupsListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The thread reads a copy, as a group load may change the list meanwhile.
        final List<PhoneNumber> all = new ArrayList<>(numbers);
        new Thread(() -> {
            final List<PhoneNumber> phoneNumbers = new ArrayList<>();

            for (PhoneNumber phone : all) {
                // Phone numbers match as a case-sensitive substring and names as a
                // case-insensitive one. For example, "ann" finds the name "Joanna". Because of the
                // else-if, each entry is added at most once.
                if (phone.getPhone() != null && phone.getPhone().contains(text)) {
                    phoneNumbers.add(phone);
                } else if (phone.getName() != null && phone.getName().toLowerCase().contains(text.toLowerCase())) {
                    phoneNumbers.add(phone);
                }
            }

            // Go back to the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Like the API callbacks, this may arrive after the view is destroyed.
                if (progressBar == null) {
                    return;
                }
                // Update UI.
                progressBar.setVisibility(View.GONE);
                groupsListView.setVisibility(View.VISIBLE);
                // A later search has taken over; its own results are shown.
                if (!text.equals(query)) {
                    return;
                }
                adapter.setData(phoneNumbers);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onError() {
        if (errorView == null) {
            return;
        }

        // The retry and text shown here are whatever loadGroup or loadSpinnerData set most
        // recently.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse() {
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public ArrayList<PhoneNumber> getSelectedNumber() {
        return adapter == null ? null : adapter.getSelected();
    }

    public void selectAll() {
        if (adapter == null) {
            return;
        }

        adapter.selectAll();
    }

    /**
     * Lets the host learn how many numbers each successful group load returned.
     */
    public interface OnGroupLoadedListener {
        void onGroupLoaded(int numberCount);
    }
}
