package com.autonavi.foundation.common;

import java.util.HashMap;
import java.util.Map;

public class PageBundle {

    private final Map<String, Object> mValues = new HashMap<String, Object>();

    int mFlag;
    int mFlagCount;

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putObject(String key, Object value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return (String) mValues.get(key);
    }

    /**
     * Page.FLAG_BACK_TO with count n makes startPage return to the page standing n-th from the top.
     */
    public void setFlags(int flag, int count) {
        mFlag = flag;
        mFlagCount = count;
    }
}
