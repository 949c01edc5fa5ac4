/*
 * Listener for API calls: onResponse comes first, then onSuccess or onError.
 */
package com.brisania.android.smsapp.backend;

import androidx.annotation.NonNull;

public interface OnApiResponse<T> {
    void onResponse();

    void onSuccess(@NonNull T body);

    void onError();
}
