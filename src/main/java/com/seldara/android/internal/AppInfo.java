package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The publisher's settings, read once per application context from the host app's manifest.
 */
public final class AppInfo {
    private static final ContextSingleton<AppInfo, Context> instances =
            new ContextSingleton<>(context -> new AppInfo(context));

    /**
     * Declared by the host app as meta-data named com.seldara.android.APP_ID.
     */
    public final int appId;

    private AppInfo(Context context) {
        try {
            appId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("com.seldara.android.APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static AppInfo get(Context context) {
        return instances.get(context);
    }
}
