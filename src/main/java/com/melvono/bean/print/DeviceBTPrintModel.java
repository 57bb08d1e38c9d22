/*
 * Getter-only holder of one printer's name, MAC, PIN and default flag; having no setters, its
 * fields can only be filled by field-level deserialisation.
 */
package com.melvono.bean.print;

import java.io.Serializable;

/**
 * A Bluetooth printer as devices.json lists it.
 */
public class DeviceBTPrintModel implements Serializable {

    private String name;

    private String mac;

    private String pin;

    private boolean is_default;

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getPin() {
        return pin;
    }

    public boolean getIs_default() {
        return is_default;
    }
}
