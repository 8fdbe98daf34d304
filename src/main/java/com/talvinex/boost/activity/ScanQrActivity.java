/*
 * Runs a QR scanning screen: a CaptureHelper bound to the SurfaceView and ViewfinderView does the
 * camera work. The activity passes its touch events and its pause, resume and destroy events on to
 * the helper. The helper reports each result back through onResultCallback.
 */
package com.talvinex.boost.activity;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.king.zxing.ViewfinderView;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;

public class ScanQrActivity extends BaseActivity implements OnCaptureCallback {

    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private TextView scantitle,scan_tips_two;
    private ImageView scanback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        scanback = findViewById(R.id.scan_back);
        scantitle = findViewById(R.id.scan_title);
        scan_tips_two=findViewById(R.id.scan_tips_two);

        typeface_OR(scantitle);
        typeface_OR(scan_tips_two);
        scanback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The helper is created and given its callback before onCreate, so results from the first
        // scan reach this activity.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();

        // Scans once over the full preview, vibrating without a beep, since continuous scanning is
        // switched off.
        mCaptureHelper
                .vibrate(true)
                .playBeep(false)
                .fullScreenScan(true)
                .continuousScan(false);
    }

    @Override
    public void getLeDevice() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes each touch to the helper first, then returns the default handling result.
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
