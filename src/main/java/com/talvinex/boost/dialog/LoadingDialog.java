/*
 * Loading dialog with two alternative message rows, themed from UserConfig.getPageType() and set
 * in the bold font. Unlike the hint and rename dialogs, the constructor does not call show().
 * Callers create it, pick a row with setModeMessage, set that row's text with setMsg_1 or
 * setMsg_2, and show it themselves. The constructor leaves row visibility as the layout defines
 * it.
 */
package com.talvinex.boost.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.custom.PercentRelativeLayout;

public class LoadingDialog extends Dialog {

    private PercentRelativeLayout rl_data_view;
    private RelativeLayout mRl1, mRl2;
    private TextView mTv1, mTv2;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_loading);
        mContext = context;

        rl_data_view = findViewById(R.id.rl_data_view);
        mRl1 = findViewById(R.id.dialog_loading_rl_1);
        mRl2 = findViewById(R.id.dialog_loading_rl_2);
        mTv1 = findViewById(R.id.dialog_loading_message_1);
        mTv2 = findViewById(R.id.dialog_loading_message_2);
        // Page type 1 gives the first background and text color; any other value gives the second.
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg));
            mTv1.setTextColor(mContext.getResources().getColor(R.color.white_l));
            mTv2.setTextColor(mContext.getResources().getColor(R.color.white_l));
        }else{
            rl_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.loading_bg2));
            mTv1.setTextColor(mContext.getResources().getColor(R.color.color_text8));
            mTv2.setTextColor(mContext.getResources().getColor(R.color.color_text8));
        }
        this.mTv1.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.mTv2.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
    }

    /**
     * Exactly one row is visible after each call. true shows row 1 and hides row 2 with GONE, so
     * the hidden row takes no space; false does the reverse.
     */
    public void setModeMessage(boolean isMode1) {
        if (isMode1) {
            mRl1.setVisibility(View.VISIBLE);
            mRl2.setVisibility(View.GONE);
        } else {
            mRl1.setVisibility(View.GONE);
            mRl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a string resource id, not text. It also forces the message visible, though its
     * container row can still be hidden by setModeMessage.
     */
    public void setMsg_1(int i){
        if (mTv1 != null) {
            mTv1.setText(i);
            mTv1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setMsg_1 for the second row; the message only appears if setModeMessage(false) has
     * made row 2 visible.
     */
    public void setMsg_2(int i){
        if (mTv2 != null) {
            mTv2.setText(i);
            mTv2.setVisibility(View.VISIBLE);
        }
    }

}
