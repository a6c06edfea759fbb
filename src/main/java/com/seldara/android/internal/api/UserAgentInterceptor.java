/*
 * OkHttp interceptor that rewrites requests bound for the ApiClient's base URL. It adds the common
 * query parameters and a User-Agent header taken from the platform WebView default.
 */
package com.seldara.android.internal.api;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.seldara.android.internal.ParamSingleton;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class UserAgentInterceptor implements Interceptor {
    final ApiClient client;
    final ParamSingleton<String, Context> userAgentCache;

    UserAgentInterceptor(ApiClient client) {
        this.client = client;
        userAgentCache = new ParamSingleton<>(context -> readUserAgent(context));
    }

    /**
     * Below API 17, or if WebSettings throws, the http.agent system property is used instead.
     */
    private static String readUserAgent(Context context) {
        // WebSettings.getDefaultUserAgent() requires API level 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
            }
        }

        return System.getProperty("http.agent");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        HttpUrl url = req.url();
        // Only requests to our own server are modified, all others are sent as-is
        if (url.toString().startsWith(client.baseUrl)) {
            // The prefix test compares text, so baseUrl must match the URL's normalized form.
            // Common parameters are appended after any query the request already has.
            url = client.addCommonParams(url.newBuilder()).build();
            req = req.newBuilder().url(url)
                    .header("User-Agent", userAgentCache.get(client.context))
                    .build();
        }
        return chain.proceed(req);
    }
}
