package com.seldara.android.internal.data;

public final class OfferData {
    private OfferData() {
    }

    /**
     * Reply of the checkforoffercompletion endpoint; the SDK reads none of its fields.
     */
    public static final class OfferCompletion {
    }
}
