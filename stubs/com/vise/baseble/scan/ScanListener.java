// Stand-in for the BLE library's scan callback interface: what a BleScanner
// reports while it scans.
package com.vise.baseble.scan;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

public interface ScanListener {
    void onDeviceFound(BluetoothLeDevice device);

    /** The scan timed out without finding anything. */
    void onScanFinished();

    /** The scan ended having found the devices in the store. */
    void onScanFinished(BluetoothLeDeviceStore store);
}
