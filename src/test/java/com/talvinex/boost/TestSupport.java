package com.talvinex.boost;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import com.talvinex.boost.base.AppManager;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.DBCipherManager;
import com.vise.baseble.core.BleRadio;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import bus.EventBusHelper;

/**
 * Shared set-up of the tests: a phone as the app expects it, and the app's process-wide singletons
 * emptied, since Robolectric keeps static fields from one test to the next.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Empties every singleton the app keeps, then grants the permissions and turns Bluetooth and location on. */
    public static Application freshPhone() {
        // Fields are found by name, so renaming one in the app fails here with
        // IllegalStateException.
        setStatic(UserConfig.class, "mShared", null);
        setStatic(UserConfig.class, "mEditor", null);
        setStatic(DBCipherManager.class, "mInstance", null);
        ((Collection<?>) get(EventBusHelper.getInstance(), "subscribers")).clear();
        ((Stack<?>) get(AppManager.getInstance(), "activityStack")).clear();
        BleRadio.getInstance().reset();

        Application app = RuntimeEnvironment.getApplication();
        // Covers the Bluetooth and location permissions, new and old, plus camera, so no
        // permission prompt appears.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // Bluetooth on, so the app's enabled check passes without the system dialog.
        bluetooth.getAdapter().enable();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return app;
    }

    /** Binds a 4-digit ID as an earlier run of the app would have left it. */
    public static void bound(String id) {
        // setFirstRun(false) marks the app as already set up, so it does not open first-run
        // binding.
        UserConfig.setMacAddress(id);
        UserConfig.setFirstRun(false);
    }

    /** Runs the main looper's tasks due within the given time. */
    public static void run(long millis) {
        // Advances the main looper's clock by millis and runs what falls due; 0 runs only what is
        // due now.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static Object get(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
