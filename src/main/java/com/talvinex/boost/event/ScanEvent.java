/*
 * Chainable holder implementing Event for scan progress: two flags, finished and timed out, plus a
 * BluetoothLeDeviceStore that stays null until set.
 */
package com.talvinex.boost.event;

import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.xsnow.event.Event;

public class ScanEvent implements Event {
    /**
     * Both flags default to false and nothing ties them together, so a receiver must check each
     * one on its own.
     */
    private boolean isScanFinish;
    private boolean isScanTimeout;
    private BluetoothLeDeviceStore bluetoothLeDeviceStore;

    public BluetoothLeDeviceStore getBluetoothLeDeviceStore() {
        return bluetoothLeDeviceStore;
    }

    public ScanEvent setBluetoothLeDeviceStore(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        this.bluetoothLeDeviceStore = bluetoothLeDeviceStore;
        return this;
    }

    public boolean isScanFinish() {
        return isScanFinish;
    }

    public ScanEvent setScanFinish(boolean scanFinish) {
        isScanFinish = scanFinish;
        return this;
    }

    public boolean isScanTimeout() {
        return isScanTimeout;
    }

    public ScanEvent setScanTimeout(boolean scanTimeout) {
        isScanTimeout = scanTimeout;
        return this;
    }
}
