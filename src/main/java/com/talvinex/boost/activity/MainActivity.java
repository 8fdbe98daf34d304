/*
 * Runs the home screen for a Bluetooth LE booster: it finds or receives the device, connects,
 * shows the current drive mode in a gallery and a circular seek bar, and pushes mode, fine-tuning,
 * lock and firmware changes to it. Control flows from initView and getLeDevice into scanning or a
 * direct connect. The event-bus callbacks (@Subscribe) then react to connection changes and to
 * framed notify data, while myHandler drives timeouts, power-on retries and short guard delays.
 * Fields such as mDevice, modeIndex, firstDataFlag, isUpdate, sendIndex and flag are shared
 * between these paths. Mode, lock and theme state are read from and written to UserConfig, so
 * every redraw works from what the device last reported.
 */
package com.talvinex.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.adapter.DrawAdapter;
import com.talvinex.boost.adapter.GrildViewAdapter;
import com.talvinex.boost.base.AppManager;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.common.BluetoothDeviceManager;
import com.talvinex.boost.common.ToastUtil;
import com.talvinex.boost.config.DealWithMsg;
import com.talvinex.boost.config.PCCAccConfig;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.BleDeviceInfo;
import com.talvinex.boost.database.DBCipherManager;
import com.talvinex.boost.dialog.EditDeviceNameDialog;
import com.talvinex.boost.dialog.LoadingDialog;
import com.talvinex.boost.dialog.PasswordDialog;
import com.talvinex.boost.dialog.TipsResetDialog;
import com.talvinex.boost.event.ConnectEvent;
import com.talvinex.boost.event.FinishEvent;
import com.talvinex.boost.event.MacAddressEvent;
import com.talvinex.boost.event.NotifyDataEvent;
import com.talvinex.boost.utils.AnimUtils;
import com.talvinex.boost.utils.KeyboardUtils;
import com.talvinex.boost.utils.ReadBinUtil;
import com.talvinex.boost.utils.ScreenUtils;
import com.talvinex.boost.utils.SuperUtil;
import com.talvinex.boost.widget.CirCleSeekBarView;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.scan.BleScanManager;
import com.vise.baseble.scan.BleScanner;
import com.vise.baseble.scan.ScanListener;
import com.vise.xsnow.event.Subscribe;

import java.util.ArrayList;

import helper.DeviceNameHelper;
import location.LocationUtils;
import progressbardialog.ProgressBarDialog;
import util.HexConverter;

public class MainActivity extends BaseActivity implements DrawAdapter.OnDrawRcvItem, View.OnClickListener {
    /**
     * Message codes for myHandler: TIME_OUT turns the timeout dialog into the reconnect prompt,
     * SEND_CONNECT connects to a device passed in the intent, SEND_POWERED resends the power-on
     * request, and SET_FITST_DATA re-enables gallery taps.
     */
    private final static int TIME_OUT = 10010;
    private final static int SEND_CONNECT = 10011;
    private final static int SEND_POWERED = 10012;
    private final static int SET_FITST_DATA = 10013;
    private ProgressBarDialog mProgressBarDialog;
    private ProgressBarDialog.Builder mBuilder;
    /**
     * Counts power-on requests sent since the last connect; the handler stops resending at 3, and
     * a power-on reply forces it to 3 to end the loop early.
     */
    private int sendPoweredCount = 0;
    /**
     * Time of the last back press that only showed the quit toast, used by exitApp to detect a
     * second press within 2000 ms.
     */
    private long exitTime;
    private DrawerLayout drawerLayout;
    private RelativeLayout homeSelectMode;
    private ImageView mImageBleConnect, iv_menu, iv_title;
    private CirCleSeekBarView mCirCleSeekBarView;
    private TextView tv_hint, tv_retest, tv_more_details, tv_switch_bg;
    private Gallery galleryView;
    private GrildViewAdapter mGrildViewAdapter;
    private RecyclerView mDrawRcv;
    private DrawAdapter drawAdapter;
    private BluetoothLeDevice mDevice;
    /**
     * Drawer labels and icons are parallel arrays of four entries; their positions are the ones
     * onItemClick switches on (0 home, 1 settings, 2 device records, 3 help/about).
     */
    private int[] mDrawStrings = {R.string.draw_home, R.string.draw_settings, R.string.draw_device, R.string.id_top_help};
    private int[] mDrawImags = {R.mipmap.icon_home_on, R.mipmap.icon_set_off, R.mipmap.icon_binding_off, R.mipmap.icon_help};

    /**
     * Gallery slot currently shown, 0 to 11; it indexes every per-slot array below and is set from
     * the reported mode in updateUI and from taps in setModeType.
     */
    private int modeIndex;

    private ImageView iv_dot_view, iv_sb_bg;
    private Context mContext;
    private MyHandler myHandler;
    //GridView模式选择
    private int[] girdModeType = {11, 6, 9, 8, 0, 1, 2, 3, 4, 5, 10, 7};
    //模式选项名称
    private int[] mModeString = {R.string.tap_to_lock, R.string.valet_mode_en, R.string.learner_mode_en, R.string.econ_mode_en,
            R.string.no_mode_en, R.string.sport_mode_en, R.string.super_sport_mode_en, R.string.race_mode_en, R.string.drag_mode_en,
            R.string.smart_mode_en, R.string.road_rally_mode_en, R.string.slip_mode_en};
    //对应的模式简介
    private int[] mModeIntro = {R.string.locked_info, R.string.valet_mode_info, R.string.learner_mode_info, R.string.econ_mode_info,
            R.string.no_mode_info, R.string.sport_mode_info, R.string.super_sport_mode_info, R.string.race_mode_info,
            R.string.drag_mode_info, R.string.smart_mode_info, R.string.road_mode_info, R.string.slip_mode_info};
    //模式对应的绘制view色块
    private int[] topViewImg1 = {R.mipmap.t_con_white_lock, R.mipmap.t_girdview_valet, R.mipmap.t_girdview_learn,
            R.mipmap.t_girdview_econ, R.mipmap.t_girdview_normal, R.mipmap.t_girdview_sport,
            R.mipmap.t_girdview_sportadd, R.mipmap.t_girdview_race, R.mipmap.t_girdview_drag,
            R.mipmap.t_girdview_i_auto, R.mipmap.t_girdview_road_rally, R.mipmap.t_girdview_anti_slip};

    /**
     * The second image set is used when the page type is not 1. girdModeType, mModeString,
     * mModeIntro, topViewImg1 and topViewImg2 each hold 12 entries indexed by gallery slot, so
     * slot 3 means mode code 8, its name, its intro and its images.
     */
    private int[] topViewImg2 = {R.mipmap.t_con_white_lock2, R.mipmap.t_girdview_valet2, R.mipmap.t_girdview_learn2,
            R.mipmap.t_girdview_econ2, R.mipmap.t_girdview_normal2, R.mipmap.t_girdview_sport2,
            R.mipmap.t_girdview_sportadd2, R.mipmap.t_girdview_race2, R.mipmap.t_girdview_drag2,
            R.mipmap.t_girdview_i_auto2, R.mipmap.t_girdview_road_rally2, R.mipmap.t_girdview_anti_slip2};
    /**
     * Points at topViewImg1 or topViewImg2 according to the theme; it is only assigned in
     * initPageType, so it is null until that runs.
     */
    private int[] topViewImg;
    private LinearLayout ll_draw_view;
    private RelativeLayout rl_menu_view, rl_hint_view, rl_item_retest;
    private RelativeLayout rv_left_slice, rv_right_slice;
    /**
     * Latest digits typed in the set-password dialog; they are saved only if longer than three
     * characters when the user confirms.
     */
    private String inputPassword = "";//设置密码
    private String lockPassword = "";//解锁密码
    private PasswordDialog mLockDialog;
    private PasswordDialog mUnLockDialog;
    private PasswordDialog mSetPasswordDialog;
    private TipsResetDialog mUnLockHintDialog;
    private TipsResetDialog mLockHintDialog;
    private TipsResetDialog mReconnectDialog;
    private TipsResetDialog mLearnerModeDialog;
    private TipsResetDialog mTipsUpdataDialog;

    private LoadingDialog mConnectDialog;
    private LoadingDialog mLoadingDialog;
    private LoadingDialog mTimeOutDialog;
    private RelativeLayout rl_arc_view;
    /**
     * Shared by both unlock password dialogs so the password check runs once when the fourth digit
     * arrives; it clears only when the input drops back to three or fewer characters.
     */
    private boolean sendLockFlag = false;
    /**
     * Gates setModeType: updateUI clears it, and SET_FITST_DATA sets it again 300 ms later, so
     * gallery taps in that window after each redraw are ignored.
     */
    private boolean firstDataFlag = false;

    public static void startActivity(Activity ctx) {
        // The third argument is passed through to AnimUtils to choose the transition used for the
        // launch.
        AnimUtils.startActivity(ctx, new Intent(ctx, MainActivity.class), 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    //初始化进度框并搜索连接蓝牙
    @Override
    public void getLeDevice() {
        // Builds the upgrade progress dialog, then starts the connect flow. This expects initView
        // to have run already, because the connect path posts to myHandler and shows
        // mConnectDialog.
        LoadingDialog();
        initSearchConnectBle();
    }

    //下划线
    public void underline(SpannableStringBuilder builder, int start, int end) {
        //underline
        UnderlineSpan styleSpan = new UnderlineSpan();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // underline.
        builder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //字体颜色
    public void highlight(SpannableStringBuilder builder, int start, int end) {
        //highlight
        ForegroundColorSpan span = new ForegroundColorSpan(android.graphics.Color.RED);
        // Colours the characters from start to end-1 red, with the same exclusive edge rule as
        // underline.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The order of setup matters. initViewId must find the views first, and initViewMode creates
     * drawAdapter, which initPageType notifies. initGalleryView sets modeIndex and
     * mGrildViewAdapter, which initPageType and bleState read. bleState also needs topViewImg from
     * initPageType.
     */
    @Override
    public void initView() {
        mContext = this;
        initViewId();
        // Clears the stored first-connect flag each time this screen is built.
        UserConfig.setFirstConnect(false);
        initHandler();
        initViewMode();
        initGalleryView();
        initPageType();
        bleState();

        typeface_OR(tv_more_details);
        typeface_OR(tv_switch_bg);
    }

    private boolean getBleConnected() {
        boolean isConnect = false;
        // A null device counts as disconnected, so callers can use this before any device has been
        // found.
        if (mDevice != null && BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
            isConnect = true;
        }
        return isConnect;
    }

    /**
     * 检测蓝牙连接状态
     */
    private void bleState() {
        // Connected: the gallery is enabled and the seek bar is active. A null or disconnected
        // device disables the gallery and clears the highlighted slot (-1). In both cases the
        // Bluetooth icon is chosen from the on/off pair matching page type 1 or the other theme.
        if (mDevice != null) {
            if (BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                galleryView.setEnabled(true);
                setSeekBarClickable(1);
                if (UserConfig.getPageType() == 1) {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_on);
                } else {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_on2);
                }
            } else {
                setSeekBarClickable(0);
                galleryView.setEnabled(false);
                mGrildViewAdapter.setSelectItem(-1);
                if (UserConfig.getPageType() == 1) {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off);
                } else {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off2);
                }
            }
        } else {
            setSeekBarClickable(0);
            galleryView.setEnabled(false);
            mGrildViewAdapter.setSelectItem(-1);
            if (UserConfig.getPageType() == 1) {
                mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off);
            } else {
                mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off2);
            }
        }
    }

    /**
     * Creates every dialog from scratch. This runs on each initPageType call, so a theme switch
     * replaces all dialog instances and their listeners.
     */
    private void initDialog() {
        mConnectDialog = new LoadingDialog(this);
        // The connect and loading dialogs cannot be cancelled by the user, while the timeout
        // dialog can; the timeout dialog is closed by the TIME_OUT message 5 s after it appears.
        mConnectDialog.setModeMessage(true);
        mConnectDialog.setMsg_1(R.string.dialog_connect);
        mConnectDialog.setCancelable(false);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setModeMessage(true);
        mLoadingDialog.setMsg_1(R.string.dialog_updata_loading);
        mLoadingDialog.setCancelable(false);

        mTimeOutDialog = new LoadingDialog(this);
        mTimeOutDialog.setModeMessage(false);
        mTimeOutDialog.setMsg_2(R.string.dialog_device);
        mTimeOutDialog.setCancelable(true);

        mSetPasswordDialog = new PasswordDialog(this);
        mSetPasswordDialog.setIconImage(R.mipmap.icon_set_password);
        mSetPasswordDialog.setPasswordTiele(R.string.dialog_password_title);
        mSetPasswordDialog.setTvCancel(R.string.no);
        mSetPasswordDialog.setTvSet(R.string.dialog_password_set);
        mSetPasswordDialog.setCancelable(false);
        mSetPasswordDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int position) {
                // Position 0 is the cancel button; it clears the PIN and closes the dialog without
                // saving anything.
                if (position == 0) {
                    mSetPasswordDialog.cleanPinValue();
                    hideSoftInput();
                    mSetPasswordDialog.dismiss();
                } else {
                    // A password is saved only when it has at least four characters; a shorter
                    // entry just closes the dialog. The PIN field is cleared in both cases.
                    if (inputPassword.length() > 3) {
                        UserConfig.setLockPassword(inputPassword);
                        mSetPasswordDialog.dismiss();
                        hideSoftInput();
                    } else {
                        hideSoftInput();
                        mSetPasswordDialog.dismiss();
                    }
                    mSetPasswordDialog.cleanPinValue();
                }
            }

            @Override
            public void onPassword(String password) {
                inputPassword = password;
            }
        });
        //输入已设置的密码解锁
        mLockDialog = new PasswordDialog(this);
        mLockDialog.setIconImage(R.mipmap.icon_set_password);
        mLockDialog.setPasswordTiele(R.string.dialog_lock_msg);
        mLockDialog.setTvCancel(R.string.dialog_cancel);
        mLockDialog.setTvSet(R.string.dialog_password_forget);
        mLockDialog.setCancelable(false);
        mLockDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int position) {
                // The second button is "forget password": it opens the set-password dialog so a
                // new PIN can replace the stored one.
                if (position == 0) {
                    mLockDialog.dismiss();
                } else {
                    mSetPasswordDialog.show();
                    mLockDialog.cleanPinValue();
                    mLockDialog.dismiss();
                }
            }

            @Override
            public void onPassword(String password) {
                lockPassword = password;
                // The check fires once per entry, on the fourth digit. A match sends the lock
                // toggle for the current mode and closes the dialog. A mismatch only shows a toast
                // and leaves sendLockFlag set, so the user must delete back to three digits before
                // a new attempt is checked.
                if (lockPassword.length() == 4 && !sendLockFlag) {
                    sendLockFlag = true;
                    if (lockPassword.equals(UserConfig.getLockPassword())) {
                        DealWithMsg.getInstance().switchLockMode(mDevice,UserConfig.getNowAccMode());
                        mLockDialog.cleanPinValue();
                        mLockDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    }
                } else if (lockPassword.length() <= 3) {
                    sendLockFlag = false;
                }
            }
        });

        //输入已设置的密码解锁
        mUnLockDialog = new PasswordDialog(this);
        mUnLockDialog.setIconImage(R.mipmap.icon_set_password);
        mUnLockDialog.setPasswordTiele(R.string.dialog_lock_msg);
        mUnLockDialog.setTvCancel(R.string.dialog_cancel);
        mUnLockDialog.setTvSet(R.string.dialog_password_forget);
        mUnLockDialog.setCancelable(false);
        mUnLockDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int position) {
                if (position == 0) {
                    mUnLockDialog.dismiss();
                } else {
                    mSetPasswordDialog.show();
                    mUnLockDialog.cleanPinValue();
                    mUnLockDialog.dismiss();
                }
            }

            @Override
            public void onPassword(String password) {
                lockPassword = password;
                // Same check as mLockDialog: on the fourth digit, compare with the stored password
                // and send the lock toggle for the current mode on a match.
                if (lockPassword.length() == 4 && !sendLockFlag) {
                    sendLockFlag = true;
                    if (lockPassword.equals(UserConfig.getLockPassword())) {
                        DealWithMsg.getInstance().switchLockMode(mDevice,UserConfig.getNowAccMode());
                        mUnLockDialog.cleanPinValue();
                        mUnLockDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    }
                } else if (lockPassword.length() <= 3) {
                    sendLockFlag = false;
                }
            }
        });

        //点击锁定--》弹框提示
        mUnLockHintDialog = new TipsResetDialog(this);
        mUnLockHintDialog.setText(getString(R.string.lock_hint_text));
        mUnLockHintDialog.setCancelText(R.string.no);
        mUnLockHintDialog.setSureText(R.string.yes);
        mUnLockHintDialog.setCancelable(false);
        mUnLockHintDialog.setOnCancelAndSure(new TipsResetDialog.IDialogReset() {
            @Override
            public void onDialogClick(int position) {
                // Confirming hands over to mLockDialog, or closes it if it is already showing, so
                // a repeated confirm does not stack dialogs.
                if (position == 0) {
                    mUnLockHintDialog.dismiss();
                } else {
                    mUnLockHintDialog.dismiss();

                    if (mLockDialog != null && mLockDialog.isShowing()) {
                        mLockDialog.dismiss();
                    } else if (mLockDialog != null) {
                        mLockDialog.show();
                    }
                }
            }
        });


        //点击解锁--》弹框提示
        mLockHintDialog = new TipsResetDialog(this);
        mLockHintDialog.setText(getString(R.string.unlock_hint_text));
        mLockHintDialog.setCancelText(R.string.no);
        mLockHintDialog.setSureText(R.string.yes);
        mLockHintDialog.setCancelable(false);
        mLockHintDialog.setOnCancelAndSure(new TipsResetDialog.IDialogReset() {
            @Override
            public void onDialogClick(int position) {
                // Confirming opens mUnLockDialog for the password, or closes it if it is already
                // on screen.
                if (position == 0) {
                    mLockHintDialog.dismiss();
                } else {
                    mLockHintDialog.dismiss();

                    if (mUnLockDialog != null && mUnLockDialog.isShowing()) {
                        mUnLockDialog.dismiss();
                    } else if (mUnLockDialog != null) {
                        mUnLockDialog.show();
                    }
                }
            }
        });


        mReconnectDialog = new TipsResetDialog(this);
        mReconnectDialog.setText("Connection failed");
        mReconnectDialog.setImageIcon(R.mipmap.icon_failed);
        mReconnectDialog.setCancelText(R.string.cancel1);
        mReconnectDialog.setSureText(R.string.reconnect);
        mReconnectDialog.setCancelable(false);
        mReconnectDialog.setOnCancelAndSure(new TipsResetDialog.IDialogReset() {
            @Override
            public void onDialogClick(int position) {
                // Reconnect reruns the whole permission, Bluetooth and location check chain
                // through scanConnectBle.
                if (position == 0) {
                    mReconnectDialog.dismiss();
                } else {
                    mReconnectDialog.dismiss();
                    scanConnectBle();
                }
            }
        });
        //学习模式跳转
        mLearnerModeDialog = new TipsResetDialog(this);
        mLearnerModeDialog.setCancelText(R.string.no);
        mLearnerModeDialog.setSureText(R.string.yes);
        mLearnerModeDialog.setCancelable(false);
        mLearnerModeDialog.setOnCancelAndSure(new TipsResetDialog.IDialogReset() {
            @Override
            public void onDialogClick(int position) {
                if (position == 0) {
                    mLearnerModeDialog.dismiss();
                } else {
                    mLearnerModeDialog.dismiss();
                    // Flips the stored skill level between 0 and 1 (any non-zero value becomes 0),
                    // then resends the current mode so the device picks up the new level.
                    if (UserConfig.getSkillLevel() == 0) {
                        UserConfig.setSkillLevel(1);
                    } else {
                        UserConfig.setSkillLevel(0);
                    }
                    DealWithMsg.getInstance().switchMode(mDevice,UserConfig.getNowAccMode());
                }
            }
        });
        //固件升级提示
        mTipsUpdataDialog = new TipsResetDialog(this);
        mTipsUpdataDialog.setDialogTitle(R.string.dialog_reset_setting);
        mTipsUpdataDialog.setText(R.string.dialog_tips_update);
        mTipsUpdataDialog.setImageIcon(R.mipmap.icon_upversion);
        mTipsUpdataDialog.setCancelText(R.string.dialog_cancel);
        mTipsUpdataDialog.setSureText(R.string.dialog_sure);
        mTipsUpdataDialog.setCancelable(false);
        mTipsUpdataDialog.setOnCancelAndSure(new TipsResetDialog.IDialogReset() {
            @Override
            public void onDialogClick(int position) {
                // Declining only closes the dialog and repeats the update tip as a toast; the
                // firmware list loaded by showUpdate stays in memory.
                if (position == 0) {
                    mTipsUpdataDialog.dismiss();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_tips_update), Toast.LENGTH_SHORT).show();
                } else {
                    DeviceNameHelper.log("请求升级");
                    // Starts the upgrade handshake. isUpdate makes power-on replies be ignored,
                    // any pending packet resend is cancelled, and the update request starts
                    // repeating every second until the device answers with the UPDATE response.
                    isUpdate=true;
                    myHandler.removeCallbacks(mSendRunnable);
                    myHandler.postDelayed(mRequestRunnable, 1000);
                    mTipsUpdataDialog.dismiss();
                    mLoadingDialog.show();
                }
            }
        });
    }

    private void initGalleryView() {
        mGrildViewAdapter = new GrildViewAdapter(this, mModeString);
        galleryView.setAdapter(mGrildViewAdapter);
        // Opens the gallery on the slot of the stored mode code; for example, mode 8 opens on slot
        // 3. An unknown code falls back to slot 0.
        modeIndex = getSelectIndex(UserConfig.getNowAccMode());
        galleryView.setSelection(modeIndex);
        galleryView.setSpacing(ScreenUtils.getViewWidth(10));
        galleryView.setGravity(Gravity.CENTER);
        galleryView.setCallbackDuringFling(true);
        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While locked, only slot 0 (the lock slot) reacts to taps, so the user can still
                // reach the unlock flow.
                if (UserConfig.getLock() == 0 || position == 0) {
                    setModeType(position);
                }
            }
        });
        galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the centre highlight; the mode itself is sent only on a click,
                // through setModeType.
                mGrildViewAdapter.setCentreItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGrildViewAdapter.notifyDataSetChanged();
    }

    private void initHandler() {
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TIME_OUT:
                        // Five seconds after a failed scan, the timeout dialog is replaced by the
                        // reconnect prompt, unless that prompt is already showing.
                        if (mTimeOutDialog != null && mTimeOutDialog.isShowing()) {
                            mTimeOutDialog.dismiss();
                        }
                        if (mReconnectDialog != null && !mReconnectDialog.isShowing()) {
                            mReconnectDialog.show();
                        }
                        break;
                    case SEND_CONNECT:
                        BluetoothDeviceManager.getInstance().connect(mDevice);
                        break;
                    case SEND_POWERED:
                        // Sends the power-on request at most three times, 1 s apart: the first
                        // send comes 1 s after connecting and the last about 3 s after. A power-on
                        // reply stops it by setting the count to 3.
                        if (sendPoweredCount < 3) {
                            sendPoweredCount++;
                            DealWithMsg.getInstance().sendFirstPowerData(mDevice);
                            myHandler.sendEmptyMessageDelayed(SEND_POWERED, 1000);
                        }
                        break;
                    case SET_FITST_DATA:
                        // Re-enables gallery taps once the delay posted by updateUI or by the
                        // power-on branch has passed.
                        firstDataFlag = true;
                        break;
                }
            }
        };
    }

    private void initPageType() {
        // Page type 1 selects the first colour and image set; any other value selects the second.
        // Every themed view, the seek bar state and topViewImg are redrawn here, so a theme switch
        // only needs this call.
        if (UserConfig.getPageType() == 1) {
            homeSelectMode.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_menu.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_menu_white));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));
            if (mDevice != null) {
                if (BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_on);
                } else {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off);
                }
            } else {
                mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off);
            }
            tv_more_details.setTextColor(mContext.getResources().getColor(R.color.color_text5, null));
            rl_arc_view.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_arc_bg, null));
            iv_sb_bg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_mode_bg, null));

            mCirCleSeekBarView.setModeTextColor(mContext.getResources().getColor(R.color.white_l));

            topViewImg = topViewImg1;

            // Redraws the seek bar with the name and image of the current slot and the stored mode
            // code; modeIndex must already be within 0 to 11.
            mCirCleSeekBarView.setState(mModeString[modeIndex], UserConfig.getNowAccMode(), topViewImg[modeIndex]);
            rl_hint_view.setBackground(mContext.getResources().getDrawable(R.mipmap.button_round_bg));
            tv_hint.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_retest.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            ll_draw_view.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_draw_view, null));

            tv_switch_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_switch_bg, null));
            tv_switch_bg.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_switch_bg.setText(mContext.getResources().getString(R.string.switch_to_light_mode));
        } else {
            homeSelectMode.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_menu.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_menu_white2));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));
            if (mDevice != null) {
                if (BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_on2);
                } else {
                    mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off2);
                }
            } else {
                mImageBleConnect.setImageResource(R.mipmap.icon_bluetooth_off2);
            }

            tv_more_details.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            rl_arc_view.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_arc_bg2, null));
            iv_sb_bg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_mode_bg2, null));

            mCirCleSeekBarView.setModeTextColor(mContext.getResources().getColor(R.color.black));

            topViewImg = topViewImg2;
            mCirCleSeekBarView.setState(mModeString[modeIndex], UserConfig.getNowAccMode(), topViewImg[modeIndex]);

            rl_hint_view.setBackground(mContext.getResources().getDrawable(R.mipmap.button_round_bg2));
            tv_hint.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            tv_retest.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            ll_draw_view.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_draw_view2));

            tv_switch_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_switch_bg2));
            tv_switch_bg.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_switch_bg.setText(mContext.getResources().getString(R.string.switch_to_dark_mode));
        }
        // Ends by rebuilding all dialogs, so anything that keeps a dialog reference must read it
        // again after a theme change.
        drawAdapter.notifyDataSetChanged();
        initDialog();
    }


    private void initSearchConnectBle() {
        Intent getInnetn = getIntent();
        // A device passed in the intent is connected directly after 800 ms, skipping the scan. It
        // is also recorded in the local database first, and the connect dialog stays up until a
        // ConnectEvent closes it.
        if (getInnetn.getParcelableExtra("DEVICE") != null) {
            mDevice = getInnetn.getParcelableExtra("DEVICE");
            showConnectDialog();
            DBCInsertData();
            myHandler.sendEmptyMessageDelayed(SEND_CONNECT, 800);
        } else {
            // Without a passed device, the checks run in order: scan permission, connect
            // permission, Bluetooth on, fine location permission, location services on. The method
            // stops at the first unmet one, so scanning happens only on a later attempt after the
            // user has granted it.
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
            if (!getAccessFineLocationDialog(this)) {
                return;
            }
            if (!isLocationEnabled()) {
                showOpenLOCATION();
                return;
            }
            showConnectDialog();
            connectBle();
        }
    }

    private void initViewId() {
        drawerLayout = findViewById(R.id.drawer_layout);
        homeSelectMode = findViewById(R.id.home_select_mode);
        iv_menu = findViewById(R.id.iv_menu);
        iv_title = findViewById(R.id.iv_title);
        mImageBleConnect = findViewById(R.id.home_ble_connect);

        rl_hint_view = findViewById(R.id.rl_hint_view);
        tv_hint = findViewById(R.id.tv_hint);
        tv_retest = findViewById(R.id.tv_retest);
        tv_more_details = findViewById(R.id.tv_more_details);
        rl_arc_view = findViewById(R.id.rl_arc_view);
        mCirCleSeekBarView = findViewById(R.id.home_center_circle);
        iv_sb_bg = findViewById(R.id.iv_sb_bg);
        galleryView = findViewById(R.id.gallery_view);
        iv_dot_view = findViewById(R.id.iv_dot_view);
        ll_draw_view = findViewById(R.id.ll_draw_view);
        rl_menu_view = findViewById(R.id.rl_menu_view);

        mDrawRcv = findViewById(R.id.home_draw_rcv);

        tv_switch_bg = findViewById(R.id.tv_switch_bg);

        rl_item_retest = findViewById(R.id.rl_item_retest);

        rv_left_slice = findViewById(R.id.rv_left_slice);
        rv_right_slice = findViewById(R.id.rv_right_slice);

        // One click listener serves all seven views; onClick tells them apart by view id.
        mImageBleConnect.setOnClickListener(this);
        rl_item_retest.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        tv_switch_bg.setOnClickListener(this);
        rv_left_slice.setOnClickListener(this);
        rv_right_slice.setOnClickListener(this);
        tv_more_details.setOnClickListener(this);
    }

    /**
     * mAccList is created empty here; showUpdate fills it from the firmware file when the booster
     * is older.
     */
    private void initViewMode() {
        // The seek bar listener and drawer adapter are wired here; the adapter must exist before
        // initPageType calls notifyDataSetChanged on it.
        mAccList = new ArrayList<>();
        mCirCleSeekBarView.setOnCirCleSeekBarView(new CirCleSeekBarView.OnCirCleSeekBarView() {
            @Override
            public void onSlide(int progress, int where) {
                // Unlocked: the slider position becomes the fine-tuning value of the current mode
                // and the mode is resent. Locked: sliding is ignored unless the callback reports
                // where == 1, which toggles the stored lock (1 to 0, anything else to 1) and
                // resends the mode.
                if (UserConfig.getLock() == 0) {
                    DealWithMsg.getInstance().setFineTuning(UserConfig.getNowAccMode(), progress);
                    DealWithMsg.getInstance().switchMode(mDevice,UserConfig.getNowAccMode());
                } else {
                    if (where == 1) {
                        if (UserConfig.getLock() == 1) {
                            UserConfig.setLock(0);
                        } else {
                            UserConfig.setLock(1);
                        }
                        DealWithMsg.getInstance().switchMode(mDevice,UserConfig.getNowAccMode());
                    }
                }
            }

            @Override
            public void onUnLock() {
                lockDialogShow();
            }
        });

        // The seek bar starts in the connected state; bleState corrects it once initView reaches
        // that call.
        mCirCleSeekBarView.setBleState(true);

        drawAdapter = new DrawAdapter(this, mDrawStrings, mDrawImags);
        mDrawRcv.setLayoutManager(new LinearLayoutManager(this));
        mDrawRcv.setAdapter(drawAdapter);
        drawAdapter.setOnDrawRcvItemClickListener(this);
    }

    private void updateDotImg(int index) {
        // Picks one of four dot images for each group of three slots: slots 0-2, 3-5, 6-8 and
        // 9-11. For example, slot 7 shows the third image.
        if (index < 3) {
            iv_dot_view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_gallery_dot));
        } else if (index < 6) {
            iv_dot_view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_gallery_dot1));
        } else if (index < 9) {
            iv_dot_view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_gallery_dot2));
        } else {
            iv_dot_view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_gallery_dot3));
        }
    }

    private void setModeType(int index) {
        // The dot image follows the tap even when nothing is sent, which happens while
        // disconnected or within the short guard after a redraw.
        updateDotImg(index);
        if (getBleConnected() && firstDataFlag) {
            DeviceNameHelper.log("点击事件下标" + index);
            // modeIndex is set before the device confirms, and updateUI overwrites it once the
            // device reports the mode back.
            modeIndex = index;
            if (index == 0) {// 锁定模式
                lockDialogShow();
            } else {
                if (UserConfig.getLock() == 0) {
                    // Converts the slot to the device's mode code before sending; for example,
                    // slot 5 sends mode 1.
                    DealWithMsg.getInstance().switchMode(mDevice,girdModeType[index]);
                } else if (UserConfig.getLock() == 1) {
                    //弹出密码框
                    lockDialogShow();
                }
            }
        }
    }

    private void lockDialogShow() {
        // Does nothing while disconnected. With no saved password it toggles the set-password
        // dialog. Otherwise it shows the hint that leads to unlocking when locked, or to locking
        // when not, and a second call closes a hint that is already showing.
        if (getBleConnected()) {//如果蓝牙连接
            if (TextUtils.isEmpty(UserConfig.getLockPassword())) {
                if (mSetPasswordDialog.isShowing()) {
                    mSetPasswordDialog.dismiss();
                } else {
                    mSetPasswordDialog.show();
                }
            } else {
                if (UserConfig.getLock() == 1) //已锁定---》弹出解锁
                {
                    if (mLockHintDialog != null && mLockHintDialog.isShowing()) {
                        mLockHintDialog.dismiss();
                    } else {
                        if (mLockHintDialog != null) {
                            mLockHintDialog.show();
                        }
                    }

                } else {//没有 锁定----》弹出锁定

                    if (mUnLockHintDialog != null && mUnLockHintDialog.isShowing()) {
                        mUnLockHintDialog.dismiss();
                    } else {
                        if (mUnLockHintDialog != null) {
                            mUnLockHintDialog.show();
                        }
                    }

                }
            }
        }
    }

    private void connectBle() {
        // With no stored address there is nothing to match, so only the connect dialog is closed
        // and no scan starts.
        if (TextUtils.isEmpty(UserConfig.getMacAddress())) {
            if (mConnectDialog != null) {
                if (mConnectDialog.isShowing()) {
                    mConnectDialog.dismiss();
                }
            }
        } else {
            DeviceNameHelper.logInfo("开始连接蓝牙");
            // Each call registers a new scanner with the shared BleScanManager. The stored address
            // must be a decimal number string, because Integer.valueOf parses it before it is
            // turned into the hex suffix that filters scan results.
            BleScanManager.getInstance().addScanListener(new BleScanner(new ScanListener() {
                @Override
                public void onScanFinished() {
                    Log.d("====>", "搜索超时");
                    showTimeOutDialog();
                }

                @Override
                public void onDeviceFound(BluetoothLeDevice device) {
                    if (!TextUtils.isEmpty(device.getName())) {
                        // The first found device whose name is one of the three accepted names
                        // becomes mDevice, is recorded and is connected. A result with any other
                        // name, or with no name, shows the timeout dialog instead.
                        if (device.getName().equals("WIND BOOSTER") || device.getName().equals("Throttle-Master") || device.getName().equals("WINDBOOSTER")) {
                            mDevice = device;
                            DBCInsertData();
                            DeviceNameHelper.logInfo(mDevice.toString());
                            BluetoothDeviceManager.getInstance().connect(device);
                        } else {
                            showTimeOutDialog();
                        }
                    } else {
                        Log.d("====>", "找到蓝牙：" + device.getName() + "名字为空");
                        showTimeOutDialog();
                    }
                }

                @Override
                public void onScanFinished(BluetoothLeDeviceStore scanResult) {
                    Log.d("====>", "搜索完成");
                }
            }).setAddressSuffix(HexConverter.intToHex(Integer.valueOf(UserConfig.getMacAddress()))));
        }
    }

    private void DBCInsertData() {
        // Writes a row only for an address not yet stored, with the device name, address, default
        // alias and the configured address; a known device is left unchanged.
        if (!DBCipherManager.getInstance(getApplicationContext()).queryMacIdData(mDevice.getAddress())) {
            String name = getString(R.string.default_name);
            DBCipherManager.getInstance(getApplicationContext()).insertData(mDevice.getName(), mDevice.getAddress(), name, UserConfig.getMacAddress(), "");
            BleDeviceInfo bleDeviceInfo;
            bleDeviceInfo = new BleDeviceInfo();
            bleDeviceInfo.setMacId(mDevice.getAddress());
            bleDeviceInfo.setAliasName(name);

            EditDeviceNameDialog editDeviceNameDialog;
            // Edit-name dialog whose confirm writes the chosen alias back for this address.
            editDeviceNameDialog = new EditDeviceNameDialog(mContext, bleDeviceInfo, 0);
            editDeviceNameDialog.setGeneral(new EditDeviceNameDialog.onClickGeneral() {
                @Override
                public void onSure(BleDeviceInfo bleDeviceInfo, int position) {
                    DBCipherManager.getInstance(mContext).updateData(bleDeviceInfo.getMacId(), bleDeviceInfo.getAliasName(), "");
                    editDeviceNameDialog.dismiss();
                }
            });
        }
    }

    private void setSeekBarClickable(int position) {
        // 1 marks the seek bar as connected and any other value as disconnected; both branches
        // then redraw it for the current slot.
        if (position == 1) {
            mCirCleSeekBarView.setBleState(true);
            mCirCleSeekBarView.setState(mModeString[modeIndex], UserConfig.getNowAccMode(), topViewImg[modeIndex]);
        } else {
            mCirCleSeekBarView.setBleState(false);
            mCirCleSeekBarView.setState(mModeString[modeIndex], UserConfig.getNowAccMode(), topViewImg[modeIndex]);
        }
    }

    private int getSelectIndex(int model) {
        int index = 0;
        // Linear search of the 12 mode codes that returns the first matching slot, or 0 when the
        // code is absent. For example, mode 0 gives slot 4 and mode 7 gives slot 11.
        for (int i = 0; i < girdModeType.length; i++) {
            if (girdModeType[i] == model) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void modeDescription(String modeStr, String modeintrostr) {
        // The formatted text must end with the read-more phrase, and the last 12 characters get
        // underlined: in an 80-character result, characters 68 to 79. A result shorter than 12
        // characters would give setSpan a negative start.
        String mString = mContext.getResources().getString(R.string._1_s_2_s_read_more, modeStr, modeintrostr);
        SpannableStringBuilder style = new SpannableStringBuilder(mString);
        int len = mString.length();
        //underline
        underline(style, len - 12, len);
        tv_more_details.setText(style);
    }

    /**
     * Runs the same permission, Bluetooth and location chain as initSearchConnectBle. Once it
     * passes, a connected device is disconnected (the button acts as a toggle); otherwise a scan
     * and connect starts.
     */
    private void scanConnectBle() {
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
        if (!getAccessFineLocationDialog(this)) {
            return;
        }
        if (!isLocationEnabled()) {
            showOpenLOCATION();
            return;
        }

        if (mDevice != null) {
            if (getBleConnected()) {
                BluetoothDeviceManager.getInstance().disconnect(mDevice);
            } else {
                showConnectDialog();
                connectBle();
            }
        } else {
            showConnectDialog();
            connectBle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu://侧滑
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.home_ble_connect://重新扫描连接
                scanConnectBle();
                break;
            case R.id.rv_left_slice://向左滑动
                // The selected item id is used as the slot number; stepping stops at slot 0 on the
                // left and slot 11 on the right, the ends of the 12-slot arrays.
                int indexLeft = (int) galleryView.getSelectedItemId();
                if (indexLeft <= 0)
                    return;
                galleryView.setSelection(indexLeft - 1);
                mGrildViewAdapter.notifyDataSetChanged();
                break;
            case R.id.rv_right_slice://向右滑动
                int indexRight = (int) galleryView.getSelectedItemId();
                if (indexRight >= 11)
                    return;
                galleryView.setSelection(indexRight + 1);
                mGrildViewAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_more_details:
                mContext.startActivity(new Intent(mContext, ModeDetailsActivity.class));
                break;
            case R.id.tv_switch_bg: //切换主题背景
                // Toggles the stored page type between 1 and 2, then lets the adapter swap its
                // images and reruns initPageType to restyle everything and rebuild the dialogs.
                if (UserConfig.getPageType() == 1) {
                    UserConfig.setPageType(2);
                } else {
                    UserConfig.setPageType(1);
                }
                mCirCleSeekBarView.invalidate();
                mGrildViewAdapter.switchImgBg();
                mGrildViewAdapter.notifyDataSetChanged();
                initPageType();
                break;
            case R.id.rl_item_retest:
                scanConnectBle();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The device is disconnected only if still connected; then every pending handler message
        // and runnable is dropped so nothing fires after the activity is gone.
        if (getBleConnected()) {
            BluetoothDeviceManager.getInstance().disconnect(mDevice);
        }
        mDevice = null;
        myHandler.removeMessages(TIME_OUT);
        myHandler.removeMessages(SEND_CONNECT);
        myHandler.removeMessages(SEND_POWERED);
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(int postion) {
        // The drawer closes first for every position; position 0 (home) does nothing else. The
        // settings and records screens receive the current device when there is one.
        drawerLayout.closeDrawer(Gravity.LEFT, true);
        switch (postion) {
            //设置
            case 1:
                if (mDevice != null) {
                    SettingActivity.startActivity(this, mDevice);
                } else {
                    SettingActivity.startActivity(this);
                }
                break;
            case 2://绑定记录
                if (mDevice != null) {
                    BleLinkRecordActivity.startActivity(this, mDevice);
                } else {
                    BleLinkRecordActivity.startActivity(this);
                }
                break;
            case 3://关于
                mContext.startActivity(new Intent(mContext, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    //退出app
    public void exitApp() {
        // Within 2000 ms of the quit toast a second back press exits through AppManager; otherwise
        // the toast shows again and the timer restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            shouToast(MainActivity.this.getString(R.string.quit_remind));
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp(MainActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is not passed to the superclass, so leaving the app happens only
        // through exitApp; held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            overridePendingTransition(R.anim.animprv_in, R.anim.animprv_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds the upgrade progress dialog; it is rebuilt after each upgrade ends so the next
     * upgrade starts with a fresh one.
     */
    private void LoadingDialog() {
        // Builds a fresh progress dialog; the upgrade branches call this again after dismissing
        // the old one, and mProgressBarDialog always points at the latest.
        mBuilder = new ProgressBarDialog.Builder(MainActivity.this);
        mProgressBarDialog = mBuilder.setStyle(1)
                .setBackgroundViewStrokeWidth(2.0F)
                .setBackgroundViewColor(SuperUtil.getMyColor(MainActivity.this, R.color.loaddialog_bg))
                .setBackgroundWindowColor(SuperUtil.getMyColor(MainActivity.this, R.color.translucent))
                .setProgressColor(SuperUtil.getMyColor(MainActivity.this, R.color.color_3))
                .setBackgroundViewCornerRadius(10.0F)
                .setCircleProgressBarWidth(3)
                .setCircleProgressBarBackgroundWidth(3)
                .setProgressCornerRadius(0)
                .setHorizontalProgressBarHeight(10)
                .build();
    }

    private void showConnectDialog() {
        // Guards against a null dialog (before initDialog has run) and against showing it twice.
        if (mConnectDialog != null && !mConnectDialog.isShowing()) {
            mConnectDialog.show();
        }
    }

    private void showTimeOutDialog() {
        // Resets the 5 s TIME_OUT timer, so repeated failed scan results only trigger one
        // reconnect prompt, 5 s after the last one.
        mConnectDialog.dismiss();
        myHandler.removeMessages(TIME_OUT);
        myHandler.sendEmptyMessageDelayed(TIME_OUT, 5000);
        if (mTimeOutDialog != null && !mTimeOutDialog.isShowing()) {
            mTimeOutDialog.show();
        }
    }

    //隐藏虚拟键盘
    private void hideSoftInput() {
        DeviceNameHelper.logDebug("我返回   hideSoftInput");
        // Toggles the keyboard only when it is visible, because toggling a hidden keyboard would
        // open it.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceNameHelper.logDebug("onResume");
    }

    //连接得到回调
    @Subscribe
    public void showConnectedDevice(ConnectEvent mConnectEvent) {
        // On success the write and notify channels are bound and notifications are registered
        // before the power-on loop starts 1 s later; the device's replies then arrive through
        // showDeviceNotifyData.
        if (mConnectEvent.isSuccess()) {
            bleState();
            DeviceNameHelper.log("连接成功");
            BluetoothDeviceManager.getInstance().bindChannel(mDevice, PropertyType.PROPERTY_WRITE,
                    PCCAccConfig.SERVICE_UUID, PCCAccConfig.WRITE_CHARACTERISTIC_UUID, null);
            BluetoothDeviceManager.getInstance().bindChannel(mDevice, PropertyType.PROPERTY_NOTIFY,
                    PCCAccConfig.SERVICE_UUID, PCCAccConfig.READ_CHARACTERISTIC_UUID, null);
            BluetoothDeviceManager.getInstance().registerNotify(mDevice, false);
            mConnectDialog.dismiss();
            myHandler.removeMessages(SEND_POWERED);
            sendPoweredCount = 0;
            myHandler.sendEmptyMessageDelayed(SEND_POWERED, 1000);
        } else {
            // A disconnect flagged as expected only refreshes the UI; any other failure also
            // offers the reconnect prompt.
            if (mConnectEvent.getIsDisconnected()) {//已连接断开
                mConnectDialog.dismiss();
                DeviceNameHelper.log("主动断开蓝牙");
                bleState();
            } else {
                mConnectDialog.dismiss();
                DeviceNameHelper.log("被动断开蓝牙");
                bleState();
                if (mReconnectDialog != null && !mReconnectDialog.isShowing()) {
                    mReconnectDialog.show();
                }
            }
        }
    }

    //关闭页面
    @Subscribe
    public void notifyFinishEvent(FinishEvent finishEvent) {
        // Only event type 1001 closes this screen, disconnecting first if a device is still
        // connected.
        if (finishEvent.getEventType() == 1001) {
            DeviceNameHelper.log("222222222222222");
            if (getBleConnected()) {
                BluetoothDeviceManager.getInstance().disconnect(mDevice);
                mDevice = null;
            }
            finish();
        }
    }

    //获取到MAC地址
    @Subscribe
    public void notifyMacAddressEvent(MacAddressEvent macAddressEvent) {
        // A newly received address is stored and used for a scan, unless a device is already
        // connected.
        UserConfig.setMacAddress(macAddressEvent.getMac());
        if (!getBleConnected()) {
            showConnectDialog();
            connectBle();
        }
    }

    private void updateUI() {
        // While locked, the gallery shows slot 0; otherwise it shows the slot of the reported mode
        // code.
        if (UserConfig.getLock() == 1) {
            modeIndex = 0;
        } else {
            modeIndex = getSelectIndex(UserConfig.getNowAccMode());
        }
        DeviceNameHelper.log(UserConfig.getSkillLevel() + "   切换模式下标:  " + modeIndex);
        // Clears the tap guard and re-arms it 300 ms later, so taps during this redraw are not
        // sent back to the device.
        firstDataFlag = false;
        myHandler.sendEmptyMessageDelayed(SET_FITST_DATA, 300);
        if (galleryView.getSelectedItemId() != modeIndex) {
            galleryView.setSelection(modeIndex);
        }
        updateDotImg(modeIndex);
        modeDescription(getString(mModeString[modeIndex]), getString(mModeIntro[modeIndex]));
        mGrildViewAdapter.setSelectItem(modeIndex);
        // Locked: the seek bar is inactive and the left and right arrows are hidden. Unlocked: the
        // arrows return, and the seek bar stays inactive only for mode codes 0, 4 and 5 (slots 4,
        // 8 and 9).
        if (UserConfig.getLock() == 1) {
            setSeekBarClickable(0);
            mGrildViewAdapter.setSelectItem(modeIndex);
            rv_left_slice.setVisibility(View.INVISIBLE);
            rv_right_slice.setVisibility(View.INVISIBLE);
        } else {
            if (rv_left_slice.getVisibility() == View.INVISIBLE || rv_left_slice.getVisibility() == View.GONE) {
                rv_left_slice.setVisibility(View.VISIBLE);
                rv_right_slice.setVisibility(View.VISIBLE);
            }
            if (UserConfig.getNowAccMode() == 0 ||
                    UserConfig.getNowAccMode() == 4 ||
                            UserConfig.getNowAccMode() == 5) {
                setSeekBarClickable(0);
            } else {
                setSeekBarClickable(1);
            }
        }
    }

    /**
     * Firmware packets, one string per packet, indexed by packet number; the upgrade branches
     * assume showUpdate has filled it.
     */
    private ArrayList<String> mAccList;
    //每秒重发升级请求
    private Runnable mRequestRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the update request carrying the stored firmware size, then reposts itself. The
            // loop runs until the UPDATE response removes it.
            DealWithMsg.getInstance().sendUpdateRequest(mDevice, UserConfig.getAccSize(), "05", "01");
            myHandler.postDelayed(mRequestRunnable, 1000);
        }
    };
    boolean isUpdate=false;
    /**
     * Resends the last packet, or the finish command, every second while no framed reply arrives;
     * after three tries it gives up, shows a failure toast and ends the upgrade.
     */
    private Runnable mSendRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceNameHelper.log("重发=========");
            // sendIndex holds the four hex digits of the last packet sent, for example "0025" for
            // packet 37. An index past the list end means the finish command was the last thing
            // sent.
            int index = Integer.parseInt(sendIndex, 16);
            if (index <= mAccList.size() - 1) {
                DealWithMsg.getInstance().sendUpdate(mDevice, index, sendIndex, mAccList, "01");
            } else {
                DealWithMsg.getInstance().sendFinishUpdate(mDevice, "01");
            }
            // flag counts consecutive resends without a reply: runs 1 and 2 resend and repost, and
            // run 3 resends once more and then abandons the upgrade.
            flag++;
            if (flag >= 3) {
                DeviceNameHelper.log("升级失败");
                ToastUtil.showLongToast(MainActivity.this, "升级失败");
                myHandler.removeCallbacks(mSendRunnable);
                flag=0;
                isUpdate=false;
                mProgressBarDialog.dismiss();
                LoadingDialog();
            } else {
                myHandler.postDelayed(mSendRunnable, 1000);
            }
        }
    };

    private void showUpdate() {
        // The upgrade is offered only when the reported firmware version is lower than the bundled
        // one; the packets are loaded before the prompt appears.
        if (UserConfig.getAccVersion() < PCCAccConfig.UPDATEACC.UPDATEACCVERSION) {
            mAccList = ReadBinUtil.getBin(this, PCCAccConfig.UPDATEACC.UPDATEACCFILENAME);
            mTipsUpdataDialog.show();
        }
    }

    /**
     * Resend counter for mSendRunnable; it is reset to 0 whenever a new packet is sent in response
     * to the device.
     */
    int flag = 0;
    // The index, as four hex digits, of the packet last sent; one past the last packet stands for
    // the finish command.
    String sendIndex = "0000";
    //监听处理数据结果
    @Subscribe
    public void showDeviceNotifyData(NotifyDataEvent event) {
        if (event.getData() == null) return;
        // The payload is turned into hex for the frame check and the index substring, then decoded
        // back into bytes for field access. The frame check compares lowercase digits.
        String str = HexConverter.toHex(event.getData());
        byte[] result = HexConverter.hexToBytes(str.toCharArray());
        int index = 0;
        if (str.startsWith("fafb") && str.endsWith("fcfd")) {
            DeviceNameHelper.logInfo(str);
            // Any valid frame cancels the pending packet resend; the branches below re-arm it when
            // another reply is expected.
            myHandler.removeCallbacks(mSendRunnable);
            // The command byte sits at offset 2 of the frame and is a signed Java byte, so the
            // PCCAccConfig.RESPONSE codes are negative numbers rather than values above 127.
            switch (result[2]) {
                case PCCAccConfig.RESPONSE.FIRST://上电数据
                    // Power-on data is ignored during an upgrade. Otherwise it ends the power-on
                    // retries, applies the device state, redraws, and may offer a firmware
                    // upgrade.
                    if (!isUpdate) {
                    DeviceNameHelper.log("解析上电数据");
                    UserConfig.setFirstRun(false);
                    mConnectDialog.dismiss();
                    sendPoweredCount = 3;
                    myHandler.removeMessages(SEND_POWERED);
                        DealWithMsg.getInstance().handleFirstPowerData(result);
                    //更新UI
                    updateUI();
                    showUpdate();
                    //避免多次进入
                    myHandler.sendEmptyMessageDelayed(SET_FITST_DATA, 1500);
                    }
                    break;
                case PCCAccConfig.RESPONSE.UPDATE://开始发送升级数据
                    // The device accepted the request: stop repeating it, send packet 0 and arm
                    // the one-second resend for it.
                    myHandler.removeCallbacks(mRequestRunnable);
                    mLoadingDialog.dismiss();
                    DealWithMsg.getInstance().sendUpdate(mDevice, 0, "0000", mAccList, "01");
                    sendIndex = "0000";
                    flag=0;
                    myHandler.postDelayed(mSendRunnable, 1000);
                    break;
                case PCCAccConfig.RESPONSE.UPDATE_CALLBACK://发送下一包升级数据
                    // Hex characters 12 to 15, bytes 6 and 7 of the frame, give the packet the
                    // device wants next. For example, "0025" is 37; with 150 packets the bar shows
                    // 24 and the text uses 37 / 150 * 100 after keep2decimal.
                    String index_str = str.substring(12, 16);
                    index = Integer.parseInt(index_str, 16);
                    sendIndex = index_str;
                    int schedule = ((int) ((float) index / mAccList.size() * 100));
                    float scheduleF = SuperUtil.keep2decimal((float) index / mAccList.size() * 100);
                    // An index within the list sends that packet; one past the last sends the
                    // finish command and closes the progress dialog. The resend is armed in both
                    // cases.
                    if (index <= mAccList.size() - 1) {
                        DealWithMsg.getInstance().sendUpdate(mDevice, index, index_str, mAccList, "01");
                        mProgressBarDialog.showProgress(schedule, getResources().getString(R.string.updateing) + " " + scheduleF + "%");
                    } else {
                        DealWithMsg.getInstance().sendFinishUpdate(mDevice, "01");
                        ToastUtil.showToast(this, "升级完成");
                        isUpdate=false;
                        // The progress dialog is closed and a fresh one built for any later
                        // upgrade.
                        mProgressBarDialog.dismiss();
                        LoadingDialog();
                    }
                    flag=0;
                    myHandler.postDelayed(mSendRunnable, 1000);
                    break;
                case PCCAccConfig.RESPONSE.UPDATE_FINISH:
                    // The finish reply ends the upgrade; the resend was already removed before the
                    // switch, so nothing is re-armed.
                    ToastUtil.showToast(this, "升级完成");
                    isUpdate=false;
                    mProgressBarDialog.dismiss();
                    LoadingDialog();
                    break;
                case PCCAccConfig.RESPONSE.ACC://上报当前模式
                    DeviceNameHelper.log("熟练度模式==》 " + result[5] + "  切换模式==》" + result[6] + "  position " + result[7]
                            + "   Lock " + result[11]);
                    byte model = result[6];
                    // Mode codes above 10 are dropped before anything is stored; the remaining
                    // fields come from fixed offsets: fine-tuning at 7, auto mode at 9, lock at
                    // 11, save at 12.
                    if (model > 10) return;
                    UserConfig.setNowAccMode(Math.abs(model));
                    DealWithMsg.getInstance().setFineTuning(UserConfig.getNowAccMode(), Math.abs(result[7]));
                    UserConfig.setAutoMode(Math.abs(result[9]));
                    // Only a lock byte of 1 or -1 counts as locked; any other value is stored as
                    // unlocked.
                    UserConfig.setLock(Math.abs(result[11]) == 1 ? 1 : 0);
                    UserConfig.setSave(Math.abs(result[12]));
                    //更新UI
                    updateUI();
                    break;
                default:
                    break;
            }
        }
    }
}
