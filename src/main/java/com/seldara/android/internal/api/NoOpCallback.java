package com.seldara.android.internal.api;

import b.r;

import okhttp3.ResponseBody;

/**
 * Fire-and-forget callback: results and failures are discarded, so background downloads never
 * report errors.
 */
class NoOpCallback implements b.d<ResponseBody> {
    final ApiClient client;

    NoOpCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(b.b_2<ResponseBody> call, Throwable t) {
        // No-op
    }

    @Override
    public void onResponse(b.b_2<ResponseBody> call, r<ResponseBody> response) {
        // No-op
    }
}
