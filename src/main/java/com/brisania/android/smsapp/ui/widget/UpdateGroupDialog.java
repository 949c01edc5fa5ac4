/*
 * A dialog that renames an existing Group. init fills the field with the group's current name and
 * sends both buttons' clicks to onClick. On confirm, onClick writes the typed name back into that
 * same Group object and then hands it to the OnGroupUpdate callback. The student flag changes only
 * the title text.
 */
package com.brisania.android.smsapp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.Group;

public class UpdateGroupDialog extends BaseDialog implements View.OnClickListener{

    private EditText etUpdateGroup;
    private final Group group;
    private OnGroupUpdate listener;
    /**
     * Unboxed in init, so a null value would throw there; true replaces the title with a fixed
     * literal text.
     */
    Boolean student;
    private TextView title;

    public UpdateGroupDialog(@NonNull Context context, @NonNull OnGroupUpdate listener, @NonNull Group group, Boolean student) {
        super(context);
        this.listener = listener;
        this.group = group;
        this.student = student;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_group, null,false);
        setContentView(view);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        etUpdateGroup = view.findViewById(R.id.etUpdateGroup);
        title = view.findViewById(R.id.tv_update_dialogtitle);
        if (student)
            title.setText("Sınıf Güncelle");

        btnCancel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        if (group != null)
            etUpdateGroup.setText(group.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnAdd:
                String newGroupName = etUpdateGroup.getText().toString();
                if (TextUtils.isEmpty(newGroupName)) {
                    // The group_name string resource is used as the error text for an empty name,
                    // and the dialog stays open.
                    etUpdateGroup.setError(getContext().getString(R.string.group_name));
                    etUpdateGroup.requestFocus();
                } else {
                    if (listener != null) {
                        dismiss();
                        // The rename changes the caller's Group in place. The listener therefore
                        // receives the same instance the dialog was built with, already holding
                        // the new name.
                        group.setName(newGroupName);
                        listener.onUpdate(group);
                    }
                }
                break;

        }
    }

    public interface OnGroupUpdate {
        void onUpdate(Group group);

    }

}
