/*
 * Lets the user rename a stored device record (BleDeviceInfo) by editing its alias in a centered,
 * wrap-content dialog that appears as soon as it is constructed. The constructor prefills the
 * field with the current alias when one exists. It also applies the bold font and one of two
 * themes from UserConfig.getPageType(), and routes both buttons to onClick. On save, a trimmed,
 * non-empty name is written into the passed BleDeviceInfo and handed, together with its list
 * position, to the onClickGeneral callback. That callback must be set through setGeneral before
 * save is pressed.
 */
package com.talvinex.boost.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.BleDeviceInfo;

public class EditDeviceNameDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private BleDeviceInfo deviceInfo;
    /**
     * Index supplied by the caller and passed back unchanged in onSure, so the caller can match
     * the result to its own row.
     */
    private int position;

    LinearLayout ll_data_view;
    TextView tv_title, tv_cancel, tv_save;
    EditText edit_name;

    private onClickGeneral general;


    public EditDeviceNameDialog(@NonNull Context context, BleDeviceInfo deviceInfo, int position) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
        this.deviceInfo = deviceInfo;
        this.position=position;
        setContentView(R.layout.dialog_edit_device_name);
        Window window = this.getWindow();
        // The window is sized after setContentView, so it is only as large as the inflated layout
        // and sits in the screen center.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Tapping outside closes the dialog without calling the callback.
        this.setCanceledOnTouchOutside(true);

        ll_data_view = findViewById(R.id.ll_data_view);
        tv_title = findViewById(R.id.tv_title);
        edit_name = findViewById(R.id.edit_name);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_save = findViewById(R.id.tv_save);

        tv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // A null or empty alias leaves the field as the layout defines it.
        if(!TextUtils.isEmpty(deviceInfo.getAliasName())){
            edit_name.setText(deviceInfo.getAliasName());
        }

        tv_title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        edit_name.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        tv_cancel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));
        tv_save.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Orbitron-Bold.ttf"));

        // Page type 1 picks the first theme and every other value the second; the edit field's
        // background changes along with the dialog background.
        if (UserConfig.getPageType() == 1) {
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg));
            this.tv_title.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.tv_cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));

            edit_name.setBackground(mContext.getResources().getDrawable(R.drawable.button_round_030303_line_bg));
            this.tv_save.setTextColor(mContext.getResources().getColor(R.color.white_l));
            this.tv_save.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type3));
        }else{
            ll_data_view.setBackground(mContext.getResources().getDrawable(R.mipmap.dialog_bg2));
            this.tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
            this.tv_cancel.setTextColor(mContext.getResources().getColor(R.color.color_text4));
            edit_name.setBackground(mContext.getResources().getDrawable(R.drawable.button_round_7c7c7c_line_bg));
            this.tv_save.setTextColor(mContext.getResources().getColor(R.color.black));
            this.tv_save.setBackground(mContext.getResources().getDrawable(R.mipmap.button_bg_type2));
        }
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_save) {
            // Trimming means input such as "  Lamp " is saved as "Lamp", and input made only of
            // spaces counts as empty.
            String name=edit_name.getText().toString().trim();
            // Empty input shows a toast and returns, leaving the dialog open so the user can try
            // again.
            if(TextUtils.isEmpty(name)){
                Toast.makeText(mContext,mContext.getResources().getString(R.string.name_no_empty),Toast.LENGTH_SHORT).show();
                return;
            }else{
                // The alias is written onto the same object the caller passed in, so the caller's
                // reference already holds the new name when onSure runs.
                deviceInfo.setAliasName(name);
                // Save does not call dismiss(); the dialog stays up until the callback's owner
                // closes it.
                general.onSure(deviceInfo,position);
            }
        }
    }

    public void setGeneral(onClickGeneral general) {
        this.general = general;
    }

    public interface onClickGeneral{
        void onSure(BleDeviceInfo deviceInfo,int position);
    }
}
