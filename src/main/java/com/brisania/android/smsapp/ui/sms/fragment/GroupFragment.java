/*
 * Loads groups from the backend for the stored user and the student flag, and shows them in a
 * selectable list with a name search. onCreateView binds the views, sets the error view's retry to
 * loadData, restores the flag, resolves the user, and starts the load. ApiHandler reports back
 * through onSuccess, onError and onResponse. Each of these first checks for a null view, because
 * onDestroyView unbinds and a reply can arrive later. search filters the loaded groups on a worker
 * thread and posts the result back to the main thread. The query field records the latest search
 * text so that stale results are dropped.
 */
package com.brisania.android.smsapp.ui.sms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import butterknife.Unbinder;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.backend.OnApiResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.domain.UserResponse;
import com.brisania.android.smsapp.helper.Preferences;
import com.brisania.android.smsapp.ui.base.BaseFragment;
import com.brisania.android.smsapp.ui.sms.adapter.GroupAdapter;
import com.brisania.android.smsapp.ui.widget.ErrorView;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment implements OnApiResponse<List<Group>> {

    @BindView(R.id.groupsListView) RecyclerView groupsListView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.errorView) ErrorView errorView;

    private User user;
    private boolean student;

    private GroupAdapter groupAdapter;
    private List<Group> data;
    private String query;

    private Unbinder unbinder;

    /**
     * As in the other fragments, the flag is set on the instance and restored from saved state
     * under "student".
     */
    public static GroupFragment newInstance(boolean student) {
        final Bundle args = new Bundle();
        final GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        fragment.student = student;

        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        errorView.setErrorText(R.string.no_groups);
        errorView.getIcError().setImageResource(R.drawable.ic_group_black_24dp);
        errorView.setListener(this::loadData);

        if (savedInstanceState != null) {
            student = savedInstanceState.getBoolean("student");
        }

        // user is assigned nowhere in this class except just below, so on first creation it comes
        // from Preferences. With no stored user no load starts, which keeps loadData from reading
        // a null user.
        if (user != null) {
            loadData();
        } else {
            UserResponse userResponse = Preferences.getInstance().getUser();
            if (userResponse != null) {
                user = userResponse.getUser();
                loadData();
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null, which the null checks in the callbacks and the
        // search post rely on.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void loadData() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Passes this fragment as the callback; onResponse hides the progress bar again.
        ApiHandler.getInstance().groups(student, user.getPhone(), user.getPassword(), this);
    }

    @Override
    public void onSuccess(@NonNull List<Group> data) {
        if (groupsListView == null) {
            return;
        }

        this.data = data;

        groupsListView.setVisibility(View.VISIBLE);
        groupsListView.setLayoutManager(new LinearLayoutManager(context));

        // A new adapter is built on each success, so getSelectedGroups reads only selections made
        // since the latest load.
        groupAdapter = new GroupAdapter(context, data, true, student);
        groupsListView.setAdapter(groupAdapter);
    }

    @Override
    public void onError() {
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse() {
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
    }

    @Nullable
    public ArrayList<Group> getSelectedGroups() {
        return groupAdapter == null ? null : groupAdapter.getSelectedGroups();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("student", student);

        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing until the first successful load has created the adapter, and in that case query
     * is not updated either.
     */
    public void search(@NonNull String text) {
        if (groupAdapter == null) {
            return;
        }

        query = text;
        // Empty text restores the full list at once. Because query is now "", any worker result
        // still pending for older text fails the equality check and is discarded.
        if (text.length() == 0) {
            groupAdapter.setData(data);
            groupAdapter.notifyDataSetChanged();
            return;
        }

        groupsListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        new Thread(() -> {
            final List<Group> groups = new ArrayList<>();

            for (Group group : data) {
                // The match is a case-insensitive substring test; for example, "math" matches
                // "Applied Mathematics". Groups with a null name never match.
                if (group.getName() != null && group.getName().toLowerCase().contains(text.toLowerCase())) {
                    groups.add(group);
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
                groupAdapter.setData(groups);
                groupAdapter.notifyDataSetChanged();
            });
        }).start();
    }


    public void selectAll() {
        if (groupAdapter == null) {
            return;
        }

        groupAdapter.selectAll();
    }
}
