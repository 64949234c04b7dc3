/*
 * Checks, under Robolectric, how the application named in the manifest starts, and the fallbacks
 * of ApplicationConfig. Robolectric creates and starts that application before each test, so its
 * onCreate has already filled AMapAppGlobal and the service registry that the assertions read.
 */
package com.autonavi.business.application;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.map.sp.IMapSharedPreferences;
import com.autonavi.business.pages.navigation.IPageBack;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.utils.LocalRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapApplicationTest {

    @Test
    public void hostStartsTheApplicationFromTheManifest() {
        // The manifest's application is MapApplication; startup registered all three services and
        // left isSDK false.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MapApplication);
        MapApplication application = (MapApplication) RuntimeEnvironment.getApplication();
        assertSame(application, AMapAppGlobal.getApplication());
        assertNotNull(AMapServiceManager.getService(IPageBack.class));
        assertNotNull(AMapServiceManager.getService(IPageManifest.class));
        assertNotNull(AMapServiceManager.getService(IMapSharedPreferences.class));
        assertFalse(LocalRes.isSDK);

        // The config that the application builds returns the values it was given for these keys.
        ApplicationConfig config = application.getApplicationConfig();
        assertEquals("YOUR_EM_APP_KEY", config.getEmAppKey());
        assertEquals("YOUR_WECHAT_APP_ID", config.getWechatAppId());
        assertEquals("YOUR_OPPO_PUSH_SECRET", config.getOppoPushSecret());
    }

    @Test
    public void configFallsBackForMissingValues() {
        // A fresh config holds no values, so its getters fall back.
        ApplicationConfig config = new ApplicationConfig();
        // It is called twice so that the log count below can tell a kept value from a second
        // fallback.
        assertEquals("", config.getDingTalkAppId());
        assertEquals("", config.getDingTalkAppId());
        // The null value was replaced and kept, so it is logged only once.
        assertEquals(1, ShadowLog.getLogsForTag("ApplicationConfig").size());

        // This getter falls back to its own default rather than to an empty string.
        assertEquals("YOUR_TEST_EM_APP_KEY", config.getEmAppKey());

        // An empty value that is set counts as missing, so the default comes back; a non-empty
        // value is kept.
        config.setAmapOpenSdkKey("");
        assertEquals("YOUR_AMAP_OPEN_SDK_KEY", config.getAmapOpenSdkKey());
        config.setAmapOpenSdkKey("key");
        assertEquals("key", config.getAmapOpenSdkKey());
    }
}
