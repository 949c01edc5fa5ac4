package com.brisania.android.smsapp.ui.sms;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.domain.PhoneNumber;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivityTest extends AppTestBase {

    @Test
    public void showsSelectedNumbersHeadersAndCounter() {
        signIn(MEMBER);
        ArrayList<PhoneNumber> numbers = new ArrayList<>();
        numbers.add(PhoneNumber.builder().phone("5301112233").build());
        numbers.add(PhoneNumber.builder().phone("5302223344").build());
        Intent intent = new Intent(SmsApp.getContext(), DetailActivity.class).putParcelableArrayListExtra("numbers", numbers);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.numberListView);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            CheckBox check = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.numberCheck);
            assertTrue(check.isChecked());
        }
        Spinner headers = activity.findViewById(R.id.spHeaders);
        assertEquals(3, headers.getAdapter().getCount());
        assertEquals("OKUL", headers.getAdapter().getItem(1));
        assertEquals("FIRMA", headers.getAdapter().getItem(2));

        EditText message = activity.findViewById(R.id.etMessage);
        TextView count = activity.findViewById(R.id.tvTextCount);
        message.setText("çağ[");
        // length 4 + 5, and '[' once more
        assertEquals(activity.getString(R.string._0_89, 10, 1), count.getText().toString());
        activity.findViewById(R.id.turkishSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ç and ğ count once more with the Turkish switch on
        assertEquals(activity.getString(R.string._0_89, 12, 1), count.getText().toString());
    }
}
