/*
 * Replacement for the update checker library (not served here): shows the update dialog,
 * downloads the package over HTTP and asks Android to install it.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds an update prompt from UIData: executeMission shows a dialog whose button saves
 * downloadUrl under downloadAPKPath on a new thread, reusing an existing file unless
 * forceRedownload is set, then posts an install intent to the main looper. A ForceUpdateListener
 * makes the dialog uncancellable and is called before the download; on failure the file is deleted
 * and the error logged.
 */
public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";

    private final UIData uiData;

    private String downloadAPKPath;

    private boolean forceRedownload;

    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    /**
     * Whether a file already downloaded is fetched again rather than reused.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * Makes the update forced: the dialog can't be skipped, and the listener is told when the
     * download starts.
     */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /**
     * Shows the update dialog; its download button fetches the package and installs it.
     */
    public void executeMission(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setPositiveButton("下载", (dialog, which) -> download(context))
                .setCancelable(forceUpdateListener == null);
        if (forceUpdateListener == null) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void download(Context context) {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
        String name = Uri.parse(uiData.downloadUrl).getLastPathSegment();
        File file = new File(downloadAPKPath, name == null ? "update.apk" : name);
        new Thread(() -> {
            try {
                if (forceRedownload || !file.isFile()) {
                    fetch(file);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            } catch (Exception e) {
                file.delete();
                Log.e(TAG, "Download failed: " + uiData.downloadUrl, e);
            }
        }).start();
    }

    private void fetch(File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uiData.downloadUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
