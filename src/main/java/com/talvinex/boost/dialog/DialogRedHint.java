/*
 * Shows a themed two-button confirmation dialog the moment it is constructed, using the
 * dialog_hint layout with a message, a cancel button and a confirm button. The constructor chooses
 * one of two styles from UserConfig.getPageType(), sets the bold font on all three texts and
 * attaches the click handlers before calling show(). Callers set the message and button labels
 * through the getters and pass an OnDialogClickListener through setClickListener. That listener
 * has to be registered before confirm is tapped, as the confirm handler calls it directly.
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

public class DialogRedHint extends Dialog {

    private Context mContext;
    private RelativeLayout rl_data_view;
    private TextView tv_message, tv_cancel, tv_sure;
    private OnDialogClickListener clickListener;


    public DialogRedHint(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_hint);
        mContext = context;
        rl_data_view = findViewById(R.id.rl_data_view);
        tv_message = findViewById(R.id.tv_message);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);

        // Page type 1 gets the first style; any other value gets the second.
        if (UserConfig.getPageType() == 1) {
            rl_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg));
            this.tv_message.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.tv_cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.tv_sure.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.tv_sure.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type3));
        }else{
            rl_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg2));
            this.tv_message.setTextColor(mContext.getResources().getColor(R.color.black));
            this.tv_cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.tv_sure.setTextColor(mContext.getResources().getColor(R.color.black));
            this.tv_sure.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type2));
        }
        this.tv_message.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.tv_cancel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.tv_sure.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));

        this.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog; no callback fires.
                dismiss();
            }
        });

        this.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss() second, so the listener can still touch
                // the dialog's views before it closes.
                clickListener.onTvSureOnClick();
                dismiss();
            }
        });
        show();
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public TextView getTv_message() {
        return tv_message;
    }

    public TextView getTv_sure() {
        return tv_sure;
    }

    public void setClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * There is a single callback, for the confirm button only, so closing through cancel or the
     * back key is not reported to the caller.
     */
    public interface OnDialogClickListener {
        void onTvSureOnClick();
    }
}
