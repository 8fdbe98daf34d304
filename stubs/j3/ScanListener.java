// Stand-in for the BLE library's scan callback interface (j3.ScanListener): what a BleScanner
// reports while it scans.
package j3;

import com.vise.baseble.model.BluetoothLeDevice;

import l3.BluetoothLeDeviceStore;

public interface ScanListener {
    void onDeviceFound(BluetoothLeDevice device);

    /** The scan timed out without finding anything. */
    void onScanFinished();

    /** The scan ended having found the devices in the store. */
    void onScanFinished(BluetoothLeDeviceStore store);
}
