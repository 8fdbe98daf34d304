/*
 * Manages BLE connections through the baseble DeviceMirror, keyed by device address in one shared
 * map. connect creates and stores a mirror. The shared connectCallback posts a ConnectEvent for
 * each result and removes the mirror on failure or disconnect. bindChannel, registerNotify and
 * write reach the mirror through mirrorOf, so a device that was never connected, or whose link was
 * dropped, is ignored.
 */
package com.talvinex.boost.common;

import com.talvinex.boost.event.ConnectEvent;
import com.talvinex.boost.event.NotifyDataEvent;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import bus.EventBusHelper;

/**
 * Keeps one link per device address and reports it on the event bus: a ConnectEvent for each
 * connect, failure and disconnect (marked disconnected only when the app asked for it), and a
 * NotifyDataEvent for each notification of the registered channel.
 */
public class BluetoothDeviceManager {
    private static final BluetoothDeviceManager INSTANCE = new BluetoothDeviceManager();

    /**
     * Holds at most one mirror per address; a new connect replaces the entry.
     */
    private final Map<String, DeviceMirror> mirrors = new HashMap<>();

    private final DeviceMirror.ConnectCallback connectCallback = new DeviceMirror.ConnectCallback() {
        @Override
        public void onConnectSuccess(DeviceMirror deviceMirror) {
            EventBusHelper.getInstance().post(new ConnectEvent().setSuccess(true).setDeviceMirror(deviceMirror));
        }

        @Override
        public void onConnectFailure(DeviceMirror deviceMirror) {
            // The two-argument remove deletes the entry only while it still maps to this mirror.
            // Because of this, a late failure of an old link cannot drop a newer mirror for the
            // same address.
            mirrors.remove(deviceMirror.getBluetoothLeDevice().getAddress(), deviceMirror);
            EventBusHelper.getInstance().post(new ConnectEvent().setSuccess(false).setDisconnected(false));
        }

        @Override
        public void onDisconnect(DeviceMirror deviceMirror, boolean isActive) {
            mirrors.remove(deviceMirror.getBluetoothLeDevice().getAddress(), deviceMirror);
            // isActive is passed on as the disconnected flag, so listeners can tell a disconnect
            // the app asked for from a lost link.
            EventBusHelper.getInstance().post(new ConnectEvent().setSuccess(false).setDisconnected(isActive));
        }
    };

    private BluetoothDeviceManager() {
    }

    public static BluetoothDeviceManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected(BluetoothLeDevice device) {
        DeviceMirror mirror = mirrorOf(device);
        return mirror != null && mirror.isConnected();
    }

    public void connect(BluetoothLeDevice device) {
        if (device == null) {
            return;
        }
        DeviceMirror mirror = mirrorOf(device);
        // A link that is already up or still connecting is left alone; a stale mirror in any other
        // state is replaced by a fresh one.
        if (mirror != null && (mirror.isConnected() || mirror.isConnecting())) {
            return;
        }
        mirror = new DeviceMirror(device);
        mirrors.put(device.getAddress(), mirror);
        mirror.connect(connectCallback);
    }

    public void disconnect(BluetoothLeDevice device) {
        DeviceMirror mirror = mirrorOf(device);
        if (mirror != null) {
            mirror.disconnect();
        }
    }

    public void bindChannel(BluetoothLeDevice device, PropertyType propertyType, UUID serviceUUID,
                            UUID characteristicUUID, UUID descriptorUUID) {
        DeviceMirror mirror = mirrorOf(device);
        if (mirror != null) {
            mirror.bindChannel(new BluetoothGattChannel(propertyType, serviceUUID, characteristicUUID));
        }
    }

    public void registerNotify(BluetoothLeDevice device, boolean isIndicate) {
        DeviceMirror mirror = mirrorOf(device);
        if (mirror != null) {
            // Each notification is posted as its own NotifyDataEvent, which EventBusHelper
            // delivers on the main thread.
            mirror.registerNotify(isIndicate, (data, channel, leDevice) -> EventBusHelper.getInstance().post(
                    new NotifyDataEvent().setData(data).setBluetoothLeDevice(leDevice).setBluetoothGattChannel(channel)));
        }
    }

    /**
     * Hands the whole frame to the link; nothing happens without a connected device.
     */
    public void write(BluetoothLeDevice device, byte[] data) {
        DeviceMirror mirror = mirrorOf(device);
        if (mirror != null && mirror.isConnected()) {
            mirror.writeData(data);
        }
    }

    private DeviceMirror mirrorOf(BluetoothLeDevice device) {
        // A null device gives null, so every caller treats it as not connected.
        return device == null ? null : mirrors.get(device.getAddress());
    }
}
