// Stand-in for the BLE library's GATT channel (com.vise.baseble.core.BluetoothGattChannel): one
// characteristic of one service, bound for writing or for notifications.
package com.vise.baseble.core;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

public class BluetoothGattChannel {
    private final PropertyType propertyType;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;

    public BluetoothGattChannel(PropertyType propertyType, UUID serviceUUID, UUID characteristicUUID) {
        this.propertyType = propertyType;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }
}
