package com.brisania.android.smsapp.backend;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

class Callback<T> implements retrofit2.Callback<T> {

    private WeakReference<OnApiResponse<T>> completionRef;

    Callback(OnApiResponse<T> completion) {
        completionRef = new WeakReference<>(completion);
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (completionRef != null) {
            final OnApiResponse<T> completion = completionRef.get();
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
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (completionRef != null) {
            final OnApiResponse<T> completion = completionRef.get();
            if (completion != null) {
                completion.onResponse();
                completion.onError();
            }
        }
    }
}
