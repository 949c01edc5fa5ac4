/*
 * Dialog with a single name field that passes a new class or group name to an
 * OnCreateGroupListener, together with the student flag it was created with. The flag changes only
 * the title text and is passed back unchanged. Cancel just dismisses, and Add requires a non-empty
 * name.
 */
package com.brisania.android.smsapp.ui.adding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.ui.widget.BaseDialog;

class DialogCreateGroup extends BaseDialog implements View.OnClickListener {

    private EditText etGroupName;
    private OnCreateGroupListener listener;
    private boolean student;

    DialogCreateGroup(@NonNull Context context, OnCreateGroupListener listener, boolean student) {
        super(context);
        this.listener = listener;
        this.student = student;
        // Inflated without a parent and then set as the dialog's content, so the lookups below
        // search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_group, null, false);
        setContentView(view);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        etGroupName = view.findViewById(R.id.etGroupName);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (student) tvTitle.setText(context.getString(R.string.create_class));
        btnCancel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnAdd:
                String groupName = etGroupName.getText().toString();
                // An empty name shows an error on the field and keeps the dialog open.
                if (TextUtils.isEmpty(groupName)) {
                    etGroupName.setError(getContext().getString(R.string.group_name));
                    etGroupName.requestFocus();
                } else {
                    // Without a listener, an Add tap does nothing and the dialog stays open with
                    // its text.
                    if (listener != null) {
                        dismiss();
                        // The field is cleared before the callback, so the reused dialog opens
                        // empty the next time it is shown.
                        etGroupName.setText(null);
                        listener.onAddGroup(student, groupName);
                    }
                }
                break;
        }
    }

    /**
     * AddDataActivity implements this and sends the create request for the name it receives.
     */
    interface OnCreateGroupListener {
        void onAddGroup(boolean student, String groupName);
    }
}
