/*
 * Performs the stack searches behind PageBackImpl. It reads the current page stack from
 * AMapPageUtil and walks it from the top with a caller-supplied IPageBackEqual. It navigates by
 * starting the found page's class from the calling context, with FLAG_BACK_TO and a page count. It
 * also provides isAjx3PageEqual to compare a page's ajx id and url, getAjxPath to pull a scheme's
 * path, and a manifest lookup from scheme to page class.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3PageInterface;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.net.URLDecoder;
import java.util.ArrayList;

class PageBackUtil {

    private static final String TAG = "PageBackImpl";

    /**
     * Looks the scheme up in the IPageManifest service; a missing page is logged and null is
     * returned.
     */
    public static final Class findClassByScheme(String scheme) {
        IPageManifest manifest = AMapServiceManager.getService(IPageManifest.class);
        Class pageClass = manifest.getPage(scheme);
        if (pageClass == null) {
            Logs.e(TAG, "不存在Action为：" + scheme + "的Page");
        }
        return pageClass;
    }

    /**
     * 返回到页面栈中的指定页面
     */
    public static boolean backTo(IPageContext pageContext, String scheme, Page.ResultType resultType, PageBundle pageBundle, IPageBackEqual equalI) {
        // Returns false without navigating for an empty scheme, a null context, a null stack, a
        // null equality check or no match.
        if (TextUtils.isEmpty(scheme) || pageContext == null) {
            return false;
        }

        ArrayList<IPageController> pageStacks = AMapPageUtil.getPagesStacks();
        if (pageStacks == null) {
            return false;
        }

        IPageContext tmpPopPageContext = null;
        Class<? extends IPageContext> cls = null;
        int index = 0;
        // Example: for stack A,B with B on top and A matching, index ends at 2 and B, the page
        // just above the match, gets setResult.
        for (int i = pageStacks.size() - 1; i >= 0; i--) {
            index++;
            IPageContext mvpPageContext = ((MvpHost) (pageStacks.get(i))).getPageContext();
            if (equalI != null && equalI.isEqual(scheme, mvpPageContext)) {
                cls = mvpPageContext.getClass();
                break;
            }
            tmpPopPageContext = mvpPageContext;
        }
        if (cls != null) {
            // When the top page itself matches, no page lies above it, so no result is set.
            if (resultType != null) {
                if (tmpPopPageContext != null) {
                    tmpPopPageContext.setResult(resultType, pageBundle);
                }
            }
            PageBundle backPageBundle = new PageBundle();
            backPageBundle.setFlags(Page.FLAG_BACK_TO, index);
            pageContext.startPage(cls, backPageBundle);
            return true;
        }
        return false;
    }

    /**
     * Like backTo, but the page started is the one directly below the match, and the matched page
     * receives the result.
     */
    public static boolean backBefore(IPageContext pageContext, String scheme, Page.ResultType resultType, PageBundle pageBundle, IPageBackEqual equalI) {
        if (TextUtils.isEmpty(scheme) || pageContext == null) {
            return false;
        }

        ArrayList<IPageController> pageStacks = AMapPageUtil.getPagesStacks();
        if (pageStacks == null) {
            return false;
        }

        IPageContext tmpPopPageContext = null;
        Class<? extends IPageContext> cls = null;
        int index = 0;
        for (int i = pageStacks.size() - 1; i >= 0; i--) {
            index++;
            IPageContext mvpPageContext = ((MvpHost) (pageStacks.get(i))).getPageContext();
            tmpPopPageContext = mvpPageContext;
            // For stack A,B with B on top and matching, index becomes 2 and A is started. A match
            // at the bottom has no page beneath it and yields false.
            if (equalI != null && equalI.isEqual(scheme, tmpPopPageContext)) {
                if (i > 0) {
                    index++;
                    mvpPageContext = ((MvpHost) (pageStacks.get(i - 1))).getPageContext();
                    cls = mvpPageContext.getClass();
                    break;
                }
            }
        }
        if (cls != null) {
            if (tmpPopPageContext != null && resultType != null) {
                tmpPopPageContext.setResult(resultType, pageBundle);
            }
            PageBundle backPageBundle = new PageBundle();
            backPageBundle.setFlags(Page.FLAG_BACK_TO, index);
            Logs.d("AmapPage", "startPage index=" + index);
            pageContext.startPage(cls, backPageBundle);
            return true;
        }
        return false;
    }

    /**
     * Only Ajx3PageInterface pages can match. When both values are given, the page id and the url
     * must both be equal. When only one is given, that one decides. When neither is given, the
     * result is false.
     */
    static final boolean isAjx3PageEqual(@NonNull IPageContext pageContext, String path, String pageid) {
        boolean result = false;
        if (pageContext instanceof Ajx3PageInterface) {
            Ajx3PageInterface ajx3PageInterface = ((Ajx3PageInterface) pageContext);
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(pageid)) {
                if (pageid.equals(ajx3PageInterface.getAjxPageId())
                        && path.equals(ajx3PageInterface.getAjx3Url())) {
                    result = true;
                }
            } else if (!TextUtils.isEmpty(pageid) && TextUtils.isEmpty(path)) {
                if (pageid.equals(ajx3PageInterface.getAjxPageId())) {
                    result = true;
                }
            } else if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(pageid)) {
                if (path.equals(ajx3PageInterface.getAjx3Url())) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Stops at the first path= parameter. Returns null for a null scheme, for a scheme without the
     * ajx head or with nothing after it, or when no path= is present. Otherwise it returns the
     * URL-decoded value; for example, path=a%2Fb gives a/b.
     */
    static String getAjxPath(String scheme) {
        if (scheme == null) {
            return null;
        }
        String path = null;
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > PageBackScheme.AJX_SCHEME_HEAD.length()) {
            String str = scheme.substring(PageBackScheme.AJX_SCHEME_HEAD.length());
            if (str == null) {
                return null;
            }
            final String[] split = str.split("&");
            if (split == null || split.length <= 0) {
                return null;
            }
            for (String s : split) {
                if (s.startsWith("path=")) {
                    path = s.substring("path=".length());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = URLDecoder.decode(path);
        }
        return path;
    }
}
