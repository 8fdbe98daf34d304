/*
 * Lists nearby Bluetooth LE devices that have a non-empty name, while attached to a shared scan
 * manager, and lets the user pick one or enter experience mode to open MainActivity. initView
 * builds the device store and adapter, reads the optional macAddress extra and starts listening.
 * The scan callback appends each newly stored device to the list and detaches itself once a
 * matching booster device appears. With no macAddress, any device with one of three booster names
 * stops the scan; otherwise its address must also end with the hex form of macAddress. The
 * isScanClick flag lets only the first selection or experience-mode tap open MainActivity, after
 * which the screen finishes.
 */
package com.talvinex.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.adapter.ScanBleAdapter;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.scan.BleScanManager;
import com.vise.baseble.scan.BleScanner;
import com.vise.baseble.scan.ScanListener;

import util.HexConverter;
import helper.DeviceNameHelper;

public class SearchBleActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private BluetoothLeDeviceStore mBluetoothLeDeviceStore;
    private ScanBleAdapter mScanBleAdapter;
    private int pageType;
    private String macAddress;
    /**
     * One-shot guard shared by the adapter's selection callback and the experience-mode button; it
     * is cleared on the first navigation and not set back anywhere in this class.
     */
    private boolean isScanClick = true;
    TextView tv_title;
    RecyclerView mRecyclerView;
    RelativeLayout rl_return;
    TextView tvExperience;

    /**
     * Only the title text changes here; scan results reach this screen through mScanCallback once
     * it is registered with the singleton manager.
     */
    private void startScan() {
        tv_title.setText(getString(R.string.detecting));
        BleScanManager.getInstance().addScanListener(mScanCallback);
    }


    /**
     * Removing the listener stops results reaching this screen, so a device found after this is
     * not added to the list.
     */
    private void stopScan() {
        tv_title.setText(getString(R.string.detection_completed));
        BleScanManager.getInstance().removeScanListener(mScanCallback);
    }

    private BleScanner mScanCallback = new BleScanner(new ScanListener() {
        @Override
        public void onDeviceFound(BluetoothLeDevice dev) {
            // Devices without a name are dropped before being recorded or stored, so they never
            // appear in the list.
            if (TextUtils.isEmpty(dev.getName())) {
                return;
            }
            DeviceNameHelper.recordName(dev.getName());
            int before = mBluetoothLeDeviceStore.size();
            mBluetoothLeDeviceStore.add(dev);
            int size = mBluetoothLeDeviceStore.size();
            // Only a device that grew the store gets an insert notification, at the last position:
            // with two entries before the add, the new one sits at index 2.
            if (before < size) {
                if (mScanBleAdapter != null && mBluetoothLeDeviceStore != null) {
                    mScanBleAdapter.notifyItemInserted(size - 1);
                }
            }
            // Without a bound address, the first device with one of the three booster names ends
            // detection.
            if (TextUtils.isEmpty(macAddress)) {
                if ("WIND BOOSTER".equals(dev.getName()) || "WINDBOOSTER".equals(dev.getName()) || "Throttle-Master".equals(dev.getName())) {
                    stopScan();
                }
            } else {
                // The bound device is recognised by the last byte of its address
                String address = HexConverter.intToHex(Integer.valueOf(macAddress)).toUpperCase();
                // The last two characters of the found address are compared with the uppercased
                // hex of macAddress, so hex letters match regardless of case.
                String subMac = dev.getAddress().substring(dev.getAddress().length() - 2);
                if ("WIND BOOSTER".equals(dev.getName()) && TextUtils.equals(address, subMac) ||
                        "WINDBOOSTER".equals(dev.getName()) && TextUtils.equals(address, subMac) ||
                        "Throttle-Master".equals(dev.getName()) && TextUtils.equals(address, subMac)) {
                    stopScan();
                }
            }
        }

        @Override
        public void onScanFinished() {
            // Both finish callbacks only update the title; the listener stays registered until
            // stopScan or onDestroy removes it.
            tv_title.setText(getString(R.string.detection_completed));
        }

        @Override
        public void onScanFinished(BluetoothLeDeviceStore deviceList) {
            tv_title.setText(getString(R.string.detection_completed));
        }
    });


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_ble;
    }


    @Override
    public void getLeDevice() {
        // A missing extra gives 0, which onClick passes unchanged to BindingIDActivity.
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initView() {
        mContext = this;
        tv_title = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv_scan);
        tvExperience = findViewById(R.id.tv_experience_mode);
        rl_return = findViewById(R.id.rl_return);
        rl_return.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tvExperience.setOnClickListener(this);
        tvExperience.setVisibility(View.VISIBLE);
        mBluetoothLeDeviceStore = new BluetoothLeDeviceStore();
        // This may be null; the adapter and UserConfig receive it as it is.
        macAddress = getIntent().getStringExtra("macAddress");
        mScanBleAdapter = new ScanBleAdapter(this, mBluetoothLeDeviceStore.getDevices(), macAddress);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mScanBleAdapter);

        mScanBleAdapter.setScanClickListener(new ScanBleAdapter.ScanClick() {
            @Override
            public void onScanClick(BluetoothLeDevice dev, boolean isOneMacAddress) {
                if (isScanClick) {
                    isScanClick = false;
                    Intent intent = new Intent(SearchBleActivity.this, MainActivity.class);
                    // The adapter reports whether the device matches the one bound address; if it
                    // does not, MainActivity opens in experience mode and a toast says so.
                    if (isOneMacAddress) {
                        intent.putExtra("expeFlag", false);
                    } else {
                        intent.putExtra("expeFlag", true);
                        Toast.makeText(SearchBleActivity.this, getResources().getString(R.string.experience_mode), Toast.LENGTH_SHORT).show();
                    }
                    UserConfig.setMacAddress(macAddress);
                    intent.putExtra("DEVICE", dev);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void setTarget() {
                // Hides the experience-mode button when the adapter reports a target; tapping the
                // title shows it again.
                tvExperience.setVisibility(View.GONE);
            }
        });
        startScan();
    }

    /**
     * The scan manager outlives this screen, so the listener is detached when the screen goes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleScanManager.getInstance().removeScanListener(mScanCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                // A page type of 1001 is sent back as 1002; any other value passes through
                // unchanged.
                if (pageType == 1001) {
                    pageType = 1002;
                }
                BindingIDActivity.startActivity(this, pageType );
                finish();
                break;
            case R.id.tv_title:
                // Tapping the title shows the experience button again and re-attaches the scan
                // callback, for example after a match stopped detection.
                tvExperience.setVisibility(View.VISIBLE);
                startScan();
                break;
            case R.id.tv_experience_mode:
                // Experience mode opens MainActivity without a DEVICE extra but still saves
                // macAddress.
                if (isScanClick) {
                    isScanClick = false;
                    Toast.makeText(mContext, getResources().getString(R.string.experience_mode), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("expeFlag", true);
                    UserConfig.setMacAddress(macAddress);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


}
