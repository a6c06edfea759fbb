package com.seldara.android.internal.api;

import android.content.Context;
import android.os.Build;

import b.s;

import com.seldara.android.internal.AppInfo;
import com.seldara.android.internal.DeviceInfo;
import com.seldara.android.internal.data.Data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Holds the base URL, the lazily built service and extra query parameters appended to every
 * base-URL request and to the wall URL.
 */
public final class ApiClient {
    private final AdvertisingIdStore advertisingIds;
    final String baseUrl;
    final Context context;

    /**
     * Volatile because getService uses double-checked locking.
     */
    private volatile ApiService service;
    private volatile Map<String, String> extraParams;

    public ApiClient(Context context, String baseUrl) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.advertisingIds = new AdvertisingIdStore(context);
    }

    /**
     * Called for every base-URL request and for the wall URL. The extra parameters are applied
     * after the fixed ones.
     */
    HttpUrl.Builder addCommonParams(HttpUrl.Builder builder) {
        AppInfo appInfo = AppInfo.get(context);
        DeviceInfo deviceInfo = DeviceInfo.get(context);
        boolean isLimitedTrackingEnabled = advertisingIds.isTrackingLimited();
        if (isLimitedTrackingEnabled) {
            builder.c("gaid", advertisingIds.getAdvertisingId());
        }

        builder.c("ad_tracking_enabled", Boolean.toString(isLimitedTrackingEnabled))
                .c("seldara_uid", advertisingIds.getUniqueId())
                .c("appid", Integer.toString(appInfo.appId))
                .c("platform", "Android")
                .c("sdk_type", "Android")
                .c("osversion", Build.VERSION.RELEASE)
                .c("device", Build.MODEL)
                .c("devicename", deviceInfo.getDeviceName())
                .c("sdkversion", "1.4.1")
                .c("pkd_id", deviceInfo.packageId)
                .c("pkg_rev", deviceInfo.packageRevision)
                .c("app_version", deviceInfo.appVersion)
                .c("display_w", Integer.toString(deviceInfo.displayWidth))
                .c("display_h", Integer.toString(deviceInfo.displayHeight))
                .c("display_d", Float.toString(deviceInfo.displayDensity))
                .c("language_code", Locale.getDefault().getISO3Language())
                .c("timezone", deviceInfo.getTimezone())
                .c("carrier_name", deviceInfo.getCarrierName());

        if (extraParams != null) {
            for (Map.Entry<String, String> extraParam : extraParams.entrySet()) {
                builder.c(extraParam.getKey(), extraParam.getValue());
            }
        }

        return builder;
    }

    /**
     * Double-checked locking: the service is built at most once per client, and the volatile read
     * lets later callers skip the lock.
     */
    public ApiService getService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .a(30, TimeUnit.SECONDS)
                            .b(30, TimeUnit.SECONDS)
                            .c(15, TimeUnit.SECONDS)
                            .a(new UserAgentInterceptor(this));

                    service =
                            new s.a_2()
                                    .a(baseUrl)
                                    .a(b.a.a.a_2.a(Data.moshi()))
                                    .a(clientBuilder.build())
                                    .a()
                                    .a(ApiService.class);
                }
            }
        }

        return service;
    }

    public void downloadInBackground(String url) {
        // The response is ignored; neither success nor failure is observed.
        getService().downloadUrl(url).a(new NoOpCallback(this));
    }

    /**
     * Merges into the existing map, overwriting keys that are already present. The first call
     * copies the given map, so later changes by the caller do not leak in.
     */
    public synchronized void addExtraParams(Map<String, String> extraParams) {
        if (this.extraParams != null) {
            this.extraParams.putAll(extraParams);
        } else {
            setExtraParams(extraParams);
        }
    }

    /**
     * Builds the wall page URL from the base URL, the salt, location=sdk and the common
     * parameters.
     */
    public String buildWallUrl(String salt) {
        HttpUrl.Builder builder =
                HttpUrl.e(baseUrl).newBuilder()
                        .e("wall")
                        .c("salt", salt)
                        .c("location", "sdk");
        return addCommonParams(builder).toString();
    }

    /**
     * Replaces all extra parameters with a copy of the given map.
     */
    public synchronized void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = new HashMap<>(extraParams);
    }
}
