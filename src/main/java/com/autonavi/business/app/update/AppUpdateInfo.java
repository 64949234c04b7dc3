package com.autonavi.business.app.update;

public class AppUpdateInfo {

    /**
     * A hint file to download: its URL, MD5, type (STATIC, GIF, VIDEO or LOTTIE) and order number.
     */
    public static class UpdateHintInfo {
        public String mURL;
        public String mMD5;
        public String mFileType;
        public int mOrderNum;
    }
}
