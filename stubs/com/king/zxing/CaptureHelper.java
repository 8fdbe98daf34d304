// Stand-in for the zxing-lite QR capture library's capture helper. While its screen is resumed it
// takes frames from the camera stand-in (com.king.zxing.camera.CameraStandIn), shows them on the
// SurfaceView when it has a surface, and decodes them with zxing core. A decoded text goes to the
// OnCaptureCallback; unless the callback takes it (returns true), the text goes back to the calling
// screen as the "SCAN_RESULT" extra with RESULT_OK and the screen finishes. It always decodes the
// whole frame, stops after the first result and has no beep; it can vibrate on a result.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.camera.CameraStandIn;

import java.util.EnumMap;
import java.util.Map;

public class CaptureHelper {
    private static final String SCAN_RESULT = "SCAN_RESULT";
    private static final long VIBRATE_MS = 200;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private CameraStandIn camera;
    private OnCaptureCallback callback;
    private boolean vibrate;
    private float pinchDistance;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    /** Sets the callback that gets each decoded text. */
    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Vibrate on a result. */
    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    // Beep, whole-frame and continuous options: this stand-in always decodes the whole frame,
    // stops after the first result and has no beep.
    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        return this;
    }

    /** The screen's onCreate. */
    public void onCreate() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        camera = new CameraStandIn();
    }

    /** The screen's onResume: frames start coming in. */
    public void onResume() {
        camera.startPreview(this::onPreviewFrame);
    }

    /** The screen's onPause: frames stop. */
    public void onPause() {
        camera.stopPreview();
    }

    /** The screen's onDestroy. */
    public void onDestroy() {
        camera.stopPreview();
    }

    /** The screen's onTouchEvent: two fingers spread or pinched zoom the camera. */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = distance;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinchDistance > 0 && distance > 0) {
                    camera.setZoom(camera.getZoom() * distance / pinchDistance);
                }
                pinchDistance = distance;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pinchDistance = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void onPreviewFrame(Bitmap frame) {
        drawPreview(frame);
        String text = decode(frame);
        if (text != null) {
            onResult(text);
        }
    }

    private void drawPreview(Bitmap frame) {
        SurfaceHolder holder = surfaceView.getHolder();
        Surface surface = holder.getSurface();
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        holder.unlockCanvasAndPost(canvas);
        viewfinderView.invalidate();
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            // No readable code in this frame; the next one is tried.
            return null;
        } finally {
            reader.reset();
        }
    }

    private void onResult(String text) {
        if (vibrate) {
            vibrate();
        }
        camera.stopPreview();
        if (callback == null || !callback.onResultCallback(text)) {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, text);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
