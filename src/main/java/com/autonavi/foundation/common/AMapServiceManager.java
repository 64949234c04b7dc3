package com.autonavi.foundation.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Services registered by the application at start, looked up by their interface.
 */
public class AMapServiceManager {

    private static final Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();

    /**
     * Returns null for a service that nobody registered.
     */
    public static <T> T getService(Class<T> cls) {
        return cls.cast(sServices.get(cls));
    }

    public static <T> void register(Class<T> cls, T service) {
        sServices.put(cls, service);
    }
}
