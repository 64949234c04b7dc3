/*
 * Lets a page start another page class with a bundle, and set the result for the page it returns
 * to.
 */
package com.autonavi.foundation.common;

public interface IPageContext {

    void startPage(Class<? extends IPageContext> cls, PageBundle bundle);

    void startPageForResult(Class<? extends IPageContext> cls, PageBundle bundle, int requestCode);

    void setResult(Page.ResultType resultType, PageBundle bundle);
}
