/*
 * Robolectric tests of CommonApplication start-up and the library's shared state. They cover the
 * channel read from manifest metadata (UMENG_CHANNEL, with channel_dev as fallback), the download
 * folder, version data, and detection of a debug signature, which turns on debug logs. They also
 * cover SharePreferencesUtil over the share_data file, and SessionData reading printers from
 * devices.json. Some tests clear the static CommonApplication.instance and call init again to
 * repeat start-up with changed package info. Because LogUtil's level is static, the @After hook
 * restores INFO.
 */
package com.melvono.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.cydatra.cxm.supplier.reactpackage.module.EnvNativeModule;
import com.facebook.react.ReactApplication;
import com.melvono.bean.Constant;
import com.melvono.bean.print.PrinterInfo;
import com.melvono.util.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetLogLevel() {
        LogUtil.setLogLevel(Log.INFO);
    }

    /**
     * Robolectric's mutable package info for this app; edits to its metadata or signatures are
     * seen by the next init.
     */
    private PackageInfo packageInfo() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /** The env module as JS reaches it in the running app. */
    private String env(boolean debug) {
        // Reads values through the cxmEnv module as JS would; the callback must run before the
        // call returns, since result[0] is read right afterwards.
        EnvNativeModule module = (EnvNativeModule) ((ReactApplication) app).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule("cxmEnv");
        // One-element array so the lambda can write the result.
        String[] result = new String[1];
        if (debug) {
            module.isDebug(value -> result[0] = (String) value);
        } else {
            module.getEnvName(value -> result[0] = (String) value);
        }
        return result[0];
    }

    /**
     * Logs at DEBUG through LogUtil and reports whether ShadowLog caught the line, that is,
     * whether the current level lets debug lines through.
     */
    private boolean debugLinesPrinted() {
        LogUtil.d("CommonTest", "debug line");
        return !ShadowLog.getLogsForTag("CommonTest").isEmpty();
    }

    @Test
    public void startUpReadsChannelFolderAndVersion() {
        CommonApplication application = CommonApplication.getInstance();
        assertSame(app, application);
        // With the default manifest the channel is vegetable_channel_store, whether read through
        // getEnv, the env module or the raw metadata key.
        assertEquals("vegetable_channel_store", application.getEnv());
        assertEquals("vegetable_channel_store", env(false));
        assertEquals("vegetable_channel_store", application.get("UMENG_CHANNEL"));
        assertTrue(new File(application.getDownloadPath()).isDirectory());
        // The download folder must exist after start-up and end with CaiXM/download/.
        assertTrue(application.getDownloadPath().endsWith("/CaiXM/download/"));
        assertEquals("v1.0StoreBuild92", application.getAppVersionName());
        assertEquals(92, application.getAppVersionCode());
        assertTrue(application.getWindowWidth() > 0);
        // The default test signature is not the debug one, so isDebug reports "false" and debug
        // lines stay off.
        assertFalse(application.isDebugSignature());
        assertEquals("false", env(true));
        assertFalse(debugLinesPrinted());
    }

    @Test
    public void initWithoutChannelUsesDevChannel() {
        // Removing the channel key and clearing instance makes the next init run start-up again
        // instead of keeping the old object.
        packageInfo().applicationInfo.metaData.remove("UMENG_CHANNEL");
        CommonApplication.instance = null;
        CommonApplication.init(app);
        assertEquals("channel_dev", CommonApplication.getInstance().getEnv());
        CommonApplication first = CommonApplication.getInstance();
        // A second init while instance is set keeps the first object.
        CommonApplication.init(app);
        assertSame(first, CommonApplication.getInstance());
    }

    @Test
    public void debugSignatureTurnsOnDebugLogs() throws Exception {
        // Loads a debug certificate from test resources and installs it as the package's only
        // signature before start-up is repeated.
        byte[] cert = Files.readAllBytes(Paths.get(getClass().getResource("/debug-signature.der").toURI()));
        packageInfo().signatures = new Signature[]{new Signature(cert)};
        CommonApplication.instance = null;
        CommonApplication.init(app);
        assertTrue(CommonApplication.getInstance().isDebugSignature());
        assertEquals("true", env(true));
        assertTrue(debugLinesPrinted());
    }

    @Test
    public void preferencesPutGetRemoveClear() {
        // Six puts of different types: String, int, boolean, float, long and double.
        SharePreferencesUtil.put(app, "s", "text");
        SharePreferencesUtil.put(app, "i", 7);
        SharePreferencesUtil.put(app, "b", true);
        SharePreferencesUtil.put(app, "f", 1.5f);
        SharePreferencesUtil.put(app, "l", 9L);
        SharePreferencesUtil.put(app, "o", 2.5d);
        // The context-free get reads the same preferences through the application.
        assertEquals("text", SharePreferencesUtil.get("s", ""));
        assertEquals(7, SharePreferencesUtil.get(app, "i", 0));
        assertEquals(true, SharePreferencesUtil.get(app, "b", false));
        assertEquals(1.5f, SharePreferencesUtil.get(app, "f", 0f));
        assertEquals(9L, SharePreferencesUtil.get(app, "l", 0L));
        // A double is stored in its string form, so it reads back as "2.5" with a String default.
        assertEquals("2.5", SharePreferencesUtil.get(app, "o", ""));
        assertEquals("none", SharePreferencesUtil.get(app, "missing", "none"));
        // A null default yields null even for the stored key s.
        assertNull(SharePreferencesUtil.get(app, "s", null));
        // The values live in the private share_data preferences file (mode 0).
        assertEquals("text", app.getSharedPreferences("share_data", 0).getString("s", null));

        SharePreferencesUtil.remove(app, "s");
        assertFalse(SharePreferencesUtil.contains(app, "s"));
        assertTrue(SharePreferencesUtil.contains(app, "i"));
        Map<String, ?> all = SharePreferencesUtil.getAll(app);
        // Six puts minus the removed key leave five entries.
        assertEquals(5, all.size());
        SharePreferencesUtil.clear(app);
        assertTrue(SharePreferencesUtil.getAll(app).isEmpty());
    }

    @Test
    public void sessionReadsPrintersFromDevicesJson() throws Exception {
        SessionData session = SessionData.getInstance();
        // devices.json in the assets lists one Bluetooth printer.
        assertEquals(1, session.getBtPrinterList().size());
        PrinterInfo printer = session.getDefaultBtPrinter();
        assertEquals("00:1B:35:00:00:01", printer.getMac());
        // Lookup by MAC ignores case: the lower-case address finds the same object.
        assertSame(printer, session.getBtPrinter("00:1b:35:00:00:01"));
        assertNull(session.getBtPrinter("00:1B:35:00:00:02"));
        assertTrue(session.setLogin(true).isLogin());
        // The printer type in use starts as the USB constant.
        assertEquals(Constant.DeviceConfig.PRINTER_TYPE_USB, session.getDeviceData().getUsePrinterType());

        // a saved address overrides is_default
        SharePreferencesUtil.put(app, "deviceAddress", "00:1B:35:00:00:02");
        // The private constructor is called by reflection to build new sessions that read the
        // saved address again.
        Constructor<SessionData> constructor = SessionData.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Address 02 matches no listed printer, so there is no default printer at all.
        assertNull(constructor.newInstance().getDefaultBtPrinter());
        SharePreferencesUtil.put(app, "deviceAddress", "00:1B:35:00:00:01");
        // Once the saved address names the listed printer, that printer becomes the default again.
        assertEquals("00:1B:35:00:00:01", constructor.newInstance().getDefaultBtPrinter().getMac());
    }
}
