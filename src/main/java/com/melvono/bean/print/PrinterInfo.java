/*
 * Mutable printer record for the session: name, MAC, PIN and default flag are set one by one,
 * while only the MAC and the default flag can be read back.
 */
package com.melvono.bean.print;

import java.io.Serializable;

/**
 * A Bluetooth printer of the session.
 */
public class PrinterInfo implements Serializable {

    private String name;

    private String mac;

    private String pin;

    private boolean isDefault;

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Follows the isX getter form, unlike DeviceBTPrintModel's getIs_default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
