package com.seldara.android.internal.api;

import b.b.t;
import b.b.w;
import b.b.x;

import com.seldara.android.internal.data.OfferData;
import com.seldara.android.internal.data.Session;
import com.seldara.android.internal.data.VideoAd;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Endpoint paths are relative to the base URL given to ApiClient. Replies that carry data come
 * wrapped in ApiResponse.
 */
public interface ApiService {
    @b.b.f(a = "cache")
    b.b_2<ApiResponse<List<VideoAd>>> getCache(@t(a = "standard") boolean standard,
                                               @t(a = "rewarded") boolean rewarded);

    @b.b.f(a = "checkforoffercompletion")
    b.b_2<ApiResponse<OfferData.OfferCompletion>> getOfferCompletion(@t(a = "salt") String hmac);

    @b.b.f(a = "session")
    b.b_2<ApiResponse<Session>> getSession();

    @b.b.f(a = "statuscheck")
    b.b_2<ApiResponse<Boolean>> getStatusCheck(@t(a = "ids") String hash);

    @b.b.f(a = "videocomplete")
    b.b_2<Void> trackVideoComplete(@t(a = "cid") long cid);

    @b.b.f(a = "videoplay")
    b.b_2<Void> trackVideoPlay(@t(a = "cid") long cid);

    /**
     * Takes a full URL, so it can fetch from hosts other than the base URL.
     */
    @b.b.f
    b.b_2<ResponseBody> downloadUrl(@x String url);

    /**
     * Used by VideoCacheManager, which reads the body from its source straight into a file.
     */
    @b.b.f
    @w
    b.b_2<ResponseBody> downloadStreaming(@x String url);

    @b.b.f(a = "click")
    b.b_2<Void> trackClick(@t(a = "cid") long cid);

    @b.b.f(a = "wallopen")
    b.b_2<Void> trackWallOpen();
}
