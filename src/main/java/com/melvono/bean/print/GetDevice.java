/*
 * Holds the device list parsed from the bundled devices.json, which SessionData then filters for
 * Bluetooth printers.
 */
package com.melvono.bean.print;

import java.io.Serializable;
import java.util.List;

public class GetDevice implements Serializable {

    private List<DeviceModel> list;

    public List<DeviceModel> getList() {
        return list;
    }

    public void setList(List<DeviceModel> list) {
        this.list = list;
    }
}
