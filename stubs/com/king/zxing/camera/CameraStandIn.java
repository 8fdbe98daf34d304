// Stand-in for the phone's camera (a device, no library class). A run or a test puts a picture in
// front of it with CameraStandIn.setPicture(bitmap), or takes it away with setPicture(null). While
// a preview runs, the camera hands that picture out as a frame on the main looper every
// FRAME_INTERVAL_MS, the first one at once, so a paused Robolectric looper decides when frames
// arrive. A zoom above 1 crops the centre of the picture.
package com.king.zxing.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CameraStandIn {
    public static final long FRAME_INTERVAL_MS = 100;
    public static final float MAX_ZOOM = 4f;

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    /** What is in front of the camera; null when it sees nothing. */
    private static Bitmap sPicture;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewCallback callback;
    private float zoom = 1f;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            PreviewCallback target = callback;
            if (target == null) {
                return;
            }
            // The next frame is booked first, so a callback that stops the preview cancels it.
            handler.postDelayed(this, FRAME_INTERVAL_MS);
            Bitmap frame = takeFrame();
            if (frame != null) {
                target.onPreviewFrame(frame);
            }
        }
    };

    public static void setPicture(Bitmap picture) {
        sPicture = picture;
    }

    public void startPreview(PreviewCallback previewCallback) {
        callback = previewCallback;
        handler.removeCallbacks(frameTask);
        handler.post(frameTask);
    }

    public void stopPreview() {
        callback = null;
        handler.removeCallbacks(frameTask);
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
    }

    private Bitmap takeFrame() {
        Bitmap picture = sPicture;
        if (picture == null || zoom <= 1f) {
            return picture;
        }
        int width = Math.max(1, Math.round(picture.getWidth() / zoom));
        int height = Math.max(1, Math.round(picture.getHeight() / zoom));
        return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
    }
}
