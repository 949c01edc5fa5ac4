/*
 * Shows a list of phone numbers that the host adds one at a time, with a prompt view in place of
 * the list while it is empty. onCreateView binds the views, restores the student flag and the
 * numbers from saved state, and builds a NumberAdapter over the numbers list. addNumber appends to
 * that same list and reveals the list. getSelectedNumber and selectAll pass through to the adapter
 * and return quietly if no view has been created yet. onSaveInstanceState writes the two keys that
 * onCreateView reads back.
 */
package com.brisania.android.smsapp.ui.sms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.ui.base.BaseFragment;
import com.brisania.android.smsapp.ui.sms.adapter.NumberAdapter;
import com.brisania.android.smsapp.ui.widget.ErrorView;

import java.util.ArrayList;
import java.util.List;

public class AddNumberFragment extends BaseFragment {

    @BindView(R.id.groupsListView) RecyclerView groupsListView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.errorView) ErrorView errorView;

    private List<PhoneNumber> numbers;
    private NumberAdapter adapter;

    private User user;
    private boolean student;

    public static AddNumberFragment newInstance(boolean student) {
        final Bundle args = new Bundle();
        final AddNumberFragment fragment = new AddNumberFragment();
        // The flag lives on the instance, not in args; after the fragment is recreated it comes
        // back from the "student" key in saved state.
        fragment.student = student;
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        ButterKnife.bind(this, view);

        // The prompt with the add icon is the starting state; it is hidden again below if restored
        // numbers exist.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorText(context.getString(R.string.add_number_message));
        errorView.getIcError().setImageResource(R.drawable.ic_add_circle_black_24dp);

        if (savedInstanceState != null) {
            student = savedInstanceState.getBoolean("student");
            // Gives null when the key is absent, which the next check turns into an empty list, so
            // addNumber and the adapter always have a list.
            numbers = savedInstanceState.getParcelableArrayList("numbers");
        }

        if (numbers == null) {
            numbers = new ArrayList<>();
        }

        if (numbers.size() > 0) {
            errorView.setVisibility(View.GONE);
            groupsListView.setVisibility(View.VISIBLE);
        }

        // Passes true in the position where NumberFragment passes its selectable flag.
        adapter = new NumberAdapter(context, true, student);
        adapter.setData(numbers);

        groupsListView.setLayoutManager(new LinearLayoutManager(context));
        groupsListView.setAdapter(adapter);

        return view;

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("student", student);
        // The cast holds because numbers is either the ArrayList made above or the ArrayList
        // returned by getParcelableArrayList.
        outState.putParcelableArrayList("numbers", (ArrayList<PhoneNumber>) numbers);
        super.onSaveInstanceState(outState);
    }

    /**
     * Must follow onCreateView, since numbers and adapter are created there and are null before
     * it.
     */
    public void addNumber(PhoneNumber number) {
        numbers.add(number);
        adapter.setData(numbers);

        groupsListView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // Index of the row just appended; for example, adding a third number notifies position 2.
        adapter.notifyItemInserted(numbers.size() - 1);
    }

    /**
     * Null until onCreateView has built the adapter.
     */
    public ArrayList<PhoneNumber> getSelectedNumber() {
        return adapter == null ? null : adapter.getSelected();
    }

    public void selectAll() {
        if (adapter == null) {
            return;
        }

        adapter.selectAll();
    }
}
