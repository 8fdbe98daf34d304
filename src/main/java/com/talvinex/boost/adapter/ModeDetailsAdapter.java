/*
 * Binds ModeDetailsBean items into rows through BaseQuickAdapter.convert. Each row shows an image
 * from the bean's drawable id, a name and a details text. Text colours are picked by the page
 * type, and all three labels use the same asset font. The tv_mode label receives only colour and
 * font here, never text.
 */
package com.talvinex.boost.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.boost.R;
import com.talvinex.boost.common.ModeDetailsBean;
import com.talvinex.boost.config.UserConfig;

import java.util.List;

public class ModeDetailsAdapter extends BaseQuickAdapter<ModeDetailsBean,BaseViewHolder> {
    private Context mContext;
    /**
     * These fields are overwritten on every convert call, so after binding they refer to the last
     * row bound and not to any particular row.
     */
    private ImageView imageView;
    private TextView tv_name;
    private TextView tv_mode;
    private TextView tv_more_details;

    public ModeDetailsAdapter(int layoutResId, @Nullable List<ModeDetailsBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext =mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ModeDetailsBean modeDetailsBean) {
        imageView = holder.getView(R.id.iv_img);
        tv_name = holder.getView(R.id.tv_name);
        tv_mode = holder.getView(R.id.tv_mode);
        tv_more_details = holder.getView(R.id.tv_more_details);
        // Page type 1 uses white_l for all three labels. Other types use color_text2 for name and
        // mode, and black for details.
        if (UserConfig.getPageType() ==1) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_mode.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_more_details.setTextColor(mContext.getResources().getColor(R.color.white_l));
        }else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            tv_mode.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            tv_more_details.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        // The font is read from assets again on every bind.
        Typeface custom_font2 = Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf");
        tv_name.setTypeface(custom_font2);
        tv_mode.setTypeface(custom_font2);
        tv_more_details.setTypeface(custom_font2);


        // getImgId must return a valid drawable resource id, or getDrawable throws
        // Resources.NotFoundException.
        imageView.setImageDrawable(mContext.getResources().getDrawable(modeDetailsBean.getImgId()));
        tv_name.setText(modeDetailsBean.getName());
        tv_more_details.setText(modeDetailsBean.getDetails());
    }
}
