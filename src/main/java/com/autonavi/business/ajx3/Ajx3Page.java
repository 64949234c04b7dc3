package com.autonavi.business.ajx3;

import com.autonavi.foundation.common.Page;

/**
 * A page of the ajx engine, named by the "url" and "pageid" of its bundle. Its view would be drawn
 * by the ajx engine, a renderer that this project does not hold, so this page holds no view.
 */
public class Ajx3Page extends Page implements Ajx3PageInterface {

    @Override
    public String getAjxPageId() {
        return getArguments().getString("pageid");
    }

    @Override
    public String getAjx3Url() {
        return getArguments().getString("url");
    }
}
