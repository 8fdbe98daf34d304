/*
 * Themed warning dialog with a title, an icon, a message and two buttons that reports which button
 * was pressed through IDialogReset. The constructor picks a background, a failure icon and text
 * colors from UserConfig.getPageType(), applies the bold font and wires both buttons. It neither
 * shows nor dismisses the dialog: the caller shows it, sets a callback with setOnCancelAndSure
 * before the user can tap, and closes it when onDialogClick arrives. Each setter writes one view
 * and also makes it visible, so a caller fills in only the parts it needs.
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

public class TipsResetDialog extends Dialog {
    private LinearLayout ll_data_view;
    private TextView title;
    private ImageView imageView;
    private TextView mTextView;
    private TextView cancel;
    private TextView sure;

    /**
     * Null until setOnCancelAndSure is called; both button handlers call it directly, so it must
     * be set before the dialog takes taps.
     */
    IDialogReset iDialogReset = null;
    private Context mContext;

    public TipsResetDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_tipsreset);
        mContext = context;
        ll_data_view = findViewById(R.id.ll_data_view);
        this.title = findViewById(R.id.dialog_reset_title);
        this.imageView = findViewById(R.id.dialog_reset_img);
        this.mTextView = findViewById(R.id.dialog_reset_msg);
        this.cancel = findViewById(R.id.dialog_reset_cancel);
        this.sure = findViewById(R.id.dialog_reset_sure);

        // Page type 1 pairs the first background with icon_failed; every other value uses the
        // second background with icon_failed2, and the title, message and sure colors switch with
        // them.
        if (UserConfig.getPageType() == 1) {
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg));
            this.imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_failed));
            this.title.setTextColor(mContext.getResources().getColor(R.color.color_text5));
            this.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_text5));
            this.cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.sure.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.sure.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type3));
        } else {
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg2));
            this.imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_failed2));
            this.title.setTextColor(mContext.getResources().getColor(R.color.color_text8));
            this.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_text8));
            this.cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            this.sure.setTextColor(mContext.getResources().getColor(R.color.black));
            this.sure.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type4));
        }
        this.title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.mTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.cancel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        this.sure.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));

        // Reports 0 and leaves the dialog open; the callback decides whether to dismiss.
        this.cancel.setOnClickListener((view) -> {
            this.iDialogReset.onDialogClick(0);
        });

        // Reports 1, again without dismissing.
        this.sure.setOnClickListener((view) -> {
            this.iDialogReset.onDialogClick(1);
        });
    }

    /**
     * reset tips cancel button name.
     *
     * @param cancel cancel
     */
    public void setCancelText(int cancel) {
        if (this.cancel != null) {
            // Takes a string resource id; the cancel button keeps the color chosen in the
            // constructor.
            this.cancel.setText(cancel);
            this.cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reset tips title.
     *
     * @param title title res id
     */
    public void setDialogTitle(int title) {
        if (this.title != null) {
            // Takes a string resource id and forces the title visible.
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * reset tips icon.
     *
     * @param srcResId icon res id
     */
    public void setImageIcon(int srcResId) {
        // Replaces the themed failure icon picked in the constructor, so an icon set here shows in
        // either theme.
        if (this.imageView != null) {
            this.imageView.setImageResource(srcResId);
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set reset tips message.
     *
     * @param text text string
     */
    public void setText(String text) {
        // The String overload shows the text exactly as given, for messages built at runtime.
        if (this.mTextView != null) {
            this.mTextView.setText(text);
            this.mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set reset tips message.
     *
     * @param text string res id
     */
    public void setText(int text) {
        // TextView reads an int as a string resource id, so a plain number such as 5 must be
        // passed as a String; otherwise it is looked up as a resource.
        if (this.mTextView != null) {
            this.mTextView.setText(text);
            this.mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set callback.
     *
     * @param iDialogreset callback
     */
    public void setOnCancelAndSure(IDialogReset iDialogreset) {
        this.iDialogReset = iDialogreset;
    }

    /**
     * set sure button name.
     *
     * @param sure string res id
     */
    public void setSureText(int sure) {
        // Relabels the sure button; its themed background and text color stay as set in the
        // constructor.
        if (this.sure != null) {
            this.sure.setText(sure);
            this.sure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only button taps reach this callback; closing with the back key goes through Dialog cancel
     * and calls neither branch.
     */
    public interface IDialogReset {
        /**
         * dialog button clicked
         *
         * @param i 0-click cancel，1-click sure
         */
        void onDialogClick(int i);
    }

}
