package com.melvono.bean.print;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of devices.json: a printer type and its devices.
 */
public class DeviceModel implements Serializable {

    private int type;

    private List<DeviceBTPrintModel> devices;

    public int getType() {
        return type;
    }

    public List<DeviceBTPrintModel> getDevices() {
        return devices;
    }
}
