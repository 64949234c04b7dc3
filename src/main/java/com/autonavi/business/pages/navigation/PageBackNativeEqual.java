package com.autonavi.business.pages.navigation;

import android.text.TextUtils;

import com.autonavi.foundation.common.IPageContext;

/**
 * Matches a native scheme against a page by the page class that the manifest gives for the scheme
 * without its query.
 */
public class PageBackNativeEqual implements IPageBackEqual {
    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        return pageContext.getClass() == PageBackUtil.findClassByScheme(scheme.split("\\?")[0]);
    }
}
