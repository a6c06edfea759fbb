package com.seldara.android.internal.data;

import android.text.TextUtils;

import com.squareup.moshi.Json;

/**
 * One ad from the cache endpoint. Only the video URL is always set; an empty or missing static or
 * native URL means the ad has no such asset.
 */
public final class VideoAd {
    @Json(name = "video_url")
    public final String videoUrl = null;
    @Json(name = "static_url")
    public final String staticUrl = null;
    @Json(name = "native_url")
    public final String nativeUrl = null;

    public boolean hasStaticUrl() {
        return !TextUtils.isEmpty(staticUrl);
    }

    public boolean hasNativeUrl() {
        return !TextUtils.isEmpty(nativeUrl);
    }
}
