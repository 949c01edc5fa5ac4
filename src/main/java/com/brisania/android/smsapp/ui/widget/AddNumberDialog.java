/*
 * A dialog that takes one phone number, typed into a single field, and hands it to the OnNumberAdd
 * callback supplied by the caller. The constructors store the callback and an optional mode
 * string, then call init, which inflates the layout, fills the title and hint, and sends both
 * buttons' clicks to onClick. Because init reads stdno, the mode must be assigned before init
 * runs. onClick either dismisses the dialog or checks the typed text and reports it through the
 * callback.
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
import androidx.annotation.Nullable;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.PhoneNumber;

public class AddNumberDialog extends BaseDialog implements View.OnClickListener {

    @Nullable
    private PhoneNumber phoneNumber;
    private EditText etAddNumber;
    /**
     * Mode marker; the empty default keeps the contains check in init false, and a null passed to
     * the second constructor would throw there because contains is called on it.
     */
    private String stdno = "";
    TextView title;

    private OnNumberAdd listener;

    public AddNumberDialog(@NonNull Context context, @NonNull OnNumberAdd listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    public AddNumberDialog(@NonNull Context context, @NonNull OnNumberAdd listener, String stdno) {
        super(context);
        this.listener = listener;
        this.stdno = stdno;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_number, null, false);
        setContentView(view);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        etAddNumber = view.findViewById(R.id.etAddNumber);
        title = view.findViewById(R.id.dialog_add_number2);

        btnCancel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        if (phoneNumber != null)
            etAddNumber.setText(phoneNumber.getPhone());
        // Any mode value that contains "std" replaces both the title and the field hint with one
        // fixed literal text.
        if (stdno.contains("std")) {
            title.setText("Öğrenci no giriniz");

            etAddNumber.setHint("Öğrenci no giriniz");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnAdd:
                String newNumber = etAddNumber.getText().toString();
                // Empty input keeps the dialog open and marks the field with an error rather than
                // calling back.
                if (TextUtils.isEmpty(newNumber)) {
                    etAddNumber.setError(getContext().getString(R.string.error_enter_number));
                    etAddNumber.requestFocus();
                } else {
                    if (listener != null) {
                        // The text was already read into newNumber, so clearing the field
                        // afterwards does not change what the callback receives.
                        dismiss();
                        etAddNumber.setText(null);
                        // With no existing number, a new PhoneNumber is built from the text;
                        // otherwise the existing object's phone is overwritten and that same
                        // object is passed back.
                        if (phoneNumber == null) {
                            listener.addNumber(PhoneNumber.builder().phone(newNumber).build());
                        } else {
                            phoneNumber.setPhone(newNumber);
                            listener.addNumber(phoneNumber);
                        }
                    }
                }
                break;
        }
    }

    public interface OnNumberAdd {
        void addNumber(PhoneNumber phoneNumber);
    }


}
