/*
 * Covers the binding screen's QR scan flow. openBinding() reaches the screen from the splash as a
 * first run would. scan() taps the scan icon, runs ScanQrActivity on a picture of the encoded
 * text, and feeds the scanner's result back to the binding screen. The tests check how the PIN
 * view and the confirm button respond to a twelve-character code and to an eleven-character one. A
 * third test checks the two dialogs shown when the camera permission is denied. Every controller
 * built is kept so tearDown can close it.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.camera.CameraStandIn;
import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    private Application app;
    /**
     * Every activity a test builds is added here so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = TestSupport.freshPhone();
    }

    @After
    public void tearDown() {
        // The picture is set through a static call, so it is cleared to keep it from reaching the
        // next test.
        CameraStandIn.setPicture(null);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** The binding screen as a first run reaches it from the splash. */
    private BindingIDActivity openBinding() {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        controllers.add(splash);
        TestSupport.run(1000);
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        // The binding screen is built from the exact intent the splash started.
        ActivityController<BindingIDActivity> binding = Robolectric.buildActivity(BindingIDActivity.class, intent).setup();
        controllers.add(binding);
        return binding.get();
    }

    /** Taps the scan icon, shows the camera a QR code of text and hands the scanner's answer back. */
    private void scan(BindingIDActivity binding, String text) throws Exception {
        binding.findViewById(R.id.id_img).performClick();
        ShadowActivity.IntentForResult open = shadowOf(binding).getNextStartedActivityForResult();
        assertEquals(ScanQrActivity.class.getName(), open.intent.getComponent().getClassName());

        // Encodes the text as a 300 by 300 QR matrix. Each pixel becomes black or white, the
        // picture the scanner is given to decode.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        CameraStandIn.setPicture(picture);
        ActivityController<ScanQrActivity> scanner = Robolectric.buildActivity(ScanQrActivity.class, open.intent).setup();
        controllers.add(scanner);
        // Gives the scanner 500 ms to decode the picture, return its result and finish.
        TestSupport.run(500);

        ShadowActivity shadowScanner = shadowOf(scanner.get());
        assertTrue(scanner.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowScanner.getResultCode());
        assertEquals(text, shadowScanner.getResultIntent().getStringExtra("SCAN_RESULT"));
        // Hands the result to the binding screen as if the scanner had returned normally.
        shadowOf(binding).receiveResult(open.intent, Activity.RESULT_OK, shadowScanner.getResultIntent());
    }

    @Test
    public void scannedIdFillsThePinView() throws Exception {
        BindingIDActivity binding = openBinding();
        assertFalse(binding.findViewById(R.id.tv_mac_address).isEnabled());

        scan(binding, "123456789012");

        // From the twelve-character code "123456789012" the PIN view keeps only its last four
        // characters, "9012", and the confirm button becomes enabled.
        assertEquals("9012", binding.mPinView.getValue());
        assertTrue(binding.findViewById(R.id.tv_mac_address).isEnabled());
    }

    @Test
    public void shortCodeIsIgnored() throws Exception {
        BindingIDActivity binding = openBinding();

        scan(binding, "12345678901");

        // An eleven-character code leaves the PIN view empty and the button disabled.
        assertEquals("", binding.mPinView.getValue());
        assertFalse(binding.findViewById(R.id.tv_mac_address).isEnabled());
    }

    /** Answers the last permission request as denied. */
    private static void deny(BindingIDActivity binding) {
        // The grant results array has one entry, which matches a request for the single camera
        // permission.
        ShadowActivity.PermissionsRequest request = shadowOf(binding).getLastRequestedPermission();
        binding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void refusedCameraShowsWhyThenWhereToAllowIt() {
        // With the camera permission denied, tapping the icon requests the permission instead of
        // opening the scanner.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        BindingIDActivity binding = openBinding();
        PackageManager packages = app.getPackageManager();

        // Refused once: the system would still ask, so the screen explains why it needs the camera.
        shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        binding.findViewById(R.id.id_img).performClick();
        deny(binding);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal instanceof MaterialDialog && refusal.isShowing());
        assertEquals(binding.getString(R.string.dialog_cammera_p_1),
                ((MaterialDialog) refusal).getContentView().getText().toString());
        // The first dialog is dismissed so that getLatestDialog returns the second one afterwards.
        refusal.dismiss();

        // Refused for good: it points to the settings instead.
        shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        binding.findViewById(R.id.id_img).performClick();
        deny(binding);
        Dialog noAsk = ShadowDialog.getLatestDialog();
        assertTrue(noAsk instanceof MaterialDialog && noAsk.isShowing());
        assertEquals(binding.getString(R.string.dialog_cammera_p_2),
                ((MaterialDialog) noAsk).getContentView().getText().toString());
    }
}
