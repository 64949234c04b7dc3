package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.List;

/**
 * Goes back through the page stack to the page of the first scheme in the list that is found.
 */
public interface IPageBack {

    boolean back(List<String> schemes, IPageContext pageContext);

    boolean backBefore(List<String> schemes, IPageContext pageContext);

    boolean back(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle);

    boolean backBefore(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle);

    boolean backAndStart(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle, String open);

    boolean backBeforeAndStart(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle pageBundle, String open);
}
