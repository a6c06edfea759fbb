/*
 * Uses getApplicationContext() as the HashMap key, so an Activity and its Application share one
 * value. Because get is synchronized, concurrent first calls create only one value. Nothing in the
 * class removes an entry.
 */
package com.seldara.android.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one value per application context; the factory is given the application context.
 */
public final class ContextSingleton<T, C extends Context> {
    private final ParamSingleton.ParamFactory<T, C> factory;
    private final Map<Context, T> instances = new HashMap<>();

    public ContextSingleton(ParamSingleton.ParamFactory<T, C> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get(C context) {
        Context appContext = context.getApplicationContext();
        T instance = instances.get(appContext);
        // A factory that returns null is called again on the next get, because null reads as
        // missing.
        if (instance == null) {
            // The factory gets the application context, so a stored value never holds a
            // short-lived Activity.
            instance = factory.create((C) appContext);
            instances.put(appContext, instance);
        }
        return instance;
    }
}
