/*
 * Stores and checks downloaded update-hint resources in a per-version folder below the map's base
 * storage. prepareConfigPath builds and creates that folder. isUpdateConfigReady and
 * getNativeFilePath then find each hint's file by the last path segment of its URL, and accept it
 * only when its MD5 matches the expected value; Lottie archives are unzipped the first time they
 * are looked up. A separate pair of methods records and reads, per version and download phase,
 * whether the device was on Wi-Fi, using keys in shared preferences.
 */
package com.autonavi.business.app.update.config.downloader;

import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.business.app.update.AppUpdateInfo;
import com.autonavi.business.map.sp.IMapSharedPreferences;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.utils.FileUtil;
import com.autonavi.foundation.utils.MapSharePreference;
import com.autonavi.foundation.utils.NetworkUtil;
import com.autonavi.utils.encrypt.MD5Util;
import com.autonavi.utils.io.ZipUtil;

import java.io.File;
import java.util.List;

public class UpdateHintConfigDownloaderHelper {

    /**
     * Goes between the base storage path and the folder name; its leading and trailing slashes
     * keep the concatenation in prepareConfigPath well formed.
     */
    private static final String CONFIG_FOLDER = "/yicheng/updateConfig/";
    private static final String LOTTIE_IMAGE_FOLDER = "images";
    private static final String LOTTIE_DATA_SUFFIX = ".json";

    /**
     * Compared against UpdateHintInfo.mFileType in getNativeFilePath; any other value there leaves
     * the returned path empty.
     */
    public static final String UPDATE_CONFIG_FILE_TYPE_STATIC = "STATIC";
    public static final String UPDATE_CONFIG_FILE_TYPE_GIF = "GIF";
    public static final String UPDATE_CONFIG_FILE_TYPE_VIDEO = "VIDEO";
    public static final String UPDATE_CONFIG_FILE_TYPE_LOTTIE = "LOTTIE";

    public static final String SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI = "new_update_hint_config_file_download_apk_is_wifi";
    /**
     * These are the only two phase values the Wi-Fi flag methods accept; any other value makes the
     * writer do nothing and the reader return false.
     */
    public static final int APK_DOWNLOAD_START_WIFI_FALG = 0;
    public static final int APK_DOWNLOAD_END_WIFI_FALG = 1;

    /**
     * Returns the folder path with a trailing separator so callers can append file names directly,
     * e.g. base "/sd/map" and folder "v2" give "/sd/map/yicheng/updateConfig/v2/". Returns an
     * empty string when no base storage is available.
     */
    public static String prepareConfigPath(final String pFolderName) {
        String configPath = "";
        String path = FileUtil.getMapBaseStorage(AMapAppGlobal.getApplication());
        if (!TextUtils.isEmpty(path)) {
            configPath = path + CONFIG_FOLDER + pFolderName + File.separator;
            File file = new File(configPath);
            // Directories are created only when missing; a SecurityException is logged and the
            // path is still returned.
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return configPath;
    }

    public static void addDownloadrApkWiFiFlag(String pVersion, int pDownloaderState) {
        if (!TextUtils.isEmpty(pVersion) && (pDownloaderState == APK_DOWNLOAD_START_WIFI_FALG || pDownloaderState == APK_DOWNLOAD_END_WIFI_FALG)) {
            // a network check result of 1 means Wi-Fi
            boolean isWifi = 1 == NetworkUtil.getCheckNetWork(AMapAppGlobal.getApplication());
            // The key joins the fixed prefix, the upper-cased version and the phase, so version
            // "v9.1" at phase 0 is stored under the prefix followed by "V9.10".
            // isDownloaderApkWithWiFiFlag must rebuild exactly this key to read it back.
            MapSharePreference networkTypeSp = new MapSharePreference("SharedPreferences");
            networkTypeSp.sharedPrefs().edit().putBoolean(SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI + pVersion.toUpperCase() + pDownloaderState, isWifi).apply();
        }
    }

    /**
     * Returns false when the version is empty, the phase is outside the accepted two values, the
     * preferences service is unavailable, or no flag was recorded for that version and phase.
     */
    public static boolean isDownloaderApkWithWiFiFlag(String pVersion, int pDownloaderState) {
        if (!TextUtils.isEmpty(pVersion) && (pDownloaderState == APK_DOWNLOAD_START_WIFI_FALG || pDownloaderState == APK_DOWNLOAD_END_WIFI_FALG)) {
            IMapSharedPreferences networkTypeSp = AMapServiceManager.getService(IMapSharedPreferences.class);
            if (null != networkTypeSp) {
                return networkTypeSp.getSharedPreferences("SharedPreferences").getBoolean(SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI + pVersion.toUpperCase() + pDownloaderState, false);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Any exception thrown during decompression is caught, printed and reported as false.
     */
    public static boolean unZipFile(String pSourceZipFilePath, String pDesFileDir) {
        try {
            ZipUtil.decompress(pSourceZipFilePath, pDesFileDir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Entries that lack a URL or an MD5 are skipped rather than failing, so a list in which every
     * entry is skipped still counts as ready. Checking stops at the first entry whose file is
     * missing or has a mismatched hash, e.g. entries A (verified), B (no MD5) and C (missing file)
     * give false at C.
     */
    public static boolean isUpdateConfigReady(String pUpdateInfoDirPath, List<AppUpdateInfo.UpdateHintInfo> pUpdateHintInfoList) {
        if (TextUtils.isEmpty(pUpdateInfoDirPath) || null == pUpdateHintInfoList || pUpdateHintInfoList.size() == 0) {
            return false;
        }

        File file = new File(pUpdateInfoDirPath);
        if (!file.exists() || file.isFile()) {
            return false;
        }

        boolean result = true;
        for (AppUpdateInfo.UpdateHintInfo updateHintInfo : pUpdateHintInfoList) {
            if (TextUtils.isEmpty(updateHintInfo.mURL) || TextUtils.isEmpty(updateHintInfo.mMD5)) {
                continue;
            }
            result = isFileDownLoadComplete(pUpdateInfoDirPath, updateHintInfo);
            if (!result) {
                break;
            }

        }
        return result;
    }

    /**
     * Returns an empty string unless the hint's downloaded file exists and its hash verifies.
     */
    public static String getNativeFilePath(String pUpdateInfoDirPath, AppUpdateInfo.UpdateHintInfo updateHintInfo) {

        String nativeFilePath = "";

        if (TextUtils.isEmpty(pUpdateInfoDirPath) || null == updateHintInfo) {
            return nativeFilePath;
        }

        boolean result = isFileDownLoadComplete(pUpdateInfoDirPath, updateHintInfo);
        if (result) {
            switch (updateHintInfo.mFileType) {
                case UPDATE_CONFIG_FILE_TYPE_STATIC:
                case UPDATE_CONFIG_FILE_TYPE_GIF:
                case UPDATE_CONFIG_FILE_TYPE_VIDEO:
                    nativeFilePath = pUpdateInfoDirPath + getFileName(updateHintInfo.mURL, true);
                    break;
                // A Lottie hint's downloaded file is an archive. Its JSON, named by mOrderNum
                // (e.g. "3.json"), is extracted into the same folder on the first request. The
                // path is returned whether or not the extraction succeeded.
                case UPDATE_CONFIG_FILE_TYPE_LOTTIE:
                    nativeFilePath = pUpdateInfoDirPath + updateHintInfo.mOrderNum + LOTTIE_DATA_SUFFIX;
                    File file = new File(nativeFilePath);
                    if (!file.exists()) {
                        unZipFile(pUpdateInfoDirPath + getFileName(updateHintInfo.mURL, true), pUpdateInfoDirPath);
                    }
                    break;
            }
        }
        return nativeFilePath;
    }

    /**
     * Calls prepareConfigPath, so the folder is created as a side effect; if no base storage
     * exists, the result is just "images/".
     */
    public static String getLottieImagePath(String pUpdateInfoDir) {
        return UpdateHintConfigDownloaderHelper.prepareConfigPath(pUpdateInfoDir) + LOTTIE_IMAGE_FOLDER + File.separator;
    }

    /**
     * Expects the directory path to end with a separator, as prepareConfigPath provides, because
     * the file name is appended without adding one.
     */
    protected static boolean isFileDownLoadComplete(String pUpdateInfoDirPath, AppUpdateInfo.UpdateHintInfo updateHintInfo) {
        if (null == updateHintInfo || TextUtils.isEmpty(updateHintInfo.mURL)) {
            return false;
        }
        boolean result = true;

        String downloadFilePath = pUpdateInfoDirPath + getFileName(updateHintInfo.mURL, true);
        File desFile = new File(downloadFilePath);
        if (!desFile.exists()) {
            result = false;
        }
        if (result) {
            result = isFileLegal(desFile, updateHintInfo.mMD5);
        }

        return result;

    }

    public static String getFileName(String filePath, boolean pContainSuffix) {
        String fileName = "";
        if (TextUtils.isEmpty(filePath)) {
            return fileName;
        }
        int start = filePath.lastIndexOf(File.separator);
        if (start >= 0) {
            try {
                if (pContainSuffix) {
                    fileName = filePath.substring(start + 1);
                } else {
                    int suffixStart = filePath.lastIndexOf(".");
                    fileName = filePath.substring(start + 1, suffixStart);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    /**
     * The comparison ignores case, so upper- and lower-case hex digests both match. A null or
     * missing file, or an empty expected hash, yields false.
     */
    public static boolean isFileLegal(File pDesFile, final String pRealMD5) {
        boolean result = false;
        if (pDesFile == null || !pDesFile.exists() || TextUtils.isEmpty(pRealMD5)) {
            return result;
        }
        String fileMd5 = MD5Util.getFileMD5(pDesFile);
        if (pRealMD5.equalsIgnoreCase(fileMd5)) {
            return true;
        }
        return result;
    }

    public static void log(final String pTag, final String pMsg) {
    }
}
