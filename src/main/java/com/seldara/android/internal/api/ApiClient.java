/*
 * Builds the Retrofit ApiService for one base URL and defines the query parameters attached to
 * requests sent to that server. UserAgentInterceptor calls addCommonParams for each matching
 * request. buildWallUrl calls it directly for a URL that is returned as a string. Extra parameters
 * are replaced copy-on-write under the object lock and read without the lock through a volatile
 * field.
 */
package com.seldara.android.internal.api;

import android.content.Context;
import android.os.Build;

import com.seldara.android.internal.AppInfo;
import com.seldara.android.internal.DeviceInfo;
import com.seldara.android.internal.data.Data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiClient {
    private final AdvertisingIdStore advertisingIds;
    final String baseUrl;
    final Context context;

    private volatile ApiService service;
    private volatile Map<String, String> extraParams;

    public ApiClient(Context context, String baseUrl) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.advertisingIds = new AdvertisingIdStore(context);
    }

    /**
     * Runs on each intercepted request, so advertising, app and device info are queried per call.
     * OkHttp's addQueryParameter appends, so an extra parameter whose name matches a common one is
     * sent twice rather than replacing it.
     */
    HttpUrl.Builder addCommonParams(HttpUrl.Builder builder) {
        AppInfo appInfo = AppInfo.get(context);
        DeviceInfo deviceInfo = DeviceInfo.get(context);
        boolean isLimitedTrackingEnabled = advertisingIds.isTrackingLimited();
        if (isLimitedTrackingEnabled) {
            builder.addQueryParameter("gaid", advertisingIds.getAdvertisingId());
        }

        builder.addQueryParameter("ad_tracking_enabled", Boolean.toString(isLimitedTrackingEnabled))
                .addQueryParameter("seldara_uid", advertisingIds.getUniqueId())
                .addQueryParameter("appid", Integer.toString(appInfo.appId))
                .addQueryParameter("platform", "Android")
                .addQueryParameter("sdk_type", "Android")
                .addQueryParameter("osversion", Build.VERSION.RELEASE)
                .addQueryParameter("device", Build.MODEL)
                .addQueryParameter("devicename", deviceInfo.getDeviceName())
                .addQueryParameter("sdkversion", "1.4.1")
                .addQueryParameter("pkd_id", deviceInfo.packageId)
                .addQueryParameter("pkg_rev", deviceInfo.packageRevision)
                .addQueryParameter("app_version", deviceInfo.appVersion)
                .addQueryParameter("display_w", Integer.toString(deviceInfo.displayWidth))
                .addQueryParameter("display_h", Integer.toString(deviceInfo.displayHeight))
                .addQueryParameter("display_d", Float.toString(deviceInfo.displayDensity))
                .addQueryParameter("language_code", Locale.getDefault().getISO3Language())
                .addQueryParameter("timezone", deviceInfo.getTimezone())
                .addQueryParameter("carrier_name", deviceInfo.getCarrierName());

        // The field is never reset to null, and each update installs a new map, so the entries
        // walked here do not change during the loop.
        if (extraParams != null) {
            for (Map.Entry<String, String> extraParam : extraParams.entrySet()) {
                builder.addQueryParameter(extraParam.getKey(), extraParam.getValue());
            }
        }

        return builder;
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock. The second null
     * test under the lock stops two threads from each building a client.
     */
    public ApiService getService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    // Connect and read time out after 30 seconds and writes after 15. The
                    // interceptor adds the common parameters and the User-Agent to requests aimed
                    // at baseUrl.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor(this));

                    service =
                            new Retrofit.Builder()
                                    .baseUrl(baseUrl)
                                    .addConverterFactory(MoshiConverterFactory.create(Data.moshi()))
                                    .client(clientBuilder.build())
                                    .build()
                                    .create(ApiService.class);
                }
            }
        }

        return service;
    }

    public void downloadInBackground(String url) {
        // Runs asynchronously on OkHttp's dispatcher. NoOpCallback drops the body and any failure.
        getService().downloadUrl(url).enqueue(new NoOpCallback(this));
    }

    /**
     * Merges into a copy of the existing map, overwriting keys that are already present, so a
     * request that is reading the old map is not disturbed. The first call copies the given map,
     * so later changes by the caller do not leak in.
     */
    public synchronized void addExtraParams(Map<String, String> extraParams) {
        if (this.extraParams != null) {
            Map<String, String> merged = new HashMap<>(this.extraParams);
            merged.putAll(extraParams);
            this.extraParams = merged;
        } else {
            setExtraParams(extraParams);
        }
    }

    public String buildWallUrl(String salt) {
        // baseUrl must parse as an HTTP URL; otherwise HttpUrl.parse returns null and newBuilder
        // throws. The result has path wall, then salt and location=sdk, followed by the common
        // parameters.
        HttpUrl.Builder builder =
                HttpUrl.parse(baseUrl).newBuilder()
                        .addPathSegment("wall")
                        .addQueryParameter("salt", salt)
                        .addQueryParameter("location", "sdk");
        return addCommonParams(builder).toString();
    }

    public synchronized void setExtraParams(Map<String, String> extraParams) {
        // A null map throws here. The copy keeps later changes to the caller's map out of the
        // field.
        this.extraParams = new HashMap<>(extraParams);
    }
}
