/*
 * Keeps per-process session state in an eagerly created singleton: the login flag, the chosen
 * printer type and the Bluetooth printer list. The constructor parses the devices.json asset
 * through JsonUtil into GetDevice and turns each device entry of Bluetooth type into a
 * PrinterInfo. A saved "deviceAddress" preference then decides which printer is the default.
 * Because the instance is built when the class first loads, CommonApplication must be set up
 * before then.
 */
package com.melvono.common;

import android.text.TextUtils;

import com.melvono.bean.Constant;
import com.melvono.bean.DeviceData;
import com.melvono.bean.print.DeviceBTPrintModel;
import com.melvono.bean.print.DeviceModel;
import com.melvono.bean.print.GetDevice;
import com.melvono.bean.print.PrinterInfo;
import com.melvono.util.JsonUtil;
import com.melvono.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SessionData {

    private static final String TAG = SessionData.class.getSimpleName();

    private static SessionData inst = new SessionData();

    private boolean isLogin = false;

    private DeviceData deviceData = new DeviceData();

    private List<PrinterInfo> btPrinterList;

    private SessionData() {
        btPrinterList = new ArrayList<>();

        InputStream in = null;
        try {
            in = CommonApplication.getInstance().getAssets().open("devices.json");

            GetDevice model = JsonUtil.fromJson(in, GetDevice.class);
            List<DeviceModel> list = model.getList();

            // An empty or missing list returns early. The finally block still closes the stream,
            // but the saved-address step and the final log line are skipped.
            if (list != null && !list.isEmpty()) {
                for (DeviceModel device : list) {
                    if (Constant.DeviceConfig.PRINTER_TYPE_BT == device.getType()) {
                        List<DeviceBTPrintModel> models = device.getDevices();
                        if (models != null && !models.isEmpty()) {
                            for (DeviceBTPrintModel dm : models) {
                                PrinterInfo pi = new PrinterInfo();
                                pi.setName(dm.getName());
                                pi.setMac(dm.getMac());
                                pi.setPin(dm.getPin());
                                pi.setDefault(dm.getIs_default());

                                btPrinterList.add(pi);
                            }
                        }
                    }
                }
            } else {
                // Nothing configured: skip applying the saved default printer
                return;
            }
        } catch (Exception e) {
            // On a read or parse failure, the printers added before it stay in the list, and the
            // saved-address step below still runs.
            LogUtil.e(TAG, "Parse devices json fail.", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "Parse devices json fail#2.", e);
            }
        }

        // When a saved address exists, every printer's default flag is replaced. It is true only
        // for an exact, case-sensitive MAC match, so the defaults from the file are discarded even
        // if no MAC matches.
        String deviceAddress = (String)SharePreferencesUtil.get("deviceAddress", "");
        if (!TextUtils.isEmpty(deviceAddress)) {
            for (PrinterInfo pi : btPrinterList) {
                pi.setDefault(deviceAddress.equals(pi.getMac()));
            }
        }

        LogUtil.d(TAG, "Load device list: " + btPrinterList);
    }

    public static SessionData getInstance() {
        return inst;
    }

    public List<PrinterInfo> getBtPrinterList() {
        return btPrinterList;
    }

    /**
     * Returns the first printer flagged as default, or null if none is.
     */
    public PrinterInfo getDefaultBtPrinter() {
        LogUtil.d(TAG, "Find printer list " + btPrinterList.size());
        for (PrinterInfo pi : btPrinterList) {
            if (pi.isDefault()) {
                return pi;
            }
        }

        LogUtil.w(TAG, "Not found the default printer");
        return null;
    }

    public PrinterInfo getBtPrinter(String mac) {
        LogUtil.d(TAG, "getBtPrinter: " + mac);
        for (PrinterInfo pi : btPrinterList) {
            // Matches the MAC ignoring case, unlike the exact comparison the constructor uses with
            // the saved address.
            if (pi.getMac().equalsIgnoreCase(mac)) {
                return pi;
            }
        }

        LogUtil.w(TAG, "Not found the printer: " + mac);
        return null;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SessionData setLogin(boolean login) {
        isLogin = login;
        return this;
    }
}
