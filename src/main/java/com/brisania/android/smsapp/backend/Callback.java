/*
 * Adapts Retrofit's callback to OnApiResponse: each outcome first calls onResponse, then either
 * onSuccess with a non-null body or onError. A null body, which Retrofit gives for non-2xx
 * responses, counts as an error. A null listener makes both paths do nothing.
 */
package com.brisania.android.smsapp.backend;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

class Callback<T> implements retrofit2.Callback<T> {

    // Held until the panel answers: a listener that nothing else holds still hears the answer.
    private final OnApiResponse<T> completion;

    Callback(OnApiResponse<T> completion) {
        this.completion = completion;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (completion != null) {
            completion.onResponse();
            final T body = response.body();
            if (body != null) {
                completion.onSuccess(body);
            } else {
                completion.onError();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (completion != null) {
            completion.onResponse();
            completion.onError();
        }
    }
}
