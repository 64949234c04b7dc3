package com.autonavi.foundation.common;

import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;

import java.util.ArrayList;

/**
 * The base of the pages that the page stack holds. A page keeps the bundle it was started with.
 */
public class Page implements IPageContext, IPageController, MvpHost {

    public enum ResultType {
        NONE, CANCEL, OK
    }

    public static final int FLAG_BACK_TO = 4;

    private PageBundle mArguments;
    private ResultType mResultType;
    private PageBundle mResultData;

    /**
     * Puts a new cls page holding bundle on top of the stack. With FLAG_BACK_TO and count n it
     * instead returns to the page standing n-th from the top: the n - 1 pages above it are removed,
     * and the result set on the last one removed is handed to it.
     */
    public static void open(Class<? extends IPageContext> cls, PageBundle bundle) {
        ArrayList<IPageController> stack = AMapPageUtil.getPagesStacks();
        if (bundle != null && bundle.mFlag == FLAG_BACK_TO) {
            Page destination = (Page) stack.get(stack.size() - bundle.mFlagCount);
            Page removed = null;
            while (stack.get(stack.size() - 1) != destination) {
                removed = (Page) stack.remove(stack.size() - 1);
            }
            if (removed != null && removed.mResultType != null) {
                destination.onResult(removed.mResultType, removed.mResultData);
            }
            return;
        }
        Page page;
        try {
            page = (Page) cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("不能创建Page：" + cls, e);
        }
        page.mArguments = bundle;
        stack.add(page);
    }

    public PageBundle getArguments() {
        return mArguments;
    }

    /**
     * Called on the page returned to with the result set on the page removed directly above it.
     */
    protected void onResult(ResultType resultType, PageBundle resultData) {
    }

    @Override
    public void startPage(Class<? extends IPageContext> cls, PageBundle bundle) {
        open(cls, bundle);
    }

    @Override
    public void startPageForResult(Class<? extends IPageContext> cls, PageBundle bundle, int requestCode) {
        open(cls, bundle);
    }

    @Override
    public void setResult(ResultType resultType, PageBundle bundle) {
        mResultType = resultType;
        mResultData = bundle;
    }

    @Override
    public IPageContext getPageContext() {
        return this;
    }
}
