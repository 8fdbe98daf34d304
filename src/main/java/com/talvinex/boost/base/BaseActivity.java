package com.talvinex.boost.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;

import bus.EventBusHelper;

/**
 * Base of every screen. onCreate sets the layout and registers on the bus, then runs initView,
 * getLeDevice and initRegister in that order; onDestroy unregisters.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code of getAccessFineLocationDialog, which takes none.
     */
    private static final int REQUEST_FINE_LOCATION = 1004;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void getLeDevice();

    public void initRegister() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is tracked and registered on the bus before initView, so events posted on the
        // main thread during setup already reach it.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        EventBusHelper.getInstance().register(this);
        initView();
        getLeDevice();
        initRegister();
    }

    @Override
    protected void onDestroy() {
        // The screen leaves the bus before super.onDestroy, so no event is delivered while it is
        // being torn down.
        EventBusHelper.getInstance().unregister(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void typeface_OR(TextView tv) {
        // Each call loads a new Typeface from the asset at UserConfig.typefacePath.
        tv.setTypeface(Typeface.createFromAsset(getAssets(), UserConfig.typefacePath));
    }

    public void shouToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when Bluetooth scanning is allowed; below Android 12 the permission does not exist.
     * Otherwise asks for it with requestCode and returns false.
     */
    public boolean getBluetoothScan(Activity activity, int requestCode) {
        // Thanks to short-circuiting, the permission is only checked or requested on Android 12
        // and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || checkOrRequest(activity, "android.permission.BLUETOOTH_SCAN", requestCode);
    }

    /**
     * The same for connecting to Bluetooth devices.
     */
    public boolean getBluetoothCannect(Activity activity, int requestCode) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || checkOrRequest(activity, "android.permission.BLUETOOTH_CONNECT", requestCode);
    }

    public static boolean getAccessFineLocationDialog(Activity activity) {
        return checkOrRequest(activity, "android.permission.ACCESS_FINE_LOCATION", REQUEST_FINE_LOCATION);
    }

    /**
     * From Android 13 this permission can no longer be granted, and the app reads no shared
     * storage, so it counts as granted there.
     */
    public static boolean getReadExternalStoreage(Activity activity, int requestCode) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || checkOrRequest(activity, "android.permission.READ_EXTERNAL_STORAGE", requestCode);
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request and
     * returns false; the answer arrives later in onRequestPermissionsResult with requestCode.
     */
    private static boolean checkOrRequest(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Whether the location service is on (GPS or network).
     */
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS and network providers are checked.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks the user to switch location on; "sure" opens the system's location settings.
     */
    public void showOpenLOCATION() {
        // dialog_location_remind must contain tv_cancel and tv_sure, or the listener lines throw a
        // NullPointerException.
        Dialog dialog = new Dialog(this, R.style.WinDialog);
        dialog.setContentView(R.layout.dialog_location_remind);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        dialog.show();
    }

    /**
     * A handler on the main looper; subclasses override handleMessage for their own codes.
     */
    public static class MyHandler extends Handler {

        public MyHandler(Activity activity) {
            // Messages are handled on the main thread, whichever thread built the handler.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
