/*
 * Dialog for entering a PIN-style password, with a title, an icon, a PinView and cancel and set
 * buttons, themed from UserConfig.getPageType() in the bold font. It neither shows nor dismisses
 * itself. The caller shows it, registers an IDialogPassword through setOnCancelAndSure before any
 * interaction, and closes it in response. Button taps report 0 for cancel and 1 for set through
 * onDialogClick. Each PinView event reports the current value through onPassword, so the caller
 * decides when an entry is complete.
 */
package com.talvinex.boost.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.custom.editext.PinView;

public class PasswordDialog extends Dialog {

    private PinView pinView;

    private LinearLayout ll_data_view;
    private ImageView iconImage;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSet;
    private Context mContext;

    /**
     * Null until setOnCancelAndSure is called; all three handlers in the constructor call it
     * directly, so it must be registered first.
     */
    IDialogPassword iDialogPassword = null;

    public PasswordDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_set_password);
        mContext = context;
        ll_data_view = findViewById(R.id.ll_data_view);
        this.iconImage = findViewById(R.id.set_password_icon);
        this.tvTitle = findViewById(R.id.set_password_title);
        this.tvCancel = findViewById(R.id.set_password_cancel);
        this.tvSet = findViewById(R.id.set_password_set);
        this.pinView = findViewById(R.id.set_pv_mac_address);

        // Page type 1 selects the first theme; every other value selects the second, which uses
        // button_bg_type4 for the set button.
        if (UserConfig.getPageType() == 1) {
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg));
            this.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_text5));
            this.tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.tvSet.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.tvSet.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type3));
        }else{
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg2));
            this.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_text8));
            this.tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.tvSet.setTextColor(mContext.getResources().getColor(R.color.black));
            this.tvSet.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type4));
        }

        this.tvTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.tvCancel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.tvSet.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));

        // Reports 0 and leaves the dialog open; whether it closes is up to the callback.
        this.tvCancel.setOnClickListener((view) -> {
            this.iDialogPassword.onDialogClick(0);
        });

        this.tvSet.setOnClickListener((view) -> {
            this.iDialogPassword.onDialogClick(1);
        });

        // The fromUser flag is ignored, so the callback cannot tell how the PinView event arose;
        // it receives only the current value.
        this.pinView.setPinViewEventListener((p, fromUser) -> iDialogPassword.onPassword(p.getValue()));
    }

    /**
     * When getValue() returns null, clearValue() is skipped.
     */
    public void cleanPinValue() {
        if (pinView.getValue() != null) {
            pinView.clearValue();
        }
    }

    /**
     * Set icon image res.
     *
     * @param srcResId resource id
     */
    public void setIconImage(int srcResId) {
        // Takes a drawable resource id; unlike the text setters, it does not change visibility.
        if (this.iconImage != null) {
            this.iconImage.setImageResource(srcResId);
        }
    }

    /**
     * Set callback.
     *
     * @param iDialogPassword callback
     */
    public void setOnCancelAndSure(IDialogPassword iDialogPassword) {
        this.iDialogPassword = iDialogPassword;
    }


    public interface IDialogPassword {
        void onDialogClick(int which);

        void onPassword(String password);
    }

    /**
     * Takes a string resource id and forces the title visible, so it shows even if the layout
     * starts it hidden.
     */
    public void setPasswordTiele(int title) {
        if (this.tvTitle != null) {
            this.tvTitle.setText(title);
            this.tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relabels cancel from a string resource id and forces it visible.
     */
    public void setTvCancel(int tvCancel) {
        if (this.tvCancel != null) {
            this.tvCancel.setText(tvCancel);
            this.tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relabels the set button from a string resource id; its themed background stays as chosen in
     * the constructor.
     */
    public void setTvSet(int tvSure) {
        if (this.tvSet != null) {
            this.tvSet.setText(tvSure);
            this.tvSet.setVisibility(View.VISIBLE);
        }
    }
}
