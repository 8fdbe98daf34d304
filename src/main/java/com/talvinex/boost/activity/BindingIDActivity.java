/*
 * Lets the user enter or scan a four-character device ID and make it the app's stored MAC address,
 * then return to the main screen. The ID is typed into the PinView or comes from ScanQrActivity
 * through scanLauncher, which copies the last four characters of a numeric scan result into the
 * PinView. The PinView length callback enables the confirm button only at exactly four characters.
 * Confirming runs a chain of Bluetooth, location and storage checks before saving the ID through
 * UserConfig. When the ID changes, a FinishEvent is posted and the handler restarts MainActivity
 * 300 ms later, while the launch extras pageType and DEVICE steer the back button and the path
 * taken when the ID is unchanged.
 */
package com.talvinex.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.custom.editext.PinView;
import com.talvinex.boost.event.FinishEvent;
import com.talvinex.boost.event.MacAddressEvent;
import com.talvinex.boost.utils.AnimUtils;
import com.talvinex.boost.utils.KeyboardUtils;
import com.vise.baseble.model.BluetoothLeDevice;

import androidx.core.content.PermissionChecker;
import helper.DeviceNameHelper;
import bus.EventBusHelper;
import permission.PermissionRequester;
import permission.PermissionListener;
import location.LocationUtils;

import java.util.regex.Pattern;

public class BindingIDActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    PinView mPinView;
    /**
     * Delivers the delayed 10015 message that opens MainActivity and finishes this screen. It is
     * created by initHandler, which initView calls, so it must exist before the confirm button
     * sends anything.
     */
    private BaseActivity.MyHandler myHandler;
    //相机权限
    private MaterialDialog mRefuseDialog;
    /**
     * Shown when camera permission has been refused with do-not-ask-again; its button opens this
     * app's system settings page instead of asking again.
     */
    private MaterialDialog mNoAskDialog;
    /**
     * Matches an optional leading + or - followed by any number of digits, so an empty string also
     * matches. A scan value containing letters or separators, such as AA:BB, is rejected.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^[-\\+]?[\\d]*$");
    TextView tv_mac_address;
    ImageView mImageHelp;
    ImageView mImageScan;
    TextView id_input;
    /**
     * Set only when the screen was opened with a DEVICE extra. A non-null value lets confirming an
     * unchanged ID post MacAddressEvent and close, instead of restarting MainActivity.
     */
    private BluetoothLeDevice mDevice;
    RelativeLayout rl_data_view;
    ImageView iv_return;
    TextView id_scan;

    RelativeLayout rl_return;
    /**
     * Launch-source code read from the pageType extra, 0 by default; only 1002 changes behaviour,
     * making the back button open MainActivity first. It is separate from
     * UserConfig.getPageType(), which picks the colour theme.
     */
    private int pageType = 0;
    /**
     * registerForActivityResult has to be called before the activity reaches the STARTED state, so
     * initScanLauncher must stay in early setup and not move into a click handler.
     */
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_id;
    }

    @Override
    public void getLeDevice() {

        pageType = getIntent().getIntExtra("pageType", 0);
        initScanLauncher();
    }

    private void initScanLauncher() {
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A result with no data Intent, or with a missing or empty SCAN_RESULT, leaves the
                // PinView unchanged.
                Intent intent = result.getData();
                if (intent != null) {
                    String value = intent.getStringExtra("SCAN_RESULT");
                    if (!TextUtils.isEmpty(value)) {
                        //注册的时候截取真实的Mac地址
                        boolean res = isInteger(value);
                        if (res) {
                            // Only numeric values of at least 12 characters are used, and only
                            // their last four characters go into the PinView: a scan of
                            // 001122334455 fills in 4455. A leading sign counts toward the length,
                            // and shorter values are dropped without a message.
                            if (value.length() >= 12) {
                                String msg = value.substring((value.length() - 4));
                                mPinView.setValue(msg);
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        mContext = this;
        // The DEVICE extra is optional; without it mDevice stays null.
        if (getIntent().getParcelableExtra("DEVICE") != null) {
            mDevice = getIntent().getParcelableExtra("DEVICE");
        }
        rl_data_view = findViewById(R.id.rl_data_view);
        iv_return = findViewById(R.id.iv_return);
        rl_return = findViewById(R.id.rl_return);
        mImageHelp = findViewById(R.id.id_help);
        mImageScan = findViewById(R.id.id_img);
        mPinView = findViewById(R.id.id_pinview);

        tv_mac_address = findViewById(R.id.tv_mac_address);
        id_scan = findViewById(R.id.id_scan);
        id_input = findViewById(R.id.id_input);
        rl_return.setOnClickListener(this);
        mImageHelp.setOnClickListener(this);
        mImageScan.setOnClickListener(this);
        tv_mac_address.setOnClickListener(this);
        initDialog();
        // The button starts disabled; the PinView callback below enables it once exactly four
        // characters are entered.
        tv_mac_address.setEnabled(false);
        mPinView.setPinViewEventListener((pinview, fromUser) -> {});
        mPinView.setMonitorViewData(new PinView.onMonitorViewData() {
            @Override
            public void getCurrentTag(int currentLength) {
                // Any length other than exactly four disables the confirm button again, so
                // deleting a character undoes the enable. Each state has two styles chosen by
                // UserConfig.getPageType(): 1 gets one set of colours and backgrounds, and every
                // other value gets the other.
                if (currentLength == 4) {
                    tv_mac_address.setEnabled(true);
                    if (UserConfig.getPageType() == 1) {
                        tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.white_l));
                        tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type11));
                    } else {
                        tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text2));
                        tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type22));
                    }
                } else {
                    tv_mac_address.setEnabled(false);
                    if (UserConfig.getPageType() == 1) {
                        tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text1));
                        tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type1));
                    } else {
                        tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text3));
                        tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type2));
                    }
                }
            }
        });
        initHandler();
        initPageType();
    }

    private void initDialog() {
        // Both dialogs are non-cancelable, so the user must press the positive button. Pressing it
        // here asks again with flag false, so a second refusal finishes the activity instead of
        // showing this dialog again.
        mRefuseDialog = new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.dialog_cammera_p_1))
                .cancelable(false)
                .positiveText(getString(R.string.dialog_sure))
                .onPositive((dialog, which) -> requestPermission(false)).build();

        mNoAskDialog = new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.dialog_cammera_p_2))
                .cancelable(false)
                .positiveText(getString(R.string.dialog_sure))
                .onPositive((dialog, which) -> {
                    // 跳转到系统设置权限页面
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task, and the
                    // package URI points it at this app's details screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }).build();
    }

    /**
     * Returns true for an optional sign followed only by digits; an empty string also returns
     * true.
     */
    public boolean isInteger(String string) {
        return NUMBER_PATTERN.matcher(string).matches();
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                // Screens opened with pageType 1002 reopen MainActivity on back before closing.
                if (pageType == 1002) {
                    MainActivity.startActivity(this);
                }
                finish();
                break;
            //跳转到帮助页面
            case R.id.id_help:

                HelpActivity.startActivity(this);
                break;
            case R.id.id_img:

                KeyboardUtils.hideSoftInput(this);
                checkCameraPermissions();
                break;
            case R.id.tv_mac_address:

                // Each check that fails returns before anything is saved. The order is Bluetooth
                // scan permission (request 1001), Bluetooth connect permission (1002), Bluetooth
                // switched on, fine location, location services on, then storage read (1003).
                if (!getBluetoothScan(this, 1001)) {
                    return;
                }
                if (!getBluetoothCannect(this, 1002)) {
                    return;
                }
                if (!LocationUtils.isBluetoothEnabled(this)) {
                    LocationUtils.requestBluetoothEnable(this, 1);
                    return;
                }
                if (!BaseActivity.getAccessFineLocationDialog(this)) {
                    return;
                }

                if (!isLocationEnabled()) {
                    showOpenLOCATION();
                    return;
                }
                if (!BaseActivity.getReadExternalStoreage(this, 1003)) {
                    return;
                }
                // More than 3 means at least four characters, matching the length at which the
                // button is enabled; shorter input only shows a toast.
                if (mPinView.getValue().length() > 3) {

                    String macAddress = mPinView.getValue();
                    // On the first connection the ID is saved and MainActivity is opened directly,
                    // without posting FinishEvent or waiting for the handler.
                    if (UserConfig.isFirstConnect()) {
                        UserConfig.setMacAddress(macAddress);

                        MainActivity.startActivity(this);
                        finish();
                    } else {

                        // An ID that differs from the stored one is saved, FinishEvent(1001) is
                        // posted, and MainActivity is restarted 300 ms later through message
                        // 10015.
                        if (!UserConfig.getMacAddress().equals(macAddress)) {
                            UserConfig.setMacAddress(macAddress);
                            EventBusHelper.getInstance().post(new FinishEvent(1001));
                            myHandler.sendEmptyMessageDelayed(10015, 300);
                        } else {
                            // Same ID: with a device passed in, listeners get MacAddressEvent and
                            // this screen simply closes. Without one, the ID is stored again and
                            // the same delayed restart as for a changed ID runs.
                            if (mDevice != null) {

                                EventBusHelper.getInstance().post(new MacAddressEvent(macAddress));
                                finish();
                            } else {
                                UserConfig.setMacAddress(macAddress);
                                EventBusHelper.getInstance().post(new FinishEvent(1001));
                                myHandler.sendEmptyMessageDelayed(10015, 300);
                            }

                        }
                    }
                } else {
                    Toast.makeText(BindingIDActivity.this, getResources().getString(R.string.id_input_id), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner directly when camera permission is granted; otherwise
     * requestPermission(true) asks for it and opens the scanner from onGranted.
     */
    private void checkCameraPermissions() {

        DeviceNameHelper.log("*****检查相机权限");
        // Any result other than granted triggers a permission request.
        if (PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") != PermissionChecker.PERMISSION_GRANTED) {
            DeviceNameHelper.log("******去申请相机权限");
            requestPermission(true);
        } else {
            startScan();
        }

    }

    /**
     * flag true marks the first request from checkCameraPermissions, where a refusal shows a
     * dialog. With flag false, as from mRefuseDialog, or when that dialog is already showing, a
     * refusal finishes the activity.
     */
    private void requestPermission(Boolean flag) {
        PermissionRequester.getInstance().with(this).request(new PermissionListener() {

            @Override
            public void onNeverAsk(String p) {
                // 确认了不再询问
                if (flag && !mNoAskDialog.isShowing()) {
                    mNoAskDialog.show();
                } else {
                    finish();
                }
            }

            @Override
            public void onDenied(String p) {
                // 拒绝
                if (flag && !mRefuseDialog.isShowing()) {
                    mRefuseDialog.show();
                } else {
                    finish();
                }
            }

            @Override
            public void onGranted(String p) {
                // 允许
                startScan();
            }
        }, "android.permission.CAMERA");
    }

    /**
     * Opens this screen with a launch-source code and no device, so mDevice stays null there.
     */
    public static void startActivity(Activity activity, int pageType) {
        Intent intent = new Intent(activity, BindingIDActivity.class);
        intent.putExtra("pageType", pageType);
        AnimUtils.startActivity(activity, intent, 1);
    }

    /**
     * Like the overload above, but also passes the device as the DEVICE extra, which enables the
     * MacAddressEvent path when an unchanged ID is confirmed.
     */
    public static void startActivity(Activity activity, int pageType, BluetoothLeDevice device) {
        Intent intent = new Intent(activity, BindingIDActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("DEVICE", device);
        AnimUtils.startActivity(activity, intent, 1);
    }

    /**
     * The result is handled in the scanLauncher callback, which reads the SCAN_RESULT extra.
     */
    private void startScan() {
        Intent intent = new Intent(this, ScanQrActivity.class);
        scanLauncher.launch(intent);
    }

    private void initHandler() {
        myHandler = new BaseActivity.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 10015 is the delayed restart sent after a MAC change: it opens MainActivity and
                // closes this screen. Any other message gets only the base handler's processing.
                switch (msg.what) {
                    case 10015:
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Applies the typeface and the initial disabled-button colours for the current theme. These
     * must match the disabled styles set in the PinView callback, or the button would change look
     * on its first length change.
     */
    private void initPageType() {
        typeface_OR(tv_mac_address);
        typeface_OR(id_scan);
        typeface_OR(id_input);
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text1));
            tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type1));
            id_scan.setTextColor(mContext.getResources().getColor(R.color.white_l));
            id_input.setTextColor(mContext.getResources().getColor(R.color.color_text5));
        } else {
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text3));
            tv_mac_address.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type2));
            id_scan.setTextColor(mContext.getResources().getColor(R.color.black));
            id_input.setTextColor(mContext.getResources().getColor(R.color.color_text4));
        }
    }

}
