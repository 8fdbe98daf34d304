// In-process stand-in for the phone's Bluetooth radio and the air around it (no library class):
// peripherals are put in range, scans hear their advertisements, a DeviceMirror links
// to one of them, writes reach it and its notifications come back. Everything it reports is
// posted to the main looper, so a paused Robolectric looper decides when it happens.
package com.vise.baseble.core;

import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BleRadio {
    /** Time a link takes to come up with a device in range. */
    private static final long CONNECT_DELAY_MS = 100;
    /** Time after which a connect to a device out of range fails. */
    private static final long CONNECT_TIMEOUT_MS = 5000;

    public interface ScanReceiver {
        void onAdvertisement(BluetoothLeDevice device);
    }

    private static final BleRadio INSTANCE = new BleRadio();

    private final List<Peripheral> inRange = new ArrayList<>();
    private final List<ScanReceiver> scans = new ArrayList<>();
    private final Set<DeviceMirror> connecting = new HashSet<>();
    private final Map<DeviceMirror, Peripheral> links = new HashMap<>();

    private BleRadio() {
    }

    public static BleRadio getInstance() {
        return INSTANCE;
    }

    /** Forgets every peripheral, scan and link without reporting anything (between test runs). */
    public void reset() {
        inRange.clear();
        scans.clear();
        connecting.clear();
        links.clear();
    }

    public void putInRange(Peripheral peripheral) {
        if (inRange.contains(peripheral)) {
            return;
        }
        inRange.add(peripheral);
        for (ScanReceiver scan : new ArrayList<>(scans)) {
            advertise(peripheral, scan);
        }
    }

    /** The peripheral ends its link; the central hears a disconnect it did not ask for. */
    public void dropLink(Peripheral peripheral) {
        DeviceMirror mirror = mirrorOf(peripheral);
        if (mirror != null) {
            links.remove(mirror);
            post(() -> mirror.onLinkDown(false), 0);
        }
    }

    public boolean isLinked(Peripheral peripheral) {
        return mirrorOf(peripheral) != null;
    }

    public void startScan(ScanReceiver scan) {
        if (scans.contains(scan)) {
            return;
        }
        scans.add(scan);
        for (Peripheral peripheral : new ArrayList<>(inRange)) {
            advertise(peripheral, scan);
        }
    }

    public void stopScan(ScanReceiver scan) {
        scans.remove(scan);
    }

    void connect(DeviceMirror mirror) {
        connecting.add(mirror);
        Peripheral peripheral = inRangeAt(mirror.getBluetoothLeDevice().getAddress());
        if (peripheral != null && mirrorOf(peripheral) == null) {
            post(() -> {
                if (connecting.remove(mirror)) {
                    if (mirrorOf(peripheral) == null) {
                        links.put(mirror, peripheral);
                        mirror.onLinkUp();
                    } else {
                        mirror.onLinkFailed();
                    }
                }
            }, CONNECT_DELAY_MS);
        } else {
            post(() -> {
                if (connecting.remove(mirror)) {
                    mirror.onLinkFailed();
                }
            }, CONNECT_TIMEOUT_MS);
        }
    }

    boolean isLinked(DeviceMirror mirror) {
        return links.containsKey(mirror);
    }

    boolean isConnecting(DeviceMirror mirror) {
        return connecting.contains(mirror);
    }

    void disconnect(DeviceMirror mirror) {
        connecting.remove(mirror);
        if (links.remove(mirror) != null) {
            post(() -> mirror.onLinkDown(true), 0);
        }
    }

    void write(DeviceMirror mirror, UUID service, UUID characteristic, byte[] value) {
        Peripheral peripheral = links.get(mirror);
        if (peripheral != null) {
            peripheral.onWrite(service, characteristic, value.clone());
        }
    }

    void sendNotification(Peripheral peripheral, UUID service, UUID characteristic, byte[] value) {
        DeviceMirror mirror = mirrorOf(peripheral);
        if (mirror == null) {
            return;
        }
        byte[] copy = value.clone();
        post(() -> {
            if (links.get(mirror) == peripheral) {
                mirror.onNotification(service, characteristic, copy);
            }
        }, 0);
    }

    private void advertise(Peripheral peripheral, ScanReceiver scan) {
        post(() -> {
            if (scans.contains(scan)) {
                scan.onAdvertisement(peripheral.advertisement());
            }
        }, 0);
    }

    private Peripheral inRangeAt(String address) {
        for (Peripheral peripheral : inRange) {
            if (peripheral.getAddress().equalsIgnoreCase(address)) {
                return peripheral;
            }
        }
        return null;
    }

    private DeviceMirror mirrorOf(Peripheral peripheral) {
        for (Map.Entry<DeviceMirror, Peripheral> link : links.entrySet()) {
            if (link.getValue() == peripheral) {
                return link.getKey();
            }
        }
        return null;
    }

    private static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
