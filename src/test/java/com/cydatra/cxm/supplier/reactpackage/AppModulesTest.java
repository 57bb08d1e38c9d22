/*
 * Robolectric tests that start LaunchActivity so that MainApplication's React host has a current
 * context. They then fetch native modules by their JS names (updater, cxmEnv) and call them as JS
 * would. They cover the updater's dialog, download and install intent, event emission to
 * RCTDeviceEventEmitter, how BaseModule.parseArray types arrays, and WXEntryActivity passing on
 * its intent and finishing. The helpers drain the main looper, because dialogs, clicks and started
 * activities show up only after queued work runs.
 */
package com.cydatra.cxm.supplier.reactpackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.cydatra.cxm.supplier.LaunchActivity;
import com.cydatra.cxm.supplier.reactpackage.module.UpdaterNativeModule;
import com.cydatra.cxm.supplier.wxapi.WXEntryActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.melvono.common.CommonApplication;
import com.melvono.util.LogUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The native modules as JS reaches them, once the launcher has started the app's React host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {

    /**
     * The test casts this application to ReactApplication, so the manifest must name
     * MainApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetLogLevel() {
        LogUtil.setLogLevel(Log.INFO);
    }

    private ReactContext reactContext() {
        // The launcher is started first so that the host's instance manager has a current context
        // to return.
        Robolectric.setupActivity(LaunchActivity.class);
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s in all), idling the main looper each round,
     * because the install intent appears only after the download has finished.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Clicks the positive button of the newest alert dialog, then drains the main looper so the
     * click's effects run.
     */
    private AlertDialog clickDownload() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void checkVersionDownloadsAndInstallsOncePerDay() throws Exception {
        byte[] apk = "package bytes".getBytes();
        // Local HTTP server on an ephemeral port (0), so the download path runs without the
        // outside network.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length equals the body length, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            UpdaterNativeModule updater = (UpdaterNativeModule) reactContext().getNativeModule("updater");
            // First argument false gives a cancelable dialog (see the asserts below); the title
            // and message come from the third and fourth arguments.
            updater.checkVersion(false, false, "新版本", "修复问题", url);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("新版本", shadowOf(dialog).getTitle().toString());
            assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
            assertTrue(shadowOf(dialog).isCancelable());
            clickDownload();
            // The install must be an ACTION_VIEW intent with the APK MIME type and NEW_TASK set,
            // pointing at app.apk in the download folder, the same name as the URL's last segment.
            Intent install = awaitStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            File file = new File(install.getData().getPath());
            assertEquals(new File(CommonApplication.getInstance().getDownloadPath(), "app.apk"), file);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

            // Same day with the same flags: no new dialog appears, so the once-per-day limit held.
            updater.checkVersion(false, false, "新版本", "修复问题", url);
            assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
            // With the second argument true a new dialog is shown even on the same day.
            updater.checkVersion(false, true, "新版本", "修复问题", url);
            assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

            // forced: offered again the same day, no way to skip, the listener is told
            LogUtil.setLogLevel(Log.DEBUG);
            // First argument true offers the update again today; debug logging was just enabled,
            // so the download's debug line reaches ShadowLog.
            updater.checkVersion(true, false, "必须更新", "内容", url);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("必须更新", shadowOf(forced).getTitle().toString());
            assertFalse(shadowOf(forced).isCancelable());
            // The forced dialog keeps its negative button but hides it, so getButton still returns
            // a view to query.
            assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            clickDownload();
            // get(0) works because the earlier download ran at INFO level, which dropped its debug
            // line.
            assertEquals("Downloading url: " + url, ShadowLog.getLogsForTag("UpdaterNativeModule").get(0).msg);
            // The forced download goes to the same target path as the first one.
            assertEquals(file, new File(awaitStartedActivity().getData().getPath()));
        } finally {
            // Stops without delay whether or not the asserts passed, freeing the port.
            server.stop(0);
        }
    }

    @Test
    public void sendEventReachesJs() {
        ReactContext context = reactContext();
        BaseModule module = (BaseModule) context.getNativeModule("cxmEnv");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", "A1");
        // The event must reach JS as RCTDeviceEventEmitter.emit with the event name and the same
        // params map, checked against the last recorded JS call.
        module.sendEvent("scanResult", params);
        List<List<Object>> calls = context.getJSCalls();
        assertEquals(Arrays.asList("RCTDeviceEventEmitter.emit", "scanResult", params), calls.get(calls.size() - 1));
    }

    @Test
    public void parseArrayTypesAfterFirstElement() {
        BaseModule module = (BaseModule) reactContext().getNativeModule("updater");
        // The first element fixes the element type: 1 makes an Integer array, so the later 2.0
        // comes back as 2.
        Object[] ints = module.parseArray(new JavaOnlyArray(1, 2.0));
        assertArrayEquals(new Integer[]{1, 2}, ints);
        assertEquals(Integer[].class, ints.getClass());
        assertEquals(Boolean[].class, module.parseArray(new JavaOnlyArray(true)).getClass());
        assertArrayEquals(new String[]{"a", "b"}, module.parseArray(new JavaOnlyArray("a", "b")));
        // Maps turn into HashMap and nested arrays into ArrayList; an empty input gives a
        // zero-length array.
        Object[] maps = module.parseArray(new JavaOnlyArray(JavaOnlyMap.of("k", 1)));
        assertEquals(HashMap.class, maps[0].getClass());
        assertEquals(1, ((HashMap<?, ?>) maps[0]).get("k"));
        Object[] lists = module.parseArray(new JavaOnlyArray(new JavaOnlyArray("x")));
        assertEquals(new ArrayList<>(Arrays.asList("x")), lists[0]);
        assertEquals(ArrayList[].class, lists.getClass());
        assertEquals(0, module.parseArray(new JavaOnlyArray()).length);
    }

    @Test
    public void weChatReturnIsHandedOnAndFinishes() {
        // The extra is given so that the WeChat module's log line can be checked to carry it.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 1);
        // create() alone is enough: the activity is already finishing once onCreate returns.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("WeChatModule").get(0).msg.contains("_wxapi_command_type=1"));
    }
}
