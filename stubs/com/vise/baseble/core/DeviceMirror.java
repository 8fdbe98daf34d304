// Stand-in for the BLE library's device mirror (com.vise.baseble.core.DeviceMirror): the live link
// to one device. It connects through the in-process BleRadio, writes on its bound write channel
// and hands on notifications of its bound notify channel. Callbacks come on the main looper.
package com.vise.baseble.core;

import com.vise.baseble.common.PropertyType;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class DeviceMirror {

    public interface ConnectCallback {
        void onConnectSuccess(DeviceMirror deviceMirror);

        void onConnectFailure(DeviceMirror deviceMirror);

        /** isActive is true only for a disconnect this side asked for. */
        void onDisconnect(DeviceMirror deviceMirror, boolean isActive);
    }

    public interface NotifyListener {
        void onNotify(byte[] data, BluetoothGattChannel channel, BluetoothLeDevice device);
    }

    private final BluetoothLeDevice device;
    private final Map<PropertyType, BluetoothGattChannel> channels = new EnumMap<>(PropertyType.class);
    private ConnectCallback connectCallback;
    private NotifyListener notifyListener;

    public DeviceMirror(BluetoothLeDevice device) {
        this.device = device;
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return device;
    }

    public void connect(ConnectCallback callback) {
        connectCallback = callback;
        BleRadio.getInstance().connect(this);
    }

    public boolean isConnected() {
        return BleRadio.getInstance().isLinked(this);
    }

    public boolean isConnecting() {
        return BleRadio.getInstance().isConnecting(this);
    }

    public void disconnect() {
        BleRadio.getInstance().disconnect(this);
    }

    public void bindChannel(BluetoothGattChannel channel) {
        channels.put(channel.getPropertyType(), channel);
    }

    /** Switches on notifications of the bound notify channel; indications are not offered. */
    public void registerNotify(boolean isIndicate, NotifyListener listener) {
        if (!isIndicate && channels.containsKey(PropertyType.PROPERTY_NOTIFY)) {
            notifyListener = listener;
        }
    }

    public void writeData(byte[] data) {
        BluetoothGattChannel channel = channels.get(PropertyType.PROPERTY_WRITE);
        if (channel != null) {
            BleRadio.getInstance().write(this, channel.getServiceUUID(), channel.getCharacteristicUUID(), data);
        }
    }

    void onLinkUp() {
        connectCallback.onConnectSuccess(this);
    }

    void onLinkFailed() {
        connectCallback.onConnectFailure(this);
    }

    void onLinkDown(boolean isActive) {
        channels.clear();
        notifyListener = null;
        connectCallback.onDisconnect(this, isActive);
    }

    void onNotification(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattChannel channel = channels.get(PropertyType.PROPERTY_NOTIFY);
        if (notifyListener != null && channel != null && channel.getServiceUUID().equals(service)
                && channel.getCharacteristicUUID().equals(characteristic)) {
            notifyListener.onNotify(value, channel, device);
        }
    }
}
