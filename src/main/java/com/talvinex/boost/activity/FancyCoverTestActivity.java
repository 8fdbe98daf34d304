/*
 * Shows a test screen where twelve drive-mode entries, each a label and an icon, are laid out on
 * two circular menu widgets, and tapping an entry shows its label in a short toast. initView
 * resolves the label resources into mItemTexts and wires the back button and the CircleMenuLayout.
 * getLeDevice then feeds the same labels and icons to the rotating CircleMenu, so it reads state
 * that initView fills.
 */
package com.talvinex.boost.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.widget.uipage.CircleMenu;
import com.talvinex.boost.widget.uipage.CircleMenuLayout;

public class FancyCoverTestActivity extends BaseActivity {

    /**
     * Parallel to mThumbIds: index i of each array describes the same entry, so both must stay the
     * same length and order (12 entries each).
     */
    private int[] mModeString = new int[]{
            R.string.tap_to_lock,
            R.string.valet_mode_en,
            R.string.learner_mode_en,
            R.string.econ_mode_en,
            R.string.no_mode_en,
            R.string.sport_mode_en,
            R.string.super_sport_mode_en,
            R.string.race_mode_en,
            R.string.drag_mode_en,
            R.string.smart_mode_en,
            R.string.road_rally_mode_en,
            R.string.slip_mode_en
    };

    private int[] mThumbIds = new int[]{
            R.mipmap.icon_white_lock0,
            R.mipmap.w_girdview_valet,
            R.mipmap.w_girdview_learn,
            R.mipmap.w_girdview_econ,
            R.mipmap.w_girdview_normal,
            R.mipmap.w_girdview_sport,
            R.mipmap.w_girdview_sportadd,
            R.mipmap.w_girdview_race,
            R.mipmap.w_girdview_drag,
            R.mipmap.w_girdview_i_auto,
            R.mipmap.w_girdview_road_rally,
            R.mipmap.w_girdview_anti_slip
    };
    /**
     * Resolved label strings, filled in initView and indexed by the menu's click positions.
     */
    private String[] mItemTexts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fancy_cover_test;
    }

    @Override
    public void initView() {
        mContext = this;
        rl_return = findViewById(R.id.rl_return);
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Resolves each string resource id once, so the widgets and the click handlers share one
        // array of plain text.
        mItemTexts = new String[mModeString.length];
        for (int i = 0; i < mModeString.length; i++) {
            mItemTexts[i] = getString(mModeString[i]);
        }
        // 添加点击事件
        CircleMenuLayout mCircleMenuLayout = findViewById(R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mThumbIds, mItemTexts);
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                // pos indexes the same array the layout was given, e.g. pos 3 shows the text of
                // econ_mode_en.
                Toast.makeText(mContext, mItemTexts[pos], Toast.LENGTH_SHORT).show();
            }

            @Override
            public void itemCenterClick(View view) {
            }
        });
    }

    private Context mContext;
    private RelativeLayout rl_return;

    @Override
    public void getLeDevice() {
        // Uses mItemTexts and mContext, which are set in initView, so this must run after initView
        // or the menu gets a null label array.
        CircleMenu circleMenu = findViewById(R.id.circle_menu_items);
        circleMenu.setRotating(true);
        circleMenu.setItems(mItemTexts, mThumbIds);
        circleMenu.setIconSize(100);
        circleMenu.setOnItemClickListener(new CircleMenu.OnItemClickListener() {
            @Override
            public void onItemClick(CircleMenu.ItemView view) {
                Toast.makeText(mContext, mItemTexts[view.getPosition()], Toast.LENGTH_SHORT).show();
            }
        });
    }
}
