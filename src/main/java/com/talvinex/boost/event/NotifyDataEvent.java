/*
 * Chainable holder implementing Event that pairs a GATT channel and a BLE device with raw bytes;
 * it matches CallbackDataEvent minus the success flag.
 */
package com.talvinex.boost.event;

import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.model.BluetoothLeDevice;

import com.vise.xsnow.event.Event;

public class NotifyDataEvent implements Event {
    private BluetoothGattChannel bluetoothGattChannel;
    private BluetoothLeDevice bluetoothLeDevice;
    private byte[] data;

    public BluetoothGattChannel getBluetoothGattChannel() {
        return bluetoothGattChannel;
    }

    public NotifyDataEvent setBluetoothGattChannel(BluetoothGattChannel bluetoothGattChannel) {
        this.bluetoothGattChannel = bluetoothGattChannel;
        return this;
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return bluetoothLeDevice;
    }

    public NotifyDataEvent setBluetoothLeDevice(BluetoothLeDevice bluetoothLeDevice) {
        this.bluetoothLeDevice = bluetoothLeDevice;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array reference itself, so the bytes are shared rather than copied.
     */
    public NotifyDataEvent setData(byte[] data) {
        this.data = data;
        return this;
    }
}
