/*
 * Uses double-checked locking: the volatile read lets later calls skip the lock, and the inner
 * check stops two racing first calls from both creating. The parameters of later calls are
 * ignored.
 */
package com.seldara.android.internal;

/**
 * Holds one value, created from the parameter of the first get call.
 */
public final class ParamSingleton<T, P> {
    private final ParamFactory<T, P> factory;
    private volatile T instance;

    public ParamSingleton(ParamFactory<T, P> factory) {
        this.factory = factory;
    }

    public T get(P param) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    // A null result leaves the field empty, so the factory runs again next time.
                    instance = factory.create(param);
                }
            }
        }
        return instance;
    }

    public interface ParamFactory<T, P> {
        T create(P param);
    }
}
