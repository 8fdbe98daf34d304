package permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions through the activity's result registry, so the activity need not
 * override onRequestPermissionsResult; usable after onCreate.
 */
public class PermissionRequester {

    private static final PermissionRequester INSTANCE = new PermissionRequester();
    /**
     * Each request gets its own registry key, so overlapping requests never share a callback.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public Request with(ComponentActivity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final ComponentActivity activity;
        /**
         * Held in a field so the result callback can reach and unregister its own launcher.
         */
        private ActivityResultLauncher<String[]> launcher;

        Request(ComponentActivity activity) {
            this.activity = activity;
        }

        /**
         * Granted permissions are answered at once; the others are asked for, then each is
         * answered granted, denied, or never-ask (denied and no rationale is to be shown).
         */
        public void request(PermissionListener listener, String... permissions) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    // Called synchronously, before request returns and before any prompt.
                    listener.onGranted(permission);
                } else {
                    missing.add(permission);
                }
            }
            // Nothing is registered when every permission is already held.
            if (missing.isEmpty()) {
                return;
            }
            // Registering without a lifecycle owner is allowed at any point in the activity's
            // life, but the entry stays until unregistered.
            launcher = activity.getActivityResultRegistry().register(
                    "permission_request#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        // Unregisters before the listeners run, so the key is freed even if one of
                        // them throws.
                        launcher.unregister();
                        for (String permission : missing) {
                            // A permission missing from the result, as in the empty map of a
                            // cancelled request, counts as not granted.
                            if (Boolean.TRUE.equals(result.get(permission))) {
                                listener.onGranted(permission);
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                listener.onDenied(permission);
                            } else {
                                listener.onNeverAsk(permission);
                            }
                        }
                    });
            launcher.launch(missing.toArray(new String[0]));
        }
    }
}
