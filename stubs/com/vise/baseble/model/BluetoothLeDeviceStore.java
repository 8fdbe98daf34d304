// Stand-in for the BLE library's store of scanned devices: one entry
// per address, in the order found; getDevices() is the live list itself.
package com.vise.baseble.model;

import java.util.ArrayList;
import java.util.List;

public class BluetoothLeDeviceStore {
    private final List<BluetoothLeDevice> devices = new ArrayList<>();

    public BluetoothLeDeviceStore() {
    }

    public void add(BluetoothLeDevice device) {
        for (BluetoothLeDevice known : devices) {
            if (known.getAddress().equalsIgnoreCase(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
    }

    public int size() {
        return devices.size();
    }

    public List<BluetoothLeDevice> getDevices() {
        return devices;
    }
}
