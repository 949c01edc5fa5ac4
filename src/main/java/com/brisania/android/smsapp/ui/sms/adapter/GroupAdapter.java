/*
 * Shows groups as rows with an optional checkbox, keeps the list of checked groups, and lets a row
 * open its details or edit its name. The list is copied at construction and replaced through
 * setData. Selection lives in a separate list that setData leaves alone and that getSelectedGroups
 * hands out. The ViewHolder uses the adapter's lists and context: a row tap opens
 * GroupDetailActivity, the checkbox toggles selection, and the edit button shows UpdateGroupDialog
 * and sends the change through ApiHandler.
 */
package com.brisania.android.smsapp.ui.sms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.backend.ApiHandler;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.User;
import com.brisania.android.smsapp.ui.sms.GroupDetailActivity;
import com.brisania.android.smsapp.ui.widget.UpdateGroupDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    private final List<Group> groups;
    private final Context context;
    /**
     * Holds the checked groups; contains and remove match entries through Group.equals.
     */
    private final ArrayList<Group> selected;
    private final boolean student;
    private boolean selectable;

    public GroupAdapter(@NonNull Context context, @NonNull List<Group> groups, boolean selectable, boolean student) {
        this.groups = new ArrayList<>(groups);
        this.context = context;
        this.selectable = selectable;
        this.student = student;
        selected = new ArrayList<>();
    }

    @UiThread
    public void selectAll() {
        // Toggles by count: with 4 groups and 2 checked, all 4 become checked, and with 4 of 4
        // checked, all are cleared. With no groups the counts match and nothing visible changes.
        if (selected.size() == groups.size()) {
            selected.clear();
        } else {
            selected.clear();
            selected.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<Group> getSelectedGroups() {
        // Returns the live selection list, so later taps change the list the caller holds.
        return selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Group group = groups.get(position);
        // When not selectable, the checkbox is hidden; selection is still kept but not shown.
        if (selectable) {
            holder.groupCheck.setVisibility(View.VISIBLE);
            holder.groupCheck.setChecked(selected.contains(group));
        } else {
            holder.groupCheck.setVisibility(View.GONE);
        }
        holder.tvGroupName.setText(group.getName());
        holder.tvGroupNumber.setText(group.getNumber());
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Replaces the rows without notifying RecyclerView, so the caller must notify for the change
     * to appear.
     */
    public void setData(List<Group> data) {
        groups.clear();
        groups.addAll(data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.groupCheck)
        CheckBox groupCheck;
        @BindView(R.id.tvGroupName)
        TextView tvGroupName;
        @BindView(R.id.tvGroupNumber)
        TextView tvGroupNumber;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap anywhere else on the row opens the group's details.
            itemView.setOnClickListener(v -> {
                openGroupDetails(getAdapterPosition());
            });
        }

        @OnClick({R.id.btnEdit, R.id.groupCheck})
        void onClick(View view) {
            Group group = groups.get(getAdapterPosition());
            switch (view.getId()) {
                case R.id.btnEdit:
                    new UpdateGroupDialog(context, updated -> {
                        User user = SmsApp.getContext().getUser();
                        // The update is sent with the edited group's name and id and the signed-in
                        // user's phone and password, with null as the last argument.
                        ApiHandler.getInstance().updateGroup(student, updated.getName(), user.getPhone(), updated.getId(), user.getPassword(),null);
                        // Refreshes whatever position this row has when the edit finishes.
                        notifyItemChanged(getAdapterPosition());
                    }, group, student).show();
                    break;
                case R.id.groupCheck:
                    // A checkbox tap toggles membership and redraws only that row, so the checkbox
                    // matches the list.
                    if (selected.contains(group)) {
                        selected.remove(group);
                    } else {
                        selected.add(group);
                    }
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }

        private void openGroupDetails(int position) {
            Group group = groups.get(position);
            Intent intent = new Intent(context, GroupDetailActivity.class);
            intent.putExtra("student", student);
            // The group goes into the intent as an extra, so Group must be Parcelable or
            // Serializable.
            intent.putExtra("group", group);
            context.startActivity(intent);
        }
    }
}
