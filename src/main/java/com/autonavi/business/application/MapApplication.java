/*
 * Supplies the application configuration, choosing between a config provided by a subclass in SDK
 * mode and one filled in directly here. Each time the config is requested, it records the chosen
 * mode in LocalRes.isSDK.
 */
package com.autonavi.business.application;

import com.autonavi.foundation.utils.LocalRes;

public class MapApplication extends BaseMapApplication {

    @Override
    public ApplicationConfig getApplicationConfig() {

        // isSdk returns false in this class, so only subclasses that override it reach this
        // branch. Such subclasses must also override getConfig, whose default here returns null.
        if (isSdk()) {
            LocalRes.isSDK = true;
            return getConfig();
        } else {
            LocalRes.isSDK = false;
            ApplicationConfig applicationConfig = new ApplicationConfig();

            applicationConfig.setEmAppKey("YOUR_EM_APP_KEY");
            
            applicationConfig.setCloudPushAppKey("YOUR_CLOUD_PUSH_APP_KEY");
            applicationConfig.setCloudPushAppSecret("YOUR_CLOUD_PUSH_APP_SECRET");
            applicationConfig.setXiaomiPushId("YOUR_XIAOMI_PUSH_ID");
            applicationConfig.setXiaomiPushKey("YOUR_XIAOMI_PUSH_KEY");
            applicationConfig.setOppoPushKey("YOUR_OPPO_PUSH_KEY");
            applicationConfig.setOppoPushSecret("YOUR_OPPO_PUSH_SECRET");

            applicationConfig.setWechatAppId("YOUR_WECHAT_APP_ID");
            applicationConfig.setTecentAppId("YOUR_TENCENT_APP_ID");
            applicationConfig.setDingTalkAppId("YOUR_DINGTALK_APP_ID");

            applicationConfig.setAmapOpenSdkKey("YOUR_AMAP_OPEN_SDK_KEY");

            return applicationConfig;
        }
    }

    protected boolean isSdk() {
        return false;
    }

    protected ApplicationConfig getConfig() {
        return null;
    }

    @Override
    public boolean isSupportImmersive() {
        return true;
    }
}
