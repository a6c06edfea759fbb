package com.seldara.android.internal.data;

import com.squareup.moshi.Moshi;

public final class Data {
    private static final Moshi moshi = new Moshi.Builder().build();

    private Data() {
    }

    /**
     * The one Moshi of the SDK, for the API replies and the cache entries.
     */
    public static Moshi moshi() {
        return moshi;
    }
}
