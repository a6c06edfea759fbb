/*
 * Callback that ignores both success and failure. ApiClient.downloadInBackground uses it, so the
 * response body and any error of that request are dropped.
 */
package com.seldara.android.internal.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NoOpCallback implements Callback<ResponseBody> {
    final ApiClient client;

    NoOpCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // No-op
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // No-op
    }
}
