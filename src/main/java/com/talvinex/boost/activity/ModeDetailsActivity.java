/*
 * Lists twelve drive modes, each with a name, an icon and a description, in a vertical
 * RecyclerView themed by UserConfig.getPageType(). initView only looks up the views and wires the
 * back button. getLeDevice then builds the list through initPageType and attaches it through
 * initAdapter. Both of those read views and mContext set in initView, so initView has to run
 * first.
 */
package com.talvinex.boost.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.adapter.ModeDetailsAdapter;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.common.ModeDetailsBean;
import com.talvinex.boost.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class ModeDetailsActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout rl_data_view;
    ImageView iv_return;
    RelativeLayout rl_return;
    ImageView iv_title;
    TextView tv_about;
    RecyclerView rlv_mode_details;
    private ModeDetailsAdapter detailsAdapter;
    private List<ModeDetailsBean> listData;

    private Context mContext;

    /**
     * mModeName, mModeDetails, defaultImg1 and defaultImg2 are parallel, twelve entries each. The
     * loops in initPageType run over mModeName.length and index the other three arrays with it, so
     * none may be shorter.
     */
    private int[] mModeName = new int[]{R.string.locked
            , R.string.valet_mode_en
            , R.string.learner_mode_en
            , R.string.econ_mode_en
            , R.string.no_mode_en
            , R.string.sport_mode_en
            , R.string.super_sport_mode_en
            , R.string.race_mode_en
            , R.string.drag_mode_en
            , R.string.smart_mode_en
            , R.string.road_rally_mode_en
            , R.string.slip_mode_en};
    private int[] mModeDetails = new int[]{R.string.locked_details
            , R.string.valet_mode_details
            , R.string.learner_mode_details
            , R.string.econ_mode_details
            , R.string.no_mode_details
            , R.string.sport_mode_details
            , R.string.super_sport_mode_details
            , R.string.race_mode_details
            , R.string.drag_mode_details
            , R.string.smart_mode_details
            , R.string.road_mode_details
            , R.string.slip_mode_details};
    /**
     * Icons for page type 1; defaultImg2 holds the matching icons for every other page type, in
     * the same order.
     */
    private int[] defaultImg1 = {
            R.mipmap.icon_white_lock,
            R.mipmap.d_girdview_valet,
            R.mipmap.d_girdview_learn,
            R.mipmap.d_girdview_econ,
            R.mipmap.d_girdview_normal,
            R.mipmap.d_girdview_sport,
            R.mipmap.d_girdview_sportadd,
            R.mipmap.d_girdview_race,
            R.mipmap.d_girdview_drag,
            R.mipmap.d_girdview_i_auto,
            R.mipmap.d_girdview_road_rally,
            R.mipmap.d_girdview_anti_slip};
    private int[] defaultImg2 = {
            R.mipmap.icon_white_lock2,
            R.mipmap.d_girdview_valet2,
            R.mipmap.d_girdview_learn2,
            R.mipmap.d_girdview_econ2,
            R.mipmap.d_girdview_normal2,
            R.mipmap.d_girdview_sport2,
            R.mipmap.d_girdview_sportadd2,
            R.mipmap.d_girdview_race2,
            R.mipmap.d_girdview_drag2,
            R.mipmap.d_girdview_i_auto2,
            R.mipmap.d_girdview_road_rally2,
            R.mipmap.d_girdview_anti_slip2};


    /**
     * The adapter receives the listData reference, so initPageType must have filled the list
     * before this call or the RecyclerView starts empty.
     */
    private void initAdapter() {
        detailsAdapter = new ModeDetailsAdapter(R.layout.adapter_mode_details, listData, mContext);
        rlv_mode_details.setLayoutManager(new LinearLayoutManager(mContext));

        rlv_mode_details.setAdapter(detailsAdapter);
    }

    private void initPageType() {
        // A fresh list on each call, so calling it again rebuilds the twelve rows instead of
        // appending duplicates.
        listData = new ArrayList<>();
        typeface_OR(tv_about);
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            tv_about.setTextColor(mContext.getResources().getColor(R.color.white_l));
            // Builds row i from the name, the theme's icon and the description at the same index,
            // e.g. i = 1 gives the valet name, d_girdview_valet and the valet details.
            for (int i = 0; i < mModeName.length; i++) {
                listData.add(new ModeDetailsBean(getString(mModeName[i]), defaultImg1[i], getString(mModeDetails[i])));
            }
        } else {
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            tv_about.setTextColor(mContext.getResources().getColor(R.color.color_text2));
            for (int i = 0; i < mModeName.length; i++) {
                listData.add(new ModeDetailsBean(getString(mModeName[i]), defaultImg2[i], getString(mModeDetails[i])));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_details;
    }

    @Override
    public void getLeDevice() {
        // Fills listData before creating the adapter, because initAdapter hands that list to the
        // adapter.
        initPageType();
        initAdapter();
    }

    @Override
    public void initView() {
        mContext = this;

        rl_data_view = findViewById(R.id.rl_data_view);
        iv_return = findViewById(R.id.iv_return);
        iv_title = findViewById(R.id.iv_title);
        tv_about = findViewById(R.id.tv_about);
        rlv_mode_details = findViewById(R.id.rlv_mode_details);
        rl_return = findViewById(R.id.rl_return);
        rl_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                finish();
                break;
        }
    }
}
