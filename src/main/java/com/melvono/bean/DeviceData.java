/*
 * Holds the printer connection type in use, which starts as USB until the setter changes it.
 */
package com.melvono.bean;

public class DeviceData {

    private int usePrinterType = Constant.DeviceConfig.PRINTER_TYPE_USB;

    public int getUsePrinterType() {
        return usePrinterType;
    }

    public void setUsePrinterType(int usePrinterType) {
        this.usePrinterType = usePrinterType;
    }
}
