// Stand-in for the BLE library's scan callback: one scan over the in-process
// BleRadio, started and stopped by BleScanManager, with a finite timeout on the main looper.
// Unfiltered, every advertisement goes to onDeviceFound and the timeout ends the scan with
// onScanFinished(store), or onScanFinished() when nothing was found. With an address suffix, only
// the first device whose address ends with it (case-insensitive) is delivered, then the scan stops.
package com.vise.baseble.scan;

import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.core.BleRadio;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.Locale;

public class BleScanner {
    private static final long DEFAULT_SCAN_TIMEOUT_MS = 10000;

    private final ScanListener listener;
    private final BleRadio.ScanReceiver receiver = this::onAdvertisement;
    private final Runnable timeout = this::onTimeout;
    private String addressSuffix;
    private BluetoothLeDeviceStore store = new BluetoothLeDeviceStore();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BleScanner(ScanListener listener) {
        this.listener = listener;
    }

    public BleScanner setAddressSuffix(String suffix) {
        addressSuffix = suffix;
        return this;
    }

    public void startScan() {
        stopScan();
        store = new BluetoothLeDeviceStore();
        handler.postDelayed(timeout, DEFAULT_SCAN_TIMEOUT_MS);
        BleRadio.getInstance().startScan(receiver);
    }

    public void stopScan() {
        handler.removeCallbacks(timeout);
        BleRadio.getInstance().stopScan(receiver);
    }

    private void onAdvertisement(BluetoothLeDevice device) {
        if (addressSuffix == null) {
            store.add(device);
            listener.onDeviceFound(device);
            return;
        }
        if (device.getAddress().toUpperCase(Locale.ROOT).endsWith(addressSuffix.toUpperCase(Locale.ROOT))) {
            store.add(device);
            stopScan();
            listener.onDeviceFound(device);
            listener.onScanFinished(store);
        }
    }

    private void onTimeout() {
        stopScan();
        if (store.size() > 0) {
            listener.onScanFinished(store);
        } else {
            listener.onScanFinished();
        }
    }
}
