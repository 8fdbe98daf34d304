// Stand-in for the BLE library's scan entry point: adding a BleScanner starts
// its scan, removing it stops it.
package com.vise.baseble.scan;

public class BleScanManager {
    private static final BleScanManager INSTANCE = new BleScanManager();

    private BleScanManager() {
    }

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    public void addScanListener(BleScanner scanner) {
        scanner.startScan();
    }

    public void removeScanListener(BleScanner scanner) {
        scanner.stopScan();
    }
}
