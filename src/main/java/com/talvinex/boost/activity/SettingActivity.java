/*
 * Settings screen for a Bluetooth LE device: it shows and edits the auto style, the lock password
 * and the save (memory) mode, offers a factory reset, and reacts to notify frames the device sends
 * back. The values are stored in UserConfig and pushed to the device through DealWithMsg. The
 * click handlers that reach the device first check that mDevice is non-null and that
 * BluetoothDeviceManager reports it connected; otherwise they show a disconnected toast. initView
 * finds the views, builds every dialog, then paints the stored state. Later device replies arrive
 * in showDeviceNotifyData, which repaints the auto style and the save switch from UserConfig.
 */
package com.talvinex.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.common.BluetoothDeviceManager;
import com.talvinex.boost.config.DealWithMsg;
import com.talvinex.boost.config.PCCAccConfig;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.dialog.PasswordDialog;
import com.talvinex.boost.dialog.TipsResetDialog;
import com.talvinex.boost.event.NotifyDataEvent;
import com.talvinex.boost.utils.AnimUtils;
import com.talvinex.boost.utils.KeyboardUtils;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.xsnow.event.Subscribe;

import util.HexConverter;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    /**
     * The password dialogs are all built in initDialog. mSetPasswordDialog stores a new lock
     * password, and both lock dialogs also open it from their second button.
     */
    private PasswordDialog mLockDialog;
    private PasswordDialog mUnLockDialog;
    private PasswordDialog mSetPasswordDialog;
    /**
     * Yes/no confirmation dialogs for factory reset and for turning save mode off or on; all are
     * built in initDialog and are not cancelable.
     */
    private TipsResetDialog mTipsResetDialog;
    private TipsResetDialog mUnSaveDialog;
    private TipsResetDialog mSaveDialog;
    private Context mContext;
    RelativeLayout rl_data_view;
    RelativeLayout rl_privacy_policy, rl_item_view1, rl_item_view2,
            rl_lock_password, rl_setting_auto, rl_setting_save, rl_recover_ori, rl_return,
            rl_software_upgrade, rl_style;
    /**
     * The device passed in through the "DEVICE" extra; it stays null when the screen is opened
     * without one, and then every device-gated action only shows a toast.
     */
    BluetoothLeDevice mDevice;
    SwitchCompat mScSave;
    TextView mTvPasswordState, mTvBoot, tv_language_recover,
            tv_setting_auto, tv_style2, tv_style1, tv_setting_lock_password, tv_setting_save, tv_privacy_policy, tv_software_upgrade;
    /**
     * Last value reported by mSetPasswordDialog's onPassword callback; being static, it is shared
     * by every instance of this activity and outlives any one of them.
     */
    private static String inputPassword = "";
    /**
     * Written by the onPassword callback of both lock dialogs and compared with the stored lock
     * password when either confirms.
     */
    private static String lockPassword = "";
    View ll_line0, ll_line1, ll_line2, ll_line3;
    ImageView iv_return, iv_title;

    /**
     * Opens the screen with device stored under "DEVICE", the key getLeDevice reads back.
     */
    public static void startActivity(Activity mContext, BluetoothLeDevice device) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.putExtra("DEVICE", device);
        AnimUtils.startActivity(mContext, intent, 1);
    }

    /**
     * Opens the screen without a device, so mDevice stays null.
     */
    public static void startActivity(Activity mContext) {
        AnimUtils.startActivity(mContext, new Intent(mContext, SettingActivity.class), 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void getLeDevice() {
        // getParcelableExtra leaves mDevice null when the extra is absent, which the null checks
        // in onClick handle.
        Intent intent = getIntent();
        if (intent != null) {
            mDevice = intent.getParcelableExtra("DEVICE");
        }
    }

    @Override
    public void initView() {
        mContext = this;

        // Views must be found first because initDialog and the lines below dereference them;
        // dialogs must exist before any click can reach onClick.
        initViewId();
        //弹框
        initDialog();

        // An empty stored password shows "no set", any other value shows "set"; the set-password
        // dialog updates this label after saving.
        mTvPasswordState.setText(getString(TextUtils.isEmpty(UserConfig.getLockPassword()) ? R.string.no_set : R.string.set));
        // The listener is attached before the stored state is applied. Restoring a checked state
        // therefore also runs onCheckedChanged; it sends nothing, as mDevice is only set later
        // in getLeDevice.
        mScSave.setOnCheckedChangeListener(this);
        mScSave.setChecked(UserConfig.getSave() == 1);
        // A stored save value of 0 shows the normal label; any other value shows the memory label.
        mTvBoot.setText(getString(UserConfig.getSave() == 0 ? R.string.normal : R.string.memory));

        //显示读取到的auto模式
        initAutoMode();
        //适配页面明暗加载
        initPageType();
    }

    private void hideSoftInput() {

        // Toggling only while the keyboard is visible keeps this from opening a keyboard that was
        // already closed.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.toggleSoftInput();

        }
    }

    private void initViewId() {
        rl_data_view = findViewById(R.id.rl_data_view);
        rl_item_view1 = findViewById(R.id.rl_item_view1);
        rl_item_view2 = findViewById(R.id.rl_item_view2);
        iv_return = findViewById(R.id.iv_return);
        iv_title = findViewById(R.id.iv_title);
        tv_setting_auto = findViewById(R.id.tv_setting_auto);
        rl_style = findViewById(R.id.rl_style);
        tv_style2 = findViewById(R.id.tv_style2);
        tv_style1 = findViewById(R.id.tv_style1);
        tv_setting_lock_password = findViewById(R.id.tv_setting_lock_password);
        mTvPasswordState = findViewById(R.id.tv_setting_password_status);
        mScSave = findViewById(R.id.sc_setting_save);
        tv_setting_save = findViewById(R.id.tv_setting_save);
        mTvBoot = findViewById(R.id.tv_setting_boot);

        tv_software_upgrade = findViewById(R.id.tv_software_upgrade);
        tv_language_recover = findViewById(R.id.tv_language_recover);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);

        rl_return = findViewById(R.id.rl_return);

        ll_line0 = findViewById(R.id.ll_line0);
        ll_line1 = findViewById(R.id.ll_line1);
        ll_line2 = findViewById(R.id.ll_line2);
        ll_line3 = findViewById(R.id.ll_line3);

        rl_lock_password = findViewById(R.id.rl_lock_password);
        rl_setting_auto = findViewById(R.id.rl_setting_auto);
        rl_setting_save = findViewById(R.id.rl_setting_save);
        rl_recover_ori = findViewById(R.id.rl_recover_ori);
        rl_privacy_policy = findViewById(R.id.rl_privacy_policy);
        rl_software_upgrade = findViewById(R.id.rl_software_upgrade);

        //隐私政策默认隐藏
        rl_privacy_policy.setVisibility(View.GONE);

        rl_return.setOnClickListener(this);
        tv_style1.setOnClickListener(this);
        tv_style2.setOnClickListener(this);
        rl_lock_password.setOnClickListener(this);
        rl_setting_auto.setOnClickListener(this);
        rl_setting_save.setOnClickListener(this);
        rl_recover_ori.setOnClickListener(this);
        rl_privacy_policy.setOnClickListener(this);
        rl_software_upgrade.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_setting_save:
                // The switch state is the single source for the stored save flag: checked stores
                // 1, unchecked 0, and the boot label is re-read from the stored value.
                UserConfig.setSave(isChecked ? 1 : 0);
                mTvBoot.setText(getString(UserConfig.getSave() == 0 ? R.string.normal : R.string.memory));
                // The current acceleration mode is resent so a connected device picks up the new
                // save setting.
                if (mDevice != null && BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    DealWithMsg.getInstance().switchMode(mDevice, UserConfig.getNowAccMode());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                finish();
                break;
            case R.id.tv_style1:
                // Tapping style 1 stores auto mode 1; the highlight is not repainted here but when
                // the device answers with an ACC frame.
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    break;
                }
                UserConfig.setAutoMode(1);
                DealWithMsg.getInstance().switchMode(mDevice, UserConfig.getNowAccMode());
                break;
            case R.id.tv_style2:
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Tapping style 2 stores auto mode 0; as with style 1, the repaint waits for the
                // ACC reply.
                UserConfig.setAutoMode(0);
                DealWithMsg.getInstance().switchMode(mDevice, UserConfig.getNowAccMode());
                break;
            case R.id.rl_lock_password://设置密码
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The row acts as a toggle: a tap while the dialog is showing closes it, otherwise
                // it opens.
                if (null != mSetPasswordDialog) {
                    if (mSetPasswordDialog.isShowing()) {
                        mSetPasswordDialog.dismiss();
                    } else {
                        mSetPasswordDialog.show();
                    }
                }
                break;
            case R.id.rl_recover_ori://恢复出厂
                // When disconnected, a tap closes a reset dialog that is still showing, otherwise
                // it shows the toast.
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    if (null != mTipsResetDialog && mTipsResetDialog.isShowing()) {
                        mTipsResetDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Safe to call without a null check only because initView has already run
                // initDialog.
                mTipsResetDialog.show();
                break;
            case R.id.rl_setting_save://掉电模式
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The confirmation depends on the current switch state: checked asks to turn
                // memory off, unchecked asks to turn it on; either dialog's confirm flips the
                // switch.
                if (mScSave.isChecked()) {
                    mUnSaveDialog.show();
                } else {
                    mSaveDialog.show();
                }
                break;
            case R.id.rl_privacy_policy://隐私政策
                // LoginStatementActivity receives the title text and the document name through the
                // "titleName" and "fileName" extras.
                Intent intent = new Intent(this, LoginStatementActivity.class);
                intent.putExtra("titleName", getString(R.string.privacy_policy));
                intent.putExtra("fileName", "PrivacyPolicy");
                startActivity(intent);
                break;
            case R.id.rl_software_upgrade://升级固件
                if (mDevice == null || !BluetoothDeviceManager.getInstance().isConnected(mDevice)) {
                    Toast.makeText(mContext, getString(R.string.the_device_is_disconnected), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
        }

    }

    /**
     * 弹框
     */
    private void initDialog() {
        //恢复出厂设置弹框
        mTipsResetDialog = new TipsResetDialog(this);
        mTipsResetDialog.setDialogTitle(R.string.dialog_reset_setting);
        mTipsResetDialog.setText(R.string.dialog_reset_msg);
        mTipsResetDialog.setCancelText(R.string.no);
        mTipsResetDialog.setSureText(R.string.yes);
        mTipsResetDialog.setCancelable(false);
        // which 0 is the cancel (No) button; any other value is taken as confirmation.
        mTipsResetDialog.setOnCancelAndSure(which -> {

            if (which == 0) {
                mTipsResetDialog.dismiss();
            } else {

                // The reset is sent only on confirmation; the RECOVER reply later handled in
                // showDeviceNotifyData then calls sendFirstPowerData so the screen can refresh.
                DealWithMsg.getInstance().sendRecoverOri(mDevice);
                mTipsResetDialog.dismiss();

            }

        });
        //关闭内存模式
        mUnSaveDialog = new TipsResetDialog(this);
        mUnSaveDialog.setDialogTitle(R.string.setting_save);
        mUnSaveDialog.setText(getString(R.string.open_memory_mede));
        mUnSaveDialog.setCancelText(R.string.no);
        mUnSaveDialog.setSureText(R.string.yes);
        mUnSaveDialog.setCancelable(false);
        mUnSaveDialog.setOnCancelAndSure(which -> {
            if (which == 0) {
                mUnSaveDialog.dismiss();
            } else {
                mUnSaveDialog.dismiss();
                // Flipping the switch rather than writing UserConfig directly routes the change
                // through onCheckedChanged, which stores it, updates the boot label and resends
                // the mode.
                mScSave.setChecked(!mScSave.isChecked());
            }

        });
        //开启内存模式
        mSaveDialog = new TipsResetDialog(this);
        mSaveDialog.setDialogTitle(R.string.setting_save);
        mSaveDialog.setText(getString(R.string.close_memory_mode));
        mSaveDialog.setCancelText(R.string.no);
        mSaveDialog.setSureText(R.string.yes);
        mSaveDialog.setCancelable(false);
        mSaveDialog.setOnCancelAndSure(which -> {
            if (which == 0) {
                mSaveDialog.dismiss();
            } else {
                mSaveDialog.dismiss();
                mScSave.setChecked(!mScSave.isChecked());
            }

        });

        //设置密码
        mSetPasswordDialog = new PasswordDialog(this);
        mSetPasswordDialog.setIconImage(R.mipmap.icon_set_password);
        mSetPasswordDialog.setPasswordTiele(R.string.dialog_password_title);
        mSetPasswordDialog.setTvCancel(R.string.dialog_cancel);
        mSetPasswordDialog.setTvSet(R.string.dialog_password_set);
        mSetPasswordDialog.setCancelable(false);

        mSetPasswordDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int which) {

                // Cancel clears the entered digits so the next opening starts empty.
                if (which == 0) {
                    mSetPasswordDialog.cleanPinValue();
                    hideSoftInput();
                    mSetPasswordDialog.dismiss();

                } else {
                    // Only an entry of at least four characters is stored: "12" is dropped
                    // silently and the dialog closes, while "1234" is saved and the label switches
                    // to "set".
                    if (inputPassword.length() > 3) {
                        UserConfig.setLockPassword(inputPassword);
                        mSetPasswordDialog.dismiss();
                        hideSoftInput();
                        mTvPasswordState.setText(getString(R.string.set));

                    } else {

                        hideSoftInput();
                        mSetPasswordDialog.dismiss();

                    }
                    // Runs for both outcomes so no digits remain when the dialog is opened again.
                    mSetPasswordDialog.cleanPinValue();

                }

            }

            @Override
            public void onPassword(String s) {
                inputPassword = s;

            }


        });


        mLockDialog = new PasswordDialog(this);
        mLockDialog.setIconImage(R.mipmap.icon_set_password);
        mLockDialog.setPasswordTiele(R.string.dialog_lock_msg);
        mLockDialog.setTvCancel(R.string.dialog_lock);
        mLockDialog.setTvSet(R.string.dialog_password_forget);
        mLockDialog.setCancelable(false);

        mLockDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int which) {

                // Button 0 here is the lock action: the entry must equal the stored password
                // before switchLockMode is sent with the current acceleration mode; a mismatch
                // only shows a toast.
                if (which == 0) {
                    if (lockPassword.equals(UserConfig.getLockPassword())) {
                        DealWithMsg.getInstance().switchLockMode(mDevice, UserConfig.getNowAccMode());
                    } else {
                        shouToast(getString(R.string.wrong_password));
                    }
                    mLockDialog.cleanPinValue();
                    mLockDialog.dismiss();
                } else {

                    // The second button leads to setting a new password by opening
                    // mSetPasswordDialog, then this dialog is cleared and closed.
                    mSetPasswordDialog.show();

                    mLockDialog.cleanPinValue();
                    mLockDialog.dismiss();
                }

            }

            @Override
            public void onPassword(String s) {
                lockPassword = s;

            }


        });

        mUnLockDialog = new PasswordDialog(this);
        mUnLockDialog.setIconImage(R.mipmap.icon_set_password);
        mUnLockDialog.setPasswordTiele(R.string.dialog_lock_msg);
        mUnLockDialog.setTvCancel(R.string.dialog_unlock);
        mUnLockDialog.setTvSet(R.string.dialog_password_forget);
        mUnLockDialog.setCancelable(false);

        mUnLockDialog.setOnCancelAndSure(new PasswordDialog.IDialogPassword() {
            @Override
            public void onDialogClick(int which) {

                // Same check as the lock dialog; both send switchLockMode with the current
                // acceleration mode and differ only in the button text.
                if (which == 0) {
                    if (lockPassword.equals(UserConfig.getLockPassword())) {
                        DealWithMsg.getInstance().switchLockMode(mDevice, UserConfig.getNowAccMode());
                    } else {
                        shouToast(getString(R.string.wrong_password));
                    }
                    mUnLockDialog.cleanPinValue();
                    mUnLockDialog.dismiss();
                } else {

                    mSetPasswordDialog.show();

                    mUnLockDialog.cleanPinValue();
                    mUnLockDialog.dismiss();
                }

            }

            @Override
            public void onPassword(String s) {
                lockPassword = s;

            }


        });


    }

    @Subscribe
    public void showDeviceNotifyData(NotifyDataEvent formatEvent) {
        // A frame is handled only if it is non-null and its hex form starts with "fafb" and ends
        // with "fcfd"; the match is case-sensitive, so it relies on toHex giving lowercase digits.
        if (formatEvent.getData() == null) {
            return;
        }
        String dataStr = HexConverter.toHex(formatEvent.getData());
        if (!dataStr.startsWith("fafb") || !dataStr.endsWith("fcfd")) {
            return;
        }

        // The action is read from the raw bytes at index 2, the byte right after the two
        // start-marker bytes.
        byte action = formatEvent.getData()[2];
        // The parser receives bytes rebuilt from dataStr rather than the event array.
        byte[] data = HexConverter.hexToBytes(dataStr.toCharArray());
        switch (action) {
            // The power-on frame is read by the same parser as on the home screen, so auto, lock
            // and save come from the nibbles of bytes 13 and 14.
            case PCCAccConfig.RESPONSE.FIRST: //cm---->app
                DealWithMsg.getInstance().handleFirstPowerData(data);
                //显示读取到的auto模式
                initAutoMode();
                // setChecked fires onCheckedChanged only when the state actually changes, so a
                // differing stored value also resends switchMode to a connected device.
                mScSave.setChecked(UserConfig.getSave() == 1);
                break;
            case PCCAccConfig.RESPONSE.ACC://切换模式
                // This is where a tap on either style label becomes visible, after the device has
                // confirmed the mode switch.
                initAutoMode();
                break;
            case PCCAccConfig.RESPONSE.RECOVER://恢复出厂设置
                // After a reset the device is sent first-power data, and the FIRST case above then
                // repaints the auto style and save switch.
                DealWithMsg.getInstance().sendFirstPowerData(mDevice);
                break;

        }
    }

    //显示auto模式
    private void initAutoMode() {

        // Auto mode 1 shows the icon_style2 background with tv_style2 in black; any other value
        // shows icon_style1 with tv_style1 in black.
        if (UserConfig.getAutoMode() == 1) {
            rl_style.setBackground(getResources().getDrawable(R.mipmap.icon_style2));
            tv_style2.setTextColor(getResources().getColor(R.color.black));
            tv_style1.setTextColor(getResources().getColor(R.color.white_l));

        } else {
            rl_style.setBackground(getResources().getDrawable(R.mipmap.icon_style1));
            tv_style1.setTextColor(getResources().getColor(R.color.black));
            tv_style2.setTextColor(getResources().getColor(R.color.white_l));

        }

    }

    //适配页面明暗加载
    private void initPageType() {

        // Page type 1 selects the dark colours and images; any other value selects the light set.
        if (UserConfig.getPageType() == 1) {
            //暗
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));//背景
            rl_item_view1.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg));//item背景
            rl_item_view2.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg));//item背景
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));//Power Level图标
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));//返回
            tv_setting_auto.setTextColor(mContext.getResources().getColor(R.color.white_l));//auto
            tv_setting_lock_password.setTextColor(mContext.getResources().getColor(R.color.white_l));//Lock password
            mTvPasswordState.setTextColor(mContext.getResources().getColor(R.color.white_l));//no set
            tv_setting_save.setTextColor(mContext.getResources().getColor(R.color.white_l));//Save
            mTvBoot.setTextColor(mContext.getResources().getColor(R.color.white_l));//boot
            tv_software_upgrade.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_language_recover.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_privacy_policy.setTextColor(mContext.getResources().getColor(R.color.white_l));

            ll_line0.setBackgroundColor(mContext.getResources().getColor(R.color.color_text7));
            ll_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_text7));
            ll_line2.setBackgroundColor(mContext.getResources().getColor(R.color.color_text7));
            ll_line3.setBackgroundColor(mContext.getResources().getColor(R.color.color_text7));


        } else {
            //亮
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));//背景
            rl_item_view1.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg2));//item背景
            rl_item_view2.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg2));//item背景
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));//Power Level图标
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));//返回
            tv_setting_auto.setTextColor(mContext.getResources().getColor(R.color.black));//auto
            tv_setting_lock_password.setTextColor(mContext.getResources().getColor(R.color.black));//Lock password
            mTvPasswordState.setTextColor(mContext.getResources().getColor(R.color.black));//no set
            tv_setting_save.setTextColor(mContext.getResources().getColor(R.color.black));//Save
            mTvBoot.setTextColor(mContext.getResources().getColor(R.color.black));//boot
            tv_software_upgrade.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_language_recover.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_privacy_policy.setTextColor(mContext.getResources().getColor(R.color.black));

            ll_line0.setBackgroundColor(mContext.getResources().getColor(R.color.color_text6));
            ll_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_text6));
            ll_line2.setBackgroundColor(mContext.getResources().getColor(R.color.color_text6));
            ll_line3.setBackgroundColor(mContext.getResources().getColor(R.color.color_text6));

        }
        // The typeface is applied to the same ten labels in both themes, so it sits outside the
        // branch.
        typeface_OR(tv_setting_auto);
        typeface_OR(tv_style2);
        typeface_OR(tv_style1);
        typeface_OR(tv_setting_lock_password);
        typeface_OR(mTvPasswordState);
        typeface_OR(tv_setting_save);
        typeface_OR(mTvBoot);
        typeface_OR(tv_software_upgrade);
        typeface_OR(tv_language_recover);
        typeface_OR(tv_privacy_policy);
    }

    //获取drawable图片
    private Drawable getDrawableImg(int id) {

        Drawable drawableImg = getResources().getDrawable(id);
        // Bounds are set to the drawable's minimum size because compound drawables are not drawn
        // without explicit bounds.
        drawableImg.setBounds(0, 0, drawableImg.getMinimumWidth(), drawableImg.getMinimumHeight());
        return drawableImg;
    }
}
