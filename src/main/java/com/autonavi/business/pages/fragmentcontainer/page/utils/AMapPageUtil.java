package com.autonavi.business.pages.fragmentcontainer.page.utils;

import com.autonavi.business.pages.framework.IPageController;

import java.util.ArrayList;

public class AMapPageUtil {

    private static final ArrayList<IPageController> sPageStack = new ArrayList<IPageController>();

    /**
     * The live page stack, bottom page first, top page last.
     */
    public static ArrayList<IPageController> getPagesStacks() {
        return sPageStack;
    }
}
