/*
 * Moshi-decoded response envelope holding the JSON status string and the typed data payload.
 */
package com.seldara.android.internal.api;

import com.squareup.moshi.Json;

public final class ApiResponse<T> {
    @Json(name = "status")
    public final String status = null;
    @Json(name = "data")
    public final T data = null;
}
