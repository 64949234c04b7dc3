/*
 * Runs back navigation over the shared page stack that AMapPageUtil.getPagesStacks returns. Each
 * method walks a list of candidate schemes in order, rewrites mapped native schemes to their ajx
 * form through getTarget, and tries each one until a call returns true. Ajx schemes are matched
 * with PageBackAjx3Equal and all others with PageBackNativeEqual, and the stack work is handed to
 * PageBackUtil. The two AndStart variants inline the ajx stack walk so they keep the page they
 * land on. They then open a further scheme from there, unless that scheme names the same path as
 * the page returned to.
 */
package com.autonavi.business.pages.navigation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.ArrayList;
import java.util.List;

public class PageBackImpl implements IPageBack {

    /**
     * Returns to the first candidate found on the stack and skips empty entries. A null or empty
     * list, or a null context, gives false. No result is delivered, because resultType and
     * pageBundle are passed as null.
     */
    @Override
    public boolean back(List<String> schemes, IPageContext pageContext) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // getTarget runs before the prefix test, so a mapped native scheme such as CAR_SELECT
            // is matched as an ajx page.
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                result = PageBackUtil.backTo(pageContext, sch, null, null, new PageBackAjx3Equal());
            } else {
                result = PageBackUtil.backTo(pageContext, sch, null, null, new PageBackNativeEqual());
            }
            // Later candidates are tried only while every earlier one has returned false.
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Same search as back, but it lands on the page just below the matched one through
     * PageBackUtil.backBefore.
     */
    @Override
    public boolean backBefore(List<String> schemes, IPageContext pageContext) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                result = PageBackUtil.backBefore(pageContext, sch, null, null, new PageBackAjx3Equal());
            } else {
                result = PageBackUtil.backBefore(pageContext, sch, null, null, new PageBackNativeEqual());
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Same search as the two-argument back. When resultType is non-null, resultType and pageBundle
     * go to the page directly above the target before returning.
     */
    @Override
    public boolean back(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                result = PageBackUtil.backTo(pageContext, sch, resultType, pageBundle, new PageBackAjx3Equal());
            } else {
                result = PageBackUtil.backTo(pageContext, sch, resultType, pageBundle, new PageBackNativeEqual());
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * backBefore with a result: the matched page itself receives resultType and pageBundle, and
     * the page beneath it becomes the target.
     */
    @Override
    public boolean backBefore(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                result = PageBackUtil.backBefore(pageContext, sch, resultType, pageBundle, new PageBackAjx3Equal());
            } else {
                result = PageBackUtil.backBefore(pageContext, sch, resultType, pageBundle, new PageBackNativeEqual());
            }
            if (result) {
                break;
            }
        }
        return result;
    }
    /**
     * Goes back to the first matching candidate, then may open the scheme in open. It returns true
     * when the back succeeded, or when the new ajx page was started from the destination. A failed
     * back never starts open.
     */
    @Override
    public boolean backAndStart(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle, String open) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        String backPath = null;
        boolean isEqual = false;
        IPageContext desPageContext = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                if (TextUtils.isEmpty(sch) || pageContext == null) {
                    return false;
                }
                PageBackAjx3Equal ajx3Equal = new PageBackAjx3Equal();
                // The loop below repeats PageBackUtil.backTo so that the matched page context can
                // be kept in desPageContext. Every stack entry is cast to MvpHost.
                ArrayList<IPageController> pageStacks = AMapPageUtil.getPagesStacks();
                if (pageStacks == null) {
                    return false;
                }
                IPageContext tmpPopPageContext = null;
                Class<? extends IPageContext> cls = null;
                int index = 0;
                // The walk runs from the top of the stack down. index counts the pages visited,
                // including the match, and tmpPopPageContext ends as the page directly above the
                // match. Example: for stack A,B,C,D with D on top and B matching, index is 3, C
                // receives the result, and B's class is started with FLAG_BACK_TO 3.
                for (int i = pageStacks.size() - 1; i >= 0; i--) {
                    index++;
                    IPageContext mvpPageContext = ((MvpHost) (pageStacks.get(i))).getPageContext();
                    if (ajx3Equal.isEqual(sch, mvpPageContext)) {
                        cls = mvpPageContext.getClass();
                        desPageContext = mvpPageContext;
                        break;
                    }
                    tmpPopPageContext = mvpPageContext;
                }
                if (cls != null) {
                    if (resultType != null) {
                        if (tmpPopPageContext != null) {
                            tmpPopPageContext.setResult(resultType, pageBundle);
                        }
                    }
                    PageBundle backPageBundle = new PageBundle();
                    backPageBundle.setFlags(Page.FLAG_BACK_TO, index);
                    pageContext.startPage(cls, backPageBundle);
                    result = true;
                }
                // backPath is recorded even when the walk failed. After the loop it describes the
                // last candidate tried, which is the successful one when result is true.
                backPath = PageBackUtil.getAjxPath(sch);
            } else {
                result = PageBackUtil.backTo(pageContext, sch, resultType, pageBundle, new PageBackNativeEqual());
                // For a native scheme the path is everything before the first '?'; for example,
                // x/y?k=1 gives x/y.
                String[] split = sch.split("\\?");
                if (split != null && split.length > 0) {
                    backPath = split[0];
                }
            }
            if (result) {
                break;
            }
        }
        // open is reduced the same way as the back target so the two can be compared: an ajx
        // scheme by its decoded path= value, anything else by the part before '?'.
        String openPath = null;
        if (!TextUtils.isEmpty(open)) {
            if (open.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                openPath = PageBackUtil.getAjxPath(open);
            } else {
                String[] split = open.split("\\?");
                if (split != null && split.length > 0) {
                    openPath = split[0];
                }
            }
            // Equal paths mean the page returned to is already what open asks for, so no new page
            // is started.
            if (!TextUtils.isEmpty(openPath) && !TextUtils.isEmpty(backPath) && backPath.equals(openPath)) {
                isEqual = true;
            }
        }

        //如果没查找到相同页面，就需要求新加入
        if (result && !isEqual && !TextUtils.isEmpty(open)) {
            // An ajx open is started as a new Ajx3Page on top of the destination page with request
            // code -1, and the method returns true directly. desPageContext stays null when the
            // back went through the native branch, so in that case the scheme is sent to
            // DoNotUseTool.startScheme as an Intent instead.
            if (open.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && desPageContext != null) {
                Uri uri = Uri.parse(open);
                // getQueryParameter returns decoded values. A non-empty __bv__ is appended to the
                // page url as '&__bv__=' plus its value, and data is passed as the jsData object.
                String path = uri.getQueryParameter("path");
                String data = uri.getQueryParameter("data");
                String bv = uri.getQueryParameter("__bv__");
                if (!TextUtils.isEmpty(bv)) {
                    path = path + "&__bv__=" + bv;
                }
                PageBundle bundle = new PageBundle();
                bundle.putString("url", path);
                bundle.putObject("jsData", data);
                desPageContext.startPageForResult(Ajx3Page.class, bundle, -1);
                return true;
            } else {
                Intent pageStartIntent = new Intent();
                pageStartIntent.setData(Uri.parse(open));
                DoNotUseTool.startScheme(pageStartIntent);
            }
        }
        return result;
    }

    /**
     * Counterpart of backAndStart built on backBefore: the target and desPageContext are the page
     * just below the first match.
     */
    @Override
    public boolean backBeforeAndStart(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle, String open) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean result = false;
        String sch = null;
        String backPath = null;
        boolean isEqual = false;
        IPageContext desPageContext = null;
        for (String s : schemes) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sch = getTarget(s);
            if (sch.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                PageBackAjx3Equal ajx3Equal = new PageBackAjx3Equal();
                ArrayList<IPageController> pageStacks = AMapPageUtil.getPagesStacks();
                if (pageStacks == null) {
                    return false;
                }
                IPageContext tmpPopPageContext = null;
                Class<? extends IPageContext> cls = null;
                int index = 0;
                // tmpPopPageContext is updated before the test, so on a match it is the matched
                // page, and that page receives the result. Example: for stack A,B,C,D with D on
                // top and C matching, index is 3 and B is started.
                for (int i = pageStacks.size() - 1; i >= 0; i--) {
                    index++;
                    IPageContext mvpPageContext = ((MvpHost) (pageStacks.get(i))).getPageContext();
                    tmpPopPageContext = mvpPageContext;
                    if (ajx3Equal.isEqual(sch, tmpPopPageContext)) {
                        // A match at the bottom of the stack has no page below it, so cls stays
                        // null and this candidate fails.
                        if (i > 0) {
                            index++;
                            mvpPageContext = ((MvpHost) (pageStacks.get(i - 1))).getPageContext();
                            cls = mvpPageContext.getClass();
                            desPageContext = mvpPageContext;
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
                    pageContext.startPage(cls, backPageBundle);
                    result = true;
                }
                backPath = PageBackUtil.getAjxPath(sch);
            } else {
                result = PageBackUtil.backBefore(pageContext, sch, resultType, pageBundle, new PageBackNativeEqual());
                String[] split = sch.split("\\?");
                if (split != null && split.length > 0) {
                    backPath = split[0];
                }
            }
            if (result) {
                break;
            }
        }
        String openPath = null;
        if (!TextUtils.isEmpty(open)) {
            if (open.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                openPath = PageBackUtil.getAjxPath(open);
            } else {
                String[] split = open.split("\\?");
                if (split != null && split.length > 0) {
                    openPath = split[0];
                }
            }
            if (!TextUtils.isEmpty(openPath) && !TextUtils.isEmpty(backPath) && backPath.equals(openPath)) {
                isEqual = true;
            }
        }

        //如果没查找到相同页面，就需要求新加入
        if (result && !isEqual && !TextUtils.isEmpty(open)) {
            if (open.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && desPageContext != null) {
                Uri uri = Uri.parse(open);
                String path = uri.getQueryParameter("path");
                String data = uri.getQueryParameter("data");
                String bv = uri.getQueryParameter("__bv__");
                if (!TextUtils.isEmpty(bv)) {
                    path = path + "&__bv__=" + bv;
                }
                PageBundle bundle = new PageBundle();
                bundle.putString("url", path);
                bundle.putObject("jsData", data);
                desPageContext.startPageForResult(Ajx3Page.class, bundle, -1);
                return true;
            } else {
                Intent pageStartIntent = new Intent();
                pageStartIntent.setData(Uri.parse(open));
                DoNotUseTool.startScheme(pageStartIntent);
            }
        }
        return result;
    }

    // 将原生scheme映射为对应的ajx scheme，没有映射时返回原值
    private String getTarget(String s) {
        // For example, CAR_SELECT becomes AJX_SCHEME followed by its encoded page path, while
        // QR_SCAN has no entry and is returned as is.
        String sch = PageBackScheme.getAjxSchemeByNativeScheme(s);
        return sch == null ? s : sch;
    }
}
