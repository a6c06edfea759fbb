/*
 * Supplies two device identifiers for request parameters: a random install identifier kept in app
 * preferences, and the advertising ID with its limit-tracking flag, read by reflection from Google
 * Play services when that library is on the classpath. The reflective work runs in the nested
 * GmsAdvertising class. Its result is wrapped in AdvertisingIdInfo, so callers get null or a
 * default instead of an exception. AdvertisingInfoFactory produces that wrapper for infoCache, and
 * ApiClient reads the package-private getters.
 */
package com.seldara.android.internal.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldara.android.internal.Logger;
import com.seldara.android.internal.ParamSingleton;

import java.lang.reflect.Method;
import java.util.UUID;

public final class AdvertisingIdStore {
    /**
     * Lookups go through this ParamSingleton, built with AdvertisingInfoFactory. That factory
     * reads store.context rather than the Context handed to get, so the argument passed here does
     * not change which context is queried.
     */
    private final ParamSingleton<GmsAdvertising.AdvertisingIdInfo, Context> infoCache =
            new ParamSingleton<>(new AdvertisingInfoFactory(this));

    /**
     * Application context, so the store does not hold an activity. It is package-private because
     * AdvertisingInfoFactory reads it.
     */
    final Context context;

    private String uniqueId;

    public AdvertisingIdStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the install identifier at most once per store. A value already in preferences is
     * reused; otherwise a random UUID is generated and written with apply, which persists
     * asynchronously. synchronized keeps two first callers from generating different IDs.
     */
    synchronized String getUniqueId() {
        if (uniqueId == null) {
            SharedPreferences prefs =
                    context.getSharedPreferences("com.seldara.android.preferences",
                            Context.MODE_PRIVATE);
            String storedId = prefs.getString("advertising_id", null);
            if (storedId == null) {
                storedId = UUID.randomUUID().toString();
                prefs.edit()
                        .putString("advertising_id", storedId)
                        .apply();
            }
            this.uniqueId = storedId;
        }
        return uniqueId;
    }

    String getAdvertisingId() {
        return infoCache.get(context).getId();
    }

    boolean isTrackingLimited() {
        return !infoCache.get(context).isLimitAdTrackingEnabled();
    }

    static final class GmsAdvertising {
        private static final Class gmsAdsClass;

        static {
            Class adsClass = null;
            try {
                // If Play services is absent, the class stays null and every reflective call below
                // is skipped.
                adsClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            } catch (ClassNotFoundException e) {
            }
            gmsAdsClass = adsClass;
        }

        /**
         * Any reflective failure is logged and leaves adInfo null, so a wrapper is still returned
         * and its getters fall back to their defaults.
         */
        static AdvertisingIdInfo fetchAdvertisingInfo(Context context) {
            Object adInfo = null;
            if (gmsAdsClass != null) {
                try {
                    adInfo = gmsAdsClass.getMethod("getAdvertisingIdInfo", Context.class)
                            .invoke(null, context);
                } catch (Exception e) {
                    Logger.log("Could not getAdvertisingIdInfo", e);
                }
            }
            return new GmsAdvertising.AdvertisingIdInfo(adInfo);
        }

        static void setSkipGmsCoreVersionCheck(boolean skip) {
            if (gmsAdsClass != null) {
                try {
                    gmsAdsClass.getMethod(
                            "setShouldSkipGmsCoreVersionCheck",
                            boolean.class)
                            .invoke(null, skip);
                } catch (Exception e) {
                    Logger.log("Could not setShouldSkipGmsCoreVersionCheck", e);
                }
            }
        }

        static final class AdvertisingIdInfo {
            private final Object info;
            private final Method isLimitAdTrackingEnabledMethod;
            private final Method getIdMethod;

            private AdvertisingIdInfo(Object info) {
                this.info = info;

                Method isLimitAdTrackingEnabledMethod = null;
                Method getIdMethod = null;

                if (this.info != null) {
                    Class gmsAdvertisingIdInfoClass = info.getClass();
                    try {
                        // If isLimitAdTrackingEnabled is missing, getId is never looked up and
                        // both stay null. If only getId is missing, the first method is kept.
                        isLimitAdTrackingEnabledMethod =
                                gmsAdvertisingIdInfoClass
                                        .getMethod("isLimitAdTrackingEnabled");
                        getIdMethod = gmsAdvertisingIdInfoClass.getMethod("getId");
                    } catch (NoSuchMethodException ignored) {
                    }
                }

                this.isLimitAdTrackingEnabledMethod = isLimitAdTrackingEnabledMethod;
                this.getIdMethod = getIdMethod;
            }

            public String getId() {
                if (info != null && getIdMethod != null) {
                    try {
                        return (String) getIdMethod.invoke(info);
                    } catch (Exception ignored) {
                    }
                }

                return null;
            }

            boolean isLimitAdTrackingEnabled() {
                if (info != null && isLimitAdTrackingEnabledMethod != null) {
                    try {
                        // A null result fails on unboxing and is caught, so it falls through to
                        // the true default below, as any invoke failure does.
                        return (Boolean) isLimitAdTrackingEnabledMethod
                                .invoke(info);
                    } catch (Exception ignored) {
                    }
                }

                return true;
            }
        }
    }
}
