package com.seldara.android.internal.api;

import com.squareup.a.g;

/**
 * Envelope for every API reply: a status string plus a typed data payload.
 */
public final class ApiResponse<T> {
    @g(a = "status")
    public final String status = null;
    @g(a = "data")
    public final T data = null;
}
