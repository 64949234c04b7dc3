/*
 * Checks the update-hint helper under Robolectric: where its config folders lie, how it records
 * whether an APK download ran on Wi-Fi, when a set of downloaded hint files counts as ready, and
 * which local file stands for a hint. Files are written into folders that the helper itself
 * prepares, so the checks run against the app's real external files folder.
 */
package com.autonavi.business.app.update.config.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.autonavi.business.app.update.AppUpdateInfo;
import com.autonavi.foundation.utils.FileUtil;
import com.autonavi.utils.encrypt.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateHintConfigDownloaderHelperTest {

    /**
     * The MD5 the tests expect for a file holding the bytes of "hello".
     */
    private static final String HELLO_MD5 = "5d41402abc4b2a76b9719d911017c592";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every hint gets order number 3, and the LOTTIE check relies on it, since the json it expects
     * is named 3.json.
     */
    private static AppUpdateInfo.UpdateHintInfo hint(String url, String md5, String fileType) {
        AppUpdateInfo.UpdateHintInfo info = new AppUpdateInfo.UpdateHintInfo();
        info.mURL = url;
        info.mMD5 = md5;
        info.mFileType = fileType;
        info.mOrderNum = 3;
        return info;
    }

    /**
     * Makes the shadow ConnectivityManager report an active, connected network of the given type,
     * so the helper sees Wi-Fi or mobile as the test needs.
     */
    private void connect(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void configFoldersLieUnderTheMapStorage() {
        String base = FileUtil.getMapBaseStorage(context);
        assertFalse(base.isEmpty());
        // The path keeps its trailing slash, and the folder is created as a side effect.
        assertEquals(base + "/yicheng/updateConfig/v2/", UpdateHintConfigDownloaderHelper.prepareConfigPath("v2"));
        assertTrue(new File(base + "/yicheng/updateConfig/v2/").isDirectory());
        // The images path ends in images/, but only its version folder is checked to exist.
        assertEquals(base + "/yicheng/updateConfig/v3/images/", UpdateHintConfigDownloaderHelper.getLottieImagePath("v3"));
        assertTrue(new File(base + "/yicheng/updateConfig/v3/").isDirectory());
    }

    @Test
    public void wifiFlagIsRecordedForStartAndEndStates() {
        connect(ConnectivityManager.TYPE_WIFI);
        // Neither state 2 nor an empty version writes anything, so this preferences file stays
        // empty.
        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("v9.1", 2);
        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("", 0);
        assertTrue(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getAll().isEmpty());

        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("v9.1", 0);
        assertTrue(UpdateHintConfigDownloaderHelper.isDownloaderApkWithWiFiFlag("v9.1", 0));

        connect(ConnectivityManager.TYPE_MOBILE);
        // On a mobile network the flag for state 1 is still stored, under the prefix plus the
        // upper-cased version plus the state: "V9.1" and "1" give "V9.11". Its value then reads as
        // not Wi-Fi.
        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("v9.1", 1);
        assertTrue(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).contains(UpdateHintConfigDownloaderHelper.SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI + "V9.11"));
        assertFalse(UpdateHintConfigDownloaderHelper.isDownloaderApkWithWiFiFlag("v9.1", 1));
    }

    @Test
    public void configIsReadyWhenEveryCheckedFileHasItsMd5() throws Exception {
        String dir = UpdateHintConfigDownloaderHelper.prepareConfigPath("ready");
        Files.write(new File(dir, "a.png").toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        // A file that matches an upper-cased MD5, and a hint with no MD5 whose file b.png is
        // absent, still make the set ready.
        assertTrue(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(dir, Arrays.asList(
                hint("http://host/a.png", HELLO_MD5.toUpperCase(), "STATIC"), hint("http://host/b.png", null, "STATIC"))));
        // A wrong MD5 for an existing file makes the set not ready.
        assertFalse(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(dir, Collections.singletonList(hint("http://host/a.png", "0", "STATIC"))));
        // A missing file whose hint has an MD5 also fails.
        assertFalse(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(dir, Collections.singletonList(hint("http://host/c.png", HELLO_MD5, "STATIC"))));
    }

    @Test
    public void nativeFilePathUnpacksALottieZip() throws Exception {
        String dir = UpdateHintConfigDownloaderHelper.prepareConfigPath("files");
        Files.write(new File(dir, "a.png").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // A STATIC hint gives the downloaded file's own path.
        assertEquals(dir + "a.png", UpdateHintConfigDownloaderHelper.getNativeFilePath(dir, hint("http://host/a.png", HELLO_MD5, "STATIC")));

        File zip = new File(dir, "anim.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("3.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("images/img_0.png"));
            out.write(1);
        }
        // The zip's own MD5 makes the hint match. The LOTTIE hint then yields the json named by
        // its order number, 3, after the zip is unpacked into the same folder, images included.
        String path = UpdateHintConfigDownloaderHelper.getNativeFilePath(dir, hint("http://host/anim.zip", MD5Util.getFileMD5(zip), "LOTTIE"));
        assertEquals(dir + "3.json", path);
        assertEquals("{}", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "images/img_0.png").isFile());
    }
}
