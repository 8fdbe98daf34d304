/*
 * Shows a help page whose colors and images follow the theme chosen by UserConfig.getPageType(),
 * with a back button and a bind button. A caller opens it through one of the two static starters,
 * optionally passing a BluetoothLeDevice under the "DEVICE" extra. initView reads that device
 * back, looks up the views and then applies the theme. The bind button forwards to
 * BindingIDActivity, passing the device when there is one, and closes this page.
 */
package com.talvinex.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.utils.AnimUtils;
import com.vise.baseble.model.BluetoothLeDevice;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_data_view;
    ImageView iv_return;
    RelativeLayout rl_return;
    ImageView help_image;
    TextView help_tv_1;
    TextView help_tv_2;
    LinearLayout ll_bind_id;
    TextView tv_mac_address;

    public static void startActivity(Activity activity) {
        AnimUtils.startActivity(activity, new Intent(activity, HelpActivity.class), 1);
    }

    /**
     * Puts the device into the intent under "DEVICE", the key initView reads back.
     */
    public static void startActivity(Activity activity, BluetoothLeDevice mDevice) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("DEVICE", mDevice);
        AnimUtils.startActivity(activity, intent, 1);
    }

    /**
     * Needs initViewId to have run, since every field used here comes from it. Page type 1 picks
     * the first palette; any other value, such as 0 or 2, falls through to the second.
     */
    private void initPageType() {
        typeface_OR(help_tv_1);
        typeface_OR(help_tv_2);
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            help_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg_help_pic));
            help_tv_1.setTextColor(mContext.getResources().getColor(R.color.white_l));
            help_tv_2.setTextColor(mContext.getResources().getColor(R.color.white_l));
            ll_bind_id.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type1));
            tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text5));
        } else {
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            help_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg_help_pic2));
            help_tv_1.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            help_tv_2.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            ll_bind_id.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type2));
            tv_mac_address.setTextColor(mContext.getResources().getColor(R.color.color_text2));
        }
    }

    private Context mContext;

    private void initViewId() {
        rl_data_view = findViewById(R.id.rl_data_view);
        iv_return = findViewById(R.id.iv_return);
        rl_return = findViewById(R.id.rl_return);
        help_image = findViewById(R.id.help_image);
        help_tv_1 = findViewById(R.id.help_tv_1);
        help_tv_2 = findViewById(R.id.help_tv_2);
        ll_bind_id = findViewById(R.id.ll_bind_id);
        tv_mac_address = findViewById(R.id.tv_mac_address);
        rl_return.setOnClickListener(this);
        ll_bind_id.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    private BluetoothLeDevice mDevice;

    @Override
    public void getLeDevice() {
    }

    @Override
    public void initView() {
        mContext = this;
        // When no device was passed, mDevice stays null, and onClick then uses the
        // BindingIDActivity starter without a device.
        if (getIntent().getParcelableExtra("DEVICE") != null) {
            mDevice = getIntent().getParcelableExtra("DEVICE");
        }

        // The order matters: initPageType dereferences the views and mContext, so the lookups must
        // come first.
        initViewId();
        initPageType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                finish();
                break;
            case R.id.ll_bind_id:
                // The same request code is used with or without a device. The finish() after it
                // removes this help page, so returning from binding does not land back here.
                if (mDevice != null) {
                    BindingIDActivity.startActivity(this, 1001, mDevice);
                } else {
                    BindingIDActivity.startActivity(this, 1001);
                }
                finish();
                break;
        }
    }
}
