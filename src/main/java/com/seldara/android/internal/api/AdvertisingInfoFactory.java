/*
 * Builds the advertising info for AdvertisingIdStore's cache. It first tells Play services to skip
 * its version check, then fetches through GmsAdvertising with the store's application context; the
 * Context argument is not used.
 */
package com.seldara.android.internal.api;

import android.content.Context;

import com.seldara.android.internal.ParamSingleton;

class AdvertisingInfoFactory implements ParamSingleton.ParamFactory<
        AdvertisingIdStore.GmsAdvertising.AdvertisingIdInfo, Context> {
    final AdvertisingIdStore store;

    AdvertisingInfoFactory(AdvertisingIdStore store) {
        this.store = store;
    }

    @Override
    public AdvertisingIdStore.GmsAdvertising.AdvertisingIdInfo create(Context ctx) {
        AdvertisingIdStore.GmsAdvertising.setSkipGmsCoreVersionCheck(true);
        return AdvertisingIdStore.GmsAdvertising.fetchAdvertisingInfo(store.context);
    }
}
