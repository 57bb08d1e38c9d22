/*
 * Lets JavaScript start an app update download under the module name updater. A forced update
 * starts downloading on every call. A normal update runs at most once per day, tracked by a date
 * in shared preferences, unless the caller sets checkAgain. Both paths pass the title, content and
 * URL to the version checker and set the application's download path as the target.
 */
package com.cydatra.cxm.supplier.reactpackage.module;

import android.content.Context;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.melvono.common.CommonApplication;
import com.melvono.common.SharePreferencesUtil;
import com.melvono.util.CalendarUtil;
import com.melvono.util.LogUtil;
import com.cydatra.cxm.supplier.reactpackage.BaseModule;

/**
 * 检测更新
 */
public class UpdaterNativeModule extends BaseModule {

    private static final String TAG = "UpdaterNativeModule";

    public UpdaterNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Uses the application instance rather than the React context as the Context for preference
     * writes and downloads.
     */
    private Context getContext() {
        return CommonApplication.getInstance();
    }

    @Override
    public String getName() {
        return "updater";
    }

    @ReactMethod
    public void checkVersion(boolean forceUpdate, boolean checkAgain, String title, String content, String url) {
        if (forceUpdate) {
            UIData uiData = UIData.create().setTitle(title).setDownloadUrl(url).setContent(content);
            AllenVersionChecker.getInstance()
                    .downloadOnly(uiData)
                    .setDownloadAPKPath(CommonApplication.getInstance().getDownloadPath())
                    .setForceRedownload(true)
                    .setForceUpdateListener(() -> LogUtil.d(TAG, "Downloading url: " + url))
                    .executeMission(getContext());
            // Returning here skips the daily limit and leaves the stored date unchanged.
            return;
        }
        // non-forced updates are offered at most once a day unless checkAgain is set
        String lastdate = "" + SharePreferencesUtil.get("last_check_update_date", "");
        // The empty-string prefix above makes lastdate text even when nothing was stored, so
        // equals always has a receiver; checkAgain skips this comparison.
        if (!checkAgain) {
            if (lastdate.equals(CalendarUtil.getTodayDate()))
                return;

        }
        // The date is saved before the download starts, so today's attempt counts whatever happens
        // next, and it is refreshed even when checkAgain forced the check.
        SharePreferencesUtil.put(getContext(), "last_check_update_date", CalendarUtil.getTodayDate());
        UIData uiData = UIData.create().setTitle(title).setDownloadUrl(url).setContent(content);
        AllenVersionChecker.getInstance()
                .downloadOnly(uiData)
                .setDownloadAPKPath(CommonApplication.getInstance().getDownloadPath())
                .setForceRedownload(true)
                .executeMission(getContext());
    }

}
