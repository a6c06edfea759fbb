/*
 * Retrofit endpoints relative to ApiClient's base URL, so UserAgentInterceptor adds the common
 * query parameters and User-Agent to each. Calls typed Void report only success or failure. The
 * @Url methods accept any absolute URL, and only URLs under baseUrl get the common parameters.
 * @Streaming leaves the download body unbuffered, so large files can be written out as they
 * arrive.
 */
package com.seldara.android.internal.api;

import com.seldara.android.internal.data.OfferData;
import com.seldara.android.internal.data.Session;
import com.seldara.android.internal.data.VideoAd;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @GET("cache")
    Call<ApiResponse<List<VideoAd>>> getCache(@Query("standard") boolean standard,
                                               @Query("rewarded") boolean rewarded);

    @GET("checkforoffercompletion")
    Call<ApiResponse<OfferData.OfferCompletion>> getOfferCompletion(@Query("salt") String hmac);

    @GET("session")
    Call<ApiResponse<Session>> getSession();

    @GET("statuscheck")
    Call<ApiResponse<Boolean>> getStatusCheck(@Query("ids") String hash);

    @GET("videocomplete")
    Call<Void> trackVideoComplete(@Query("cid") long cid);

    @GET("videoplay")
    Call<Void> trackVideoPlay(@Query("cid") long cid);

    @GET
    Call<ResponseBody> downloadUrl(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> downloadStreaming(@Url String url);

    @GET("click")
    Call<Void> trackClick(@Query("cid") long cid);

    @GET("wallopen")
    Call<Void> trackWallOpen();
}
