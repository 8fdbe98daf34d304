/*
 * Builds and immediately shows a themed confirmation dialog with a message, an image, a cancel
 * button and a confirm button. The constructor inflates the layout and picks one of two color and
 * background schemes from UserConfig.getPageType(). It then applies the bold font asset to all
 * three texts, wires both buttons and calls show(), so the dialog is on screen as soon as it is
 * constructed. Callers fill in content through the getters and register a listener with
 * setClickListener. The listener has to be set before the user taps confirm, because the confirm
 * handler invokes it directly.
 */
package com.talvinex.boost.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;

public class DialogGreenHint extends Dialog {

    private Context mContext;
    private RelativeLayout rl_data_view;
    private ImageView iv_hint_flag;
    private TextView tv_message, tv_cancel, tv_sure;
    private OnDialogClickListener clickListener;

    public DialogGreenHint(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_green_hint);
        mContext = context;
        rl_data_view = findViewById(R.id.rl_data_view);
        iv_hint_flag = findViewById(R.id.iv_hint_flag);
        tv_message = findViewById(R.id.tv_message);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);

        // Only page type 1 selects the first scheme; every other value, such as 0 or 2, falls
        // through to the second scheme.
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
                // Cancel only closes the dialog and never notifies the listener.
                dismiss();
            }
        });

        this.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it can still read the dialog's views
                // while the dialog is showing.
                clickListener.onTvSureOnClick();
                dismiss();
            }
        });
        // Because show() ends the constructor, any text a caller sets through the getters is
        // applied to a dialog that is already visible.
        show();
    }

    /**
     * Exposes the image so callers can set the hint icon; the constructor leaves it as the layout
     * defines it.
     */
    public ImageView getIv_hint_flag() {
        return iv_hint_flag;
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

    public interface OnDialogClickListener {
        void onTvSureOnClick();
    }
}
