/*
 * Holds the app's scheme strings and a static table that maps some native page schemes to the ajx
 * scheme of the matching page, which getAjxSchemeByNativeScheme looks up.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.Nullable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PageBackScheme {

    public static final String AJX_SCHEME = "yichengyyp://ajx?path=";

    public static final String AJX_SCHEME_PAGEID = "yichengyyp://ajx?pageid=";

    public static final String AJX_SCHEME_HEAD = "yichengyyp://ajx?";

    public static final String CAR_SELECT = "yichengyyp://drive/vehicleSelect";
    public static final String QR_SCAN = "yichengyyp://qrscan/mainView";
    public static final String FEEDBACK_LOCATION = "yichengyyp://feedback/location";

    /**
     * Keys are whole strings, so a native scheme carrying a query or any other difference gets no
     * mapping.
     */
    private static Map<String, String> sScheme = new HashMap<String, String>();

    static {
        // Each value is AJX_SCHEME plus a URL-encoded page path.
        sScheme.put(CAR_SELECT, AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js"));
        sScheme.put(FEEDBACK_LOCATION, AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/feedback/FeedbackLocation.page.js"));
    }

    @Nullable
    public static String getAjxSchemeByNativeScheme(String nativeSchema){
        if (nativeSchema == null) return null;
        return sScheme.get(nativeSchema);
    }

}
