// Stand-in for the BLE library's scan entry point (h3.BleScanManager): adding a BleScanner starts
// its scan, removing it stops it.
package h3;

import j3.BleScanner;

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
