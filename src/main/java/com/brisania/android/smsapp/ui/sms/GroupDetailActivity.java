/*
 * Shows one group's numbers. It reads a Group and a student flag from the launching intent and
 * closes at once when no group was passed. Otherwise it titles the screen with the group name and
 * hosts a NumberFragment.
 */
package com.brisania.android.smsapp.ui.sms;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.ui.base.BaseToolbarActivity;
import com.brisania.android.smsapp.ui.sms.fragment.NumberFragment;

public class GroupDetailActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        Group group = getIntent().getParcelableExtra("group");
        boolean student = getIntent().getBooleanExtra("student", false);
        if (group == null) {
            finish();
            return;
        }
        setTitle(group.getName());
        NumberFragment numberFragment = NumberFragment.newInstance(false, student);
        // The group id is handed over in runOnCommit, so only after the replace transaction has
        // executed.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, numberFragment).runOnCommit(() -> {
            numberFragment.setGroupId(group.getId());
        }).commit();
        // Each count the fragment reports becomes the toolbar subtitle; for example, 12 is shown
        // as "12".
        numberFragment.setListener(count -> toolbar.setSubtitle(String.valueOf(count)));
    }
}
