/*
 * Supplies the cells of a GridView of drive modes, one cell per string resource id. Each cell
 * shows the mode name over a background image taken from one of two image sets, chosen by
 * switchImgBg from the page type. The index stored by setSelectItem swaps that cell to its checked
 * image. The index stored by setCentreItem draws that cell larger with a bigger font. Both setters
 * store the shared index and call notifyDataSetChanged, so getView redraws every cell from that
 * state. All image arrays hold 12 entries in the same mode order, so the name ids must follow that
 * order and count.
 */
package com.talvinex.boost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.utils.ScreenUtils;

public class GrildViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private  RelativeLayout.LayoutParams  params;
    private int[] mModeString;
    /**
     * -1 matches no cell index, so no cell starts selected.
     */
    private int mSelectItem = -1;
    /**
     * The second cell starts as the enlarged one.
     */
    private int centreItem = 1;

    /**
     * Checked images for page type 1; index i belongs to mModeString[i]. The _w array below is
     * used for other page types.
     */
    private int[] mCheckedImg_h = {R.mipmap.h_checked_lock0, R.mipmap.h_checked_valet, R.mipmap.h_checked_learn,
            R.mipmap.h_checked_econ, R.mipmap.h_checked_normal, R.mipmap.h_checked_sport, R.mipmap.h_checked_sportadd,
            R.mipmap.h_checked_race, R.mipmap.h_checked_drag, R.mipmap.h_checked_i_auto, R.mipmap.h_checked_road_rally,
            R.mipmap.h_checked_anti_slip};
    private int[] mCheckedImg_w = {R.mipmap.icon_checked_lock0, R.mipmap.w_checked_valet, R.mipmap.w_checked_learn,
            R.mipmap.w_checked_econ, R.mipmap.w_checked_normal, R.mipmap.w_checked_sport, R.mipmap.w_checked_sportadd,
            R.mipmap.w_checked_race, R.mipmap.w_checked_drag, R.mipmap.w_checked_i_auto, R.mipmap.w_checked_road_rally,
            R.mipmap.w_checked_anti_slip};
    private int[] mThumbIds = {R.mipmap.icon_white_lock0, R.mipmap.w_girdview_valet, R.mipmap.w_girdview_learn,
            R.mipmap.w_girdview_econ, R.mipmap.w_girdview_normal, R.mipmap.w_girdview_sport,
            R.mipmap.w_girdview_sportadd, R.mipmap.w_girdview_race, R.mipmap.w_girdview_drag,
            R.mipmap.w_girdview_i_auto, R.mipmap.w_girdview_road_rally, R.mipmap.w_girdview_anti_slip};
    private int[] mThumbIds2 = {R.mipmap.icon_white_lock02, R.mipmap.w_girdview_valet2, R.mipmap.w_girdview_learn2,
            R.mipmap.w_girdview_econ2,
            R.mipmap.w_girdview_normal2, R.mipmap.w_girdview_sport2, R.mipmap.w_girdview_sportadd2, R.mipmap.w_girdview_race2,
            R.mipmap.w_girdview_drag2, R.mipmap.w_girdview_i_auto2, R.mipmap.w_girdview_road_rally2,
            R.mipmap.w_girdview_anti_slip2};
    private int[] defaultImg1 = {R.mipmap.icon_white_lock, R.mipmap.d_girdview_valet, R.mipmap.d_girdview_learn,
            R.mipmap.d_girdview_econ,
            R.mipmap.d_girdview_normal, R.mipmap.d_girdview_sport, R.mipmap.d_girdview_sportadd, R.mipmap.d_girdview_race,
            R.mipmap.d_girdview_drag, R.mipmap.d_girdview_i_auto, R.mipmap.d_girdview_road_rally,
            R.mipmap.d_girdview_anti_slip};
    private int[] defaultImg2 = {R.mipmap.icon_white_lock2, R.mipmap.d_girdview_valet2, R.mipmap.d_girdview_learn2,
            R.mipmap.d_girdview_econ2,
            R.mipmap.d_girdview_normal2, R.mipmap.d_girdview_sport2, R.mipmap.d_girdview_sportadd2, R.mipmap.d_girdview_race2,
            R.mipmap.d_girdview_drag2, R.mipmap.d_girdview_i_auto2, R.mipmap.d_girdview_road_rally2,
            R.mipmap.d_girdview_anti_slip2};

    /**
     * These point at one of the fixed arrays above. The constructor calls switchImgBg, so they are
     * set before any getView call.
     */
    private int[] defaultImg;
    private int[] mModeImg;


    public GrildViewAdapter(Context context, int[] mModeString) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mModeString = mModeString;
        switchImgBg();
    }

    @Override
    public int getCount() {
        return mModeString.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GrildViewHolder holder;

        if (view == null){
            // The holder caches the child views in the tag, so a recycled cell skips the
            // findViewById calls.
            view = mLayoutInflater.inflate(R.layout.item_grildview,null);
            holder = new GrildViewHolder();
            holder.label = view.findViewById(R.id.tv_item);
            holder.layout = view.findViewById(R.id.ll_girdview);
            holder.dataLayout = view.findViewById(R.id.rl_data_view);
            view.setTag(holder);
        }else{
            holder = (GrildViewHolder)view.getTag();
        }
        //修改字体样式
        Typeface custom_font2 = Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf");
        // The label colour follows the page type on every call because a recycled view may still
        // carry the other theme's colour.
        if (UserConfig.getPageType() ==1){
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.label.setTextColor(Color.parseColor("#161616"));
        }
        // For the selected cell, the label becomes the tap_to_unlock prompt when
        // UserConfig.getLock() is 1. Otherwise it keeps the mode name. The background becomes the
        // checked image in both cases.
        if (mSelectItem == i){
            if (UserConfig.getLock() == 1){
                holder.label.setText(mContext.getResources().getString(R.string.tap_to_unlock));

            }else {
                holder.label.setText(mModeString[i]);
            }
            holder.layout.setBackgroundResource(mModeImg[i]);
        }else{
            // Text and background are reset here, so a recycled view that was last the selected
            // cell loses its checked look.
            holder.label.setText(mModeString[i]);
            holder.layout.setBackgroundResource(defaultImg[i]);
        }
        // Example with centreItem 1: cell 1 gets a 95 by 95 box, a top margin of 25 (all passed
        // through ScreenUtils.getViewWidth) and 15sp text. Every other cell gets 80 by 80, a
        // margin of 5 and 13sp text. Both branches set every value, so a recycled former centre
        // cell shrinks back.
        if (centreItem ==i) {
            //创建布局
             params =
                    new RelativeLayout.LayoutParams(ScreenUtils.getViewWidth(95), ScreenUtils.getViewWidth(95));
            //设置偏移位置
            params.setMargins(0,ScreenUtils.getViewWidth(25),0,0);
            holder.layout.setLayoutParams(params);
            holder.label.setTextSize(15);
            holder.label.setTypeface(custom_font2);
        }else {
            params =
                    new RelativeLayout.LayoutParams(ScreenUtils.getViewWidth(80), ScreenUtils.getViewWidth(80));
            //设置偏移位置
            params.setMargins(0,ScreenUtils.getViewWidth(5),0,0);
            holder.layout.setLayoutParams(params);
            holder.label.setTextSize(13);
            holder.label.setTypeface(custom_font2);
        }
        return view;
    }

    class GrildViewHolder{
        private TextView label;
        private LinearLayout layout;
        private RelativeLayout dataLayout;

    }


    /**
     * Any int is accepted; a value outside 0..getCount()-1 leaves no cell enlarged.
     */
    public void setCentreItem(int position) {
        centreItem = position;
        notifyDataSetChanged();
    }


    /**
     * Pass -1 to clear the selection.
     */
    public void setSelectItem(int selectItem) {
        this.mSelectItem = selectItem;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the image arrays and does not call notifyDataSetChanged. After a page type
     * change, call this and then trigger a redraw, for example through setSelectItem. Label
     * colours follow the new type on the next getView, but images do not until this runs.
     */
    public void switchImgBg() {
        if (UserConfig.getPageType() == 1) {
            defaultImg = defaultImg1;
            mModeImg = mCheckedImg_h;
        } else {
            defaultImg = defaultImg2;
            mModeImg = mCheckedImg_w;
        }
    }
}
