/*
 * Lists the device records stored by DBCipherManager and lets the user rename, delete or switch to
 * one, or go to BindingIDActivity to add a new one. Switching and deleting both compare a record's
 * serial number with the MAC stored in UserConfig. A change of the current device posts
 * FinishEvent(1001), and switching then restarts MainActivity 300 ms later through the handler.
 * The optional DEVICE extra decides whether re-selecting the current device only posts
 * MacAddressEvent and closes.
 */
package com.talvinex.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.boost.R;
import com.talvinex.boost.adapter.LinkRecordAdapter;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.BleDeviceInfo;
import com.talvinex.boost.database.DBCipherManager;
import com.talvinex.boost.dialog.DialogGreenHint;
import com.talvinex.boost.dialog.DialogRedHint;
import com.talvinex.boost.dialog.EditDeviceNameDialog;
import com.talvinex.boost.event.FinishEvent;
import com.talvinex.boost.event.MacAddressEvent;
import com.talvinex.boost.utils.AnimUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vise.baseble.model.BluetoothLeDevice;

import helper.DeviceNameHelper;
import bus.EventBusHelper;
import location.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class BleLinkRecordActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    RecyclerView rlLinkRecord;
    SmartRefreshLayout refreshFind;
    /**
     * Created once in initView and handed to recordAdapter. Refresh, edit and delete all change
     * this same list before notifying the adapter.
     */
    private List<BleDeviceInfo> linkRecoreData;
    private LinkRecordAdapter recordAdapter;
    /**
     * Non-null only when the screen was opened with the DEVICE extra. It is cleared when the
     * current device's record is deleted and is forwarded to BindingIDActivity by the add button.
     */
    private BluetoothLeDevice mDevice;
    RelativeLayout rl_data_view;
    RelativeLayout rl_return;
    ImageView iv_return;
    TextView tv_title;
    ImageView iv_logo;
    ImageView iv_add;
    private BaseActivity.MyHandler myHandler;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BleLinkRecordActivity.class);
        AnimUtils.startActivity(activity, intent, 1);
    }

    public static void startActivity(Activity activity, BluetoothLeDevice device) {
        Intent intent = new Intent(activity, BleLinkRecordActivity.class);
        intent.putExtra("DEVICE", device);
        AnimUtils.startActivity(activity, intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_link_record;
    }

    @Override
    public void getLeDevice() {
        Intent intent = getIntent();
        if (intent != null) {
            mDevice = intent.getParcelableExtra("DEVICE");
        }
        // initRefreshFind uses refreshFind, which initView assigns, so this relies on initView
        // having run first.
        initRefreshFind();
        initHandler();
    }

    private void initRefreshFind() {
        refreshFind.setEnableLoadMore(false);
        refreshFind.setEnableRefresh(true);
        // A pull reloads the whole table: the list is cleared, refilled from queryDataAll, and a
        // No Device toast is shown when the query returns null or nothing. finishRefresh(1000)
        // ends the refresh animation after 1000 ms.
        refreshFind.setOnRefreshListener(refreshLayout -> {
            if (linkRecoreData != null && linkRecoreData.size() > 0) {
                linkRecoreData.clear();
            }
            List<BleDeviceInfo> linkRecordSource = DBCipherManager.getInstance(mContext).queryDataAll();
            if (linkRecordSource != null && linkRecordSource.size() > 0) {
                linkRecoreData.addAll(linkRecordSource);
            } else {
                Toast.makeText(mContext, "No Device", Toast.LENGTH_SHORT).show();
            }
            recordAdapter.notifyDataSetChanged();
            refreshFind.finishRefresh(1000);
        });
    }

    @Override
    public void initView() {
        mContext = this;

        rl_data_view = findViewById(R.id.rl_data_view);
        rl_return = findViewById(R.id.rl_return);
        iv_return = findViewById(R.id.iv_return);
        tv_title = findViewById(R.id.tv_title);
        iv_logo = findViewById(R.id.iv_logo);
        iv_add = findViewById(R.id.iv_add);
        refreshFind = findViewById(R.id.refresh_layout);
        rlLinkRecord = findViewById(R.id.rl_link_record);
        rl_return.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlLinkRecord.setLayoutManager(layoutManager);
        linkRecoreData = new ArrayList<>();
        // This is the initial load. A null or empty result leaves the list empty without a toast,
        // unlike the refresh path.
        List<BleDeviceInfo> linkRecordSource = DBCipherManager.getInstance(mContext).queryDataAll();
        if (linkRecordSource != null && linkRecordSource.size() > 0) {
            linkRecoreData.addAll(linkRecordSource);
        }
        recordAdapter = new LinkRecordAdapter(R.layout.adapter_link_record_item, linkRecoreData, mContext);
        // Clicks on a row's edit or delete view open their dialogs. A tap elsewhere on the row
        // goes to the item click listener and switches to that device by serial number.
        recordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_edit) {
                editDeviceName(position);
            } else if (view.getId() == R.id.tv_delete) {
                deleteBLEDevice(position);
            }
        });
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switchBLEDevice(linkRecoreData.get(position).getSerialNum());
            }
        });
        rlLinkRecord.setAdapter(recordAdapter);
        initPageType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Passes pageType 1001 and forwards the device when there is one, then closes this
                // screen so the binding screen replaces it.
                if (mDevice != null) {
                    BindingIDActivity.startActivity(this, 1001, mDevice);
                } else {
                    BindingIDActivity.startActivity(this, 1001);
                }
                finish();
                break;
            case R.id.rl_return:
                // With no records left, going back opens BindingIDActivity with pageType 0 rather
                // than just closing.
                if (linkRecoreData.size() <= 0) {
                    BindingIDActivity.startActivity(this, 0);
                }
                finish();
                break;

        }
    }

    /**
     * The dialog receives the record and its position and hands them back in onSure. The alias is
     * written to the database by macId with an empty third argument, then the row is replaced in
     * place.
     */
    private void editDeviceName(int position) {
        EditDeviceNameDialog dialog = new EditDeviceNameDialog(mContext, linkRecoreData.get(position), position);
        dialog.setGeneral(new EditDeviceNameDialog.onClickGeneral() {
            @Override
            public void onSure(BleDeviceInfo bleDeviceInfo, int position) {

                DBCipherManager.getInstance(mContext).updateData(bleDeviceInfo.getMacId(), bleDeviceInfo.getAliasName(), "");
                linkRecoreData.set(position, bleDeviceInfo);

                recordAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

    }

    private void deleteBLEDevice(int position) {
        DialogRedHint dialog = new DialogRedHint(mContext);
        dialog.getTv_message().setText(getString(R.string.delete_device_hint));
        dialog.getTv_cancel().setText(getString(R.string.cancel1));
        dialog.getTv_sure().setText(getString(R.string.delete));

        dialog.setClickListener(new DialogRedHint.OnDialogClickListener() {
            @Override
            public void onTvSureOnClick() {

                // Deleting the record whose serial number equals the stored MAC clears that MAC,
                // drops mDevice and posts FinishEvent(1001); deleting any other record leaves the
                // current device untouched. The comparison and the database delete both read the
                // record at position, so they must run before remove(position).
                if (!TextUtils.isEmpty(UserConfig.getMacAddress())) {
                    if (linkRecoreData.get(position).getSerialNum().equals(UserConfig.getMacAddress())) {
                        UserConfig.setMacAddress("");
                        mDevice = null;
                        EventBusHelper.getInstance().post(new FinishEvent(1001));
                    }
                }

                // The database row is deleted by macId, while the current-device check above uses
                // the serial number.
                DBCipherManager.getInstance(mContext).deleteData(linkRecoreData.get(position).getMacId());
                //需要判断是否删除的当前连接的ID号
                linkRecoreData.remove(position);
                recordAdapter.notifyDataSetChanged();
                // Once the last record is gone, setFirstRun(true) is stored in UserConfig.
                if (linkRecoreData.size() <= 0) {
                    UserConfig.setFirstRun(true);
                }
            }
        });
    }

    /**
     * Runs the same Bluetooth and location checks as BindingIDActivity's confirm button, without
     * the storage check. Any failure returns without showing the confirm dialog.
     */
    private void switchBLEDevice(String macAddress) {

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
        DialogGreenHint dialog = new DialogGreenHint(mContext);
        dialog.getTv_message().setText(getString(R.string.switch_device_hint));

        dialog.setClickListener(new DialogGreenHint.OnDialogClickListener() {
            @Override
            public void onTvSureOnClick() {
                // An empty serial only shows an invalid-number toast. A different serial is
                // stored, FinishEvent(1001) is posted and MainActivity is restarted after 300 ms.
                // The same serial with a device passed in only posts MacAddressEvent and closes;
                // without a device it posts FinishEvent and restarts without storing the MAC
                // again.
                if (!TextUtils.isEmpty(macAddress)) {
                    if (!macAddress.equals(UserConfig.getMacAddress())) {
                        DeviceNameHelper.log("1111111111111111");
                        UserConfig.setMacAddress(macAddress);
                        EventBusHelper.getInstance().post(new FinishEvent(1001));
                        myHandler.sendEmptyMessageDelayed(10015, 300);
                    } else {
                        if (mDevice != null) {
                            EventBusHelper.getInstance().post(new MacAddressEvent(UserConfig.getMacAddress()));
                            BleLinkRecordActivity.this.finish();
                        } else {
                            EventBusHelper.getInstance().post(new FinishEvent(1001));
                            myHandler.sendEmptyMessageDelayed(10015, 300);
                        }
                    }
                } else {
                    Toast.makeText(BleLinkRecordActivity.this.mContext, getString(R.string.invalid_number), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Message 10015, sent 300 ms after a switch, opens MainActivity and finishes this screen.
     */
    private void initHandler() {
        myHandler = new BaseActivity.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 10015:
                        startActivity(new Intent(mContext, com.talvinex.boost.activity.MainActivity.class));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Colours and icons come from UserConfig.getPageType(): 1 gets one set, and every other value
     * gets the other. The title typeface is applied after either branch.
     */
    private void initPageType() {
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.white_l));
            iv_add.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_add));
            iv_logo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));
        } else {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
            iv_add.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_add2));
            iv_logo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));
        }
        typeface_OR(tv_title);
    }
}
