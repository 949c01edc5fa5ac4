/*
 * A centred vertical LinearLayout built in code, with an ImageView above a TextView, that turns a
 * tap anywhere on it into a call to an optional retry listener. Callers set the text and, through
 * getIcError, the icon; with no listener set, taps do nothing.
 */
package com.brisania.android.smsapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * An icon over a message, shown for an empty or failed list; a tap runs the listener (a retry).
 */
public class ErrorView extends LinearLayout {

    private final ImageView icError;
    private final TextView tvError;
    @Nullable
    private OnRetryListener listener;

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The child views are created here rather than inflated, so the widget needs no layout
        // file; the image stays empty until a caller sets it.
        icError = new ImageView(context);
        tvError = new TextView(context);
        tvError.setGravity(Gravity.CENTER);
        addView(icError);
        addView(tvError);
        // The listener is read at tap time, so setListener can replace or clear it after
        // construction.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }

    public void setErrorText(@StringRes int text) {
        tvError.setText(text);
    }

    public void setErrorText(String text) {
        tvError.setText(text);
    }

    @NonNull
    public ImageView getIcError() {
        return icError;
    }

    public void setListener(@Nullable OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
