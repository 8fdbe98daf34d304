package location;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * Whether Bluetooth is on, and asking the system to switch it on.
 */
public class LocationUtils {

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth has no manager or no adapter; both count as off.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void requestBluetoothEnable(Activity activity, int requestCode) {
        // The system dialog answers in onActivityResult with this requestCode: RESULT_OK if the
        // user turned Bluetooth on.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }
}
