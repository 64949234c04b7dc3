package com.autonavi.business.application;

import android.app.Application;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.map.sp.IMapSharedPreferences;
import com.autonavi.business.pages.navigation.IPageBack;
import com.autonavi.business.pages.navigation.PageBackImpl;
import com.autonavi.business.pages.navigation.PageBackScheme;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.utils.MapSharePreference;

/**
 * The program's start: the host creates the application named in the manifest and calls onCreate,
 * which registers the services that the pages and helpers ask AMapServiceManager for.
 */
public abstract class BaseMapApplication extends Application {

    // 页面清单中ajx页面的scheme，即不带"?"的AJX_SCHEME_HEAD
    private static final String AJX_PAGE_SCHEME = PageBackScheme.AJX_SCHEME_HEAD.split("\\?")[0];

    @Override
    public void onCreate() {
        super.onCreate();
        AMapAppGlobal.setApplication(this);
        AMapServiceManager.register(IPageBack.class, new PageBackImpl());
        AMapServiceManager.register(IPageManifest.class, scheme -> AJX_PAGE_SCHEME.equals(scheme) ? Ajx3Page.class : null);
        AMapServiceManager.register(IMapSharedPreferences.class, name -> new MapSharePreference(name).sharedPrefs());
        // Sets LocalRes.isSDK from the start.
        getApplicationConfig();
    }

    public abstract ApplicationConfig getApplicationConfig();

    public abstract boolean isSupportImmersive();
}
