// Stand-in for the BLE library's scanned-device model (com.vise.baseble.model.BluetoothLeDevice):
// the advertised name, the address "AA:BB:CC:DD:EE:FF" and the signal strength of one device.
package com.vise.baseble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one device's name, address and signal strength, and passes them through a Parcel in one
 * fixed order, name, address, then rssi, which the Parcel constructor must read back in.
 */
public class BluetoothLeDevice implements Parcelable {
    private final String name;
    private final String address;
    private final int rssi;

    public BluetoothLeDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    protected BluetoothLeDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        rssi = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice{name=" + name + ", address=" + address + ", rssi=" + rssi + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
    }

    public static final Creator<BluetoothLeDevice> CREATOR = new Creator<BluetoothLeDevice>() {
        @Override
        public BluetoothLeDevice createFromParcel(Parcel in) {
            return new BluetoothLeDevice(in);
        }

        @Override
        public BluetoothLeDevice[] newArray(int size) {
            return new BluetoothLeDevice[size];
        }
    };
}
