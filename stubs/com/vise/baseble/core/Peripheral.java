// Part of the in-process stand-in for the phone's Bluetooth radio (no library class): a device
// that advertises on BleRadio with a name and an address, takes writes and sends notifications.
package com.vise.baseble.core;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.UUID;

public abstract class Peripheral {
    private final BluetoothLeDevice advertisement;

    protected Peripheral(String name, String address, int rssi) {
        advertisement = new BluetoothLeDevice(name, address, rssi);
    }

    public String getAddress() {
        return advertisement.getAddress();
    }

    BluetoothLeDevice advertisement() {
        return advertisement;
    }

    /** A central wrote value to a characteristic; called at once, in write order. */
    protected abstract void onWrite(UUID service, UUID characteristic, byte[] value);

    /** Sends a notification to the linked central; it arrives on the main looper. */
    protected final void sendNotification(UUID service, UUID characteristic, byte[] value) {
        BleRadio.getInstance().sendNotification(this, service, characteristic, value);
    }
}
