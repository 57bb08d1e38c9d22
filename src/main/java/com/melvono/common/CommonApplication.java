/*
 * Acts as the application object and as a static singleton that other classes reach through
 * getInstance. Either Android calls onCreate, or init builds one around a given Application; both
 * then run load. load reads the channel name from manifest meta-data, creates the download folder
 * under external storage, checks whether the package is signed with a debug certificate to raise
 * the log level, and records the screen width. Other helpers read the package version and
 * meta-data values.
 */
package com.melvono.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.melvono.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CommonApplication extends Application {

    private static final String TAG = CommonApplication.class.getSimpleName();

    private static final String APP_NAME = "CaiXM";

    /**
     * Resolved when the class loads, so it uses the external storage path as it is at that moment.
     */
    public static final String HOME_DIR = Environment.getExternalStorageDirectory()
        .getAbsolutePath() + File.separator + APP_NAME;

    public static final String LOG_FILE_PATH = HOME_DIR + "/logs/debug.log";

    protected static CommonApplication instance;

    private String downloadPath;

    private String channelName;

    private int windowWidth;

    private boolean isDebugSignature = false;

    public int getWindowWidth() {
        return windowWidth;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Cached after the first call. A missing meta key leaves it null until load sets the default.
     */
    public String getEnv() {
        if (channelName == null) {
            Object channel = get("UMENG_CHANNEL");
            channelName = channel == null ? null : channel.toString();
        }

        return channelName;
    }

    /**
     * Returns the empty string when the package lookup throws.
     */
    public String getAppVersionName() {
        try {
            PackageInfo packageInfo = this.getPackageManager()
                .getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns -1 when the package lookup throws.
     */
    public int getAppVersionCode() {
        try {
            PackageInfo packageInfo = this.getPackageManager()
                .getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 初始化
     */
    public static void init(final Application app) {
        // A second call only logs a warning and keeps the first instance.
        if (instance != null) {
            LogUtil.w(TAG, "CommonApplication init already.");
            return;
        }
        instance = new CommonApplication();
        // attachBaseContext gives the new object app's context; without it the package manager,
        // system service and file calls in load would have no base context to use.
        instance.attachBaseContext(app);
        instance.load();
    }

    public static CommonApplication getInstance() {
        // Returns null when neither onCreate nor init has run yet; SessionData's constructor and
        // the context-free SharePreferencesUtil.get rely on it being set first.
        if (instance == null) {
            Log.d(TAG, "");
        }

        return instance;
    }

    /**
     * Returns the manifest application meta-data value for key, or null when the key is absent,
     * there is no meta-data, or the lookup throws.
     */
    public Object get(String key) {
        Object result = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(
                getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                result = info.metaData.get(key);
                Log.d(TAG, "Meta result=" + result);
            }
        } catch (Exception e) {
            Log.w(TAG, "getApplicationMetaValue fail.", e);
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any instance that init set earlier, so the system-created object wins.
        instance = this;

        load();
    }

    private void loadWindowsParam() {
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        windowWidth = metrics.widthPixels;// 屏幕宽（像素，如：480px）
        Log.d(TAG, "Screen info, width: " + metrics.widthPixels + ", height: " + metrics.heightPixels
            + ", dpis x: " + metrics.xdpi + ", y: " + metrics.ydpi + ", density: " + metrics.density
            + ", densityDpi: " + metrics.densityDpi);
    }

    private void load() {
        Log.d(TAG, "App start...");
        // getEnv caches into channelName, so this assignment keeps the same value; the default
        // below is stored in the field, and later getEnv calls return it.
        channelName = getEnv();
        Log.d(TAG, "App channel: " + channelName);
        // A missing or empty meta value gets this default.
        if (TextUtils.isEmpty(channelName)) {
            Log.d(TAG, "Channel name is null, set default 'dev'");
            channelName = "channel_dev";
        }

        // initLogCfg reads isDebugSignature, so it must run after initDebugSignature.
        initLocalDir();
        initDebugSignature();
        initLogCfg();

        loadWindowsParam();
    }

    private void initLocalDir() {
        downloadPath = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/download/";
        LogUtil.d(TAG, "downloadPath: " + downloadPath);

        mkdirs(downloadPath);
    }

    private void mkdirs(String path) {
        File dir = new File(path);
        // Creates the folders only when the path is not yet a directory; the mkdirs result is only
        // logged.
        if (!dir.isDirectory()) {
            boolean b = dir.mkdirs();
            LogUtil.d(TAG, "Create app home path  r: " + b);
        }
    }

    private void initLogCfg() {
        if (isDebugSignature) {
            LogUtil.setLogLevel(Log.DEBUG);
        }
    }

    private void initDebugSignature() {
        try {
            PackageInfo packageInfo = getPackageManager()
                .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                LogUtil.d(TAG, "No found signature.");
                return;
            }

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Checks each signing certificate and stops at the first whose subject contains
            // "Android Debug". The assignment inside the if stays true only when that break
            // happens; otherwise the last certificate checked leaves it false. An exception ends
            // the scan and keeps the flag's current value.
            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream input = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate c = (X509Certificate)cf.generateCertificate(input);
                input.close();

                if (isDebugSignature = c.getSubjectX500Principal().toString().contains("Android Debug")) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        LogUtil.d(TAG, "isDebugSignature: " + isDebugSignature);
    }

    public boolean isDebugSignature() {
        return isDebugSignature;
    }
}
