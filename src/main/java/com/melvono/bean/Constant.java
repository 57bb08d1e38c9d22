/*
 * Groups shared constants into nested interfaces: server return codes, printer settings, the
 * printer connection types that DeviceData and SessionData use, and names of USB scan input
 * devices.
 */
package com.melvono.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Constant {
    interface ReturnCode {
        String LOGIN_TIMEOUT = "1999";

        int ERROR_NETWORK_ERROR = 99;
    }

    interface PrinterConfig {
        String MAC_PREFIX = "00:1B:35";

        int PRINTER_CUTE_FORWARD = 10;
        int PRINTER_CUTE_TYPE = 65;
        int PRINTER_X_MAX = 576;
    }

    interface DeviceConfig {
        /**
         * SessionData compares each device's type with PRINTER_TYPE_BT to decide which configured
         * devices become Bluetooth printers.
         */
        int PRINTER_TYPE_BT = 1;
        int PRINTER_TYPE_USB = 2;
        int PRINTER_TYPE_WIFI = 3;

        String[] USB_SCAN_DEVICE_NAME = {"Virtual", "rk29-keypad",
            "Silicon Works Multi-touch Device",
            "Newland Auto-ID NLS IOTC PRDs HID KBW"};
        @Retention(RetentionPolicy.SOURCE)
        @interface DeviceType {
        }
    }
}
