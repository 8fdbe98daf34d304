package permission;

/**
 * The answer for one permission: exactly one of these is called for each permission requested.
 */
public interface PermissionListener {

    /**
     * Also called at once, before any prompt, for a permission already held.
     */
    void onGranted(String permission);

    void onDenied(String permission);

    /**
     * Denied with "don't ask again": the system will not show the request any more.
     */
    void onNeverAsk(String permission);
}
