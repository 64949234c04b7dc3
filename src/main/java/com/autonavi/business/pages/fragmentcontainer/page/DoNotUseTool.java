package com.autonavi.business.pages.fragmentcontainer.page;

import android.content.Intent;
import android.net.Uri;

import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

public class DoNotUseTool {

    private static final String TAG = "DoNotUseTool";

    /**
     * Opens on top of the stack the page that the manifest gives for the intent's scheme without
     * its query, with the scheme's path, data and pageid values in its bundle. A scheme with no
     * page opens nothing.
     */
    public static void startScheme(Intent intent) {
        Uri uri = intent.getData();
        String scheme = uri.toString().split("\\?")[0];
        Class pageClass = AMapServiceManager.getService(IPageManifest.class).getPage(scheme);
        if (pageClass == null) {
            Logs.e(TAG, "不存在Action为：" + scheme + "的Page");
            return;
        }
        PageBundle bundle = new PageBundle();
        bundle.putString("url", uri.getQueryParameter("path"));
        bundle.putObject("jsData", uri.getQueryParameter("data"));
        bundle.putString("pageid", uri.getQueryParameter("pageid"));
        Page.open(pageClass, bundle);
    }
}
