package com.autonavi.business.map.sp;

import android.content.SharedPreferences;

public interface IMapSharedPreferences {

    /**
     * The application's private SharedPreferences of that name.
     */
    SharedPreferences getSharedPreferences(String name);
}
