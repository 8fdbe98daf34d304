/*
 * Binds saved Bluetooth device records (BleDeviceInfo) into list rows through
 * BaseQuickAdapter.convert. Each row gets a background and name colour chosen by the page type.
 * The device picture is loaded with Glide from the stored image reference, or falls back to a
 * default icon. The row also shows the alias and the serial number. The edit and delete views are
 * registered as child clicks, so their taps reach the adapter's child click listener and are not
 * handled here.
 */
package com.talvinex.boost.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.BleDeviceInfo;

import java.util.List;

public class LinkRecordAdapter extends BaseQuickAdapter<BleDeviceInfo,BaseViewHolder> {
    private Context mContext;


    /**
     * The context is kept for resources, assets and Glide loading.
     */
    public LinkRecordAdapter(int layoutResId, @Nullable List<BleDeviceInfo> data, Context mContext) {
        super(layoutResId, data);
        this.mContext =mContext;

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BleDeviceInfo bleDeviceInfo) {

        // Registering on every bind makes the edit and delete views report to the adapter's child
        // click listener for the row's current position.
        viewHolder.addOnClickListener(R.id.tv_edit);
        viewHolder.addOnClickListener(R.id.tv_delete);

        // Page type 1 uses item_bg1 with white_l text; any other type uses item_bg2 with black
        // text.
        LinearLayout itemLayout = viewHolder.getView(R.id.ll_item_view);
        ImageView deviceImage = viewHolder.getView(R.id.iv_ble_img);
        TextView deviceText = viewHolder.getView(R.id.tv_devcie_name);
        TextView tv_edit = viewHolder.getView(R.id.tv_edit);
        if (UserConfig.getPageType() ==1){
            itemLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.item_bg1));
            deviceText.setTextColor(mContext.getResources().getColor(R.color.white_l));
        }else {
            itemLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.item_bg2));
            deviceText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        //修改字体样式
        Typeface custom_font2 = Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf");
        deviceText.setTypeface(custom_font2);
        tv_edit.setTypeface(custom_font2);
        // A null or empty image reference shows the default icon. Setting it explicitly also
        // replaces a picture left over from a recycled row.
        if (!TextUtils.isEmpty(bleDeviceInfo.getDeviceImg())){
            Glide.with(mContext).load(bleDeviceInfo.getDeviceImg()).into(deviceImage);

        }else {
            deviceImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_device_img));
        }

        // An empty string is set explicitly, so a recycled row does not keep the previous device's
        // alias.
        if (!TextUtils.isEmpty(bleDeviceInfo.getAliasName())){
            viewHolder.setText(R.id.tv_devcie_name, bleDeviceInfo.getAliasName());
        }else  viewHolder.setText(R.id.tv_devcie_name, "");

        // String concatenation turns a null serial number into the text "SN null".
        viewHolder.setText(R.id.tv_sn_num, "SN "+bleDeviceInfo.getSerialNum());

    }



}
