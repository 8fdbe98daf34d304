/*
 * Mutable holder implementing Event that pairs a GATT channel and a BLE device with the raw bytes
 * of a callback and a success flag. Each setter returns the same instance, so one can be built in
 * a single chain such as new CallbackDataEvent().setData(bytes).setSuccess(true).
 */
package com.talvinex.boost.event;

import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.model.BluetoothLeDevice;

import com.vise.xsnow.event.Event;

public class CallbackDataEvent implements Event {
    private BluetoothGattChannel bluetoothGattChannel;
    private BluetoothLeDevice bluetoothLeDevice;
    private byte[] data;
    private boolean isSuccess;

    public BluetoothGattChannel getBluetoothGattChannel() {
        return bluetoothGattChannel;
    }

    public CallbackDataEvent setBluetoothGattChannel(BluetoothGattChannel bluetoothGattChannel) {
        this.bluetoothGattChannel = bluetoothGattChannel;
        return this;
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return bluetoothLeDevice;
    }

    public CallbackDataEvent setBluetoothLeDevice(BluetoothLeDevice bluetoothLeDevice) {
        this.bluetoothLeDevice = bluetoothLeDevice;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getData.
     */
    public CallbackDataEvent setData(byte[] data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public CallbackDataEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }
}
