/*
 * Checks whether a page context is the ajx page that a back scheme points to. It takes the path
 * and pageid parameters from the scheme's query and passes them, URL-decoded, to
 * PageBackUtil.isAjx3PageEqual. A scheme without the ajx head leaves both values null, so it never
 * matches.
 */
package com.autonavi.business.pages.navigation;

import android.text.TextUtils;

import com.autonavi.foundation.common.IPageContext;

import java.net.URLDecoder;

public class PageBackAjx3Equal implements IPageBackEqual {
    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        String path = null;
        String pageId = null;
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > PageBackScheme.AJX_SCHEME_HEAD.length()) {
            String str = scheme.substring(PageBackScheme.AJX_SCHEME_HEAD.length());
            if (str == null) {
                return false;
            }
            final String[] split = str.split("&");
            if (split == null || split.length <= 0) {
                return false;
            }
            for (String s : split) {
                // A repeated key overwrites the earlier value, so the last path= and pageid= win.
                // Values are split on '&' before decoding, so an encoded '&' inside a value
                // survives.
                if (s.startsWith("path=")) {
                    path = s.substring("path=".length());
                } else if (s.startsWith("pageid=")) {
                    pageId = s.substring("pageid=".length());
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = URLDecoder.decode(path);
        }
        if (!TextUtils.isEmpty(pageId)) {
            pageId = URLDecoder.decode(pageId);
        }
        return PageBackUtil.isAjx3PageEqual(pageContext, path, pageId);
    }
}
