/*
 * Opens the application's private SharedPreferences under the name given at construction; it needs
 * AMapAppGlobal set, which BaseMapApplication.onCreate does.
 */
package com.autonavi.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.autonavi.amap.app.AMapAppGlobal;

public class MapSharePreference {

    private final String mName;

    public MapSharePreference(String name) {
        mName = name;
    }

    /**
     * The application's private SharedPreferences of this name.
     */
    public SharedPreferences sharedPrefs() {
        return AMapAppGlobal.getApplication().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }
}
