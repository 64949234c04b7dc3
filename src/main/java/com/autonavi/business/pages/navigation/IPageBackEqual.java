package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;

/**
 * Tells whether a page on the stack is the page of a scheme.
 */
public interface IPageBackEqual {

    boolean isEqual(String scheme, IPageContext pageContext);
}
