/*
 * Shows the app's about screen, with a back button, a support email link and links to a web page
 * and a mode manual. initView finds the views, registers this activity as the click listener and
 * applies the typeface. getLeDevice then applies the light or dark theme picked by UserConfig's
 * page type. onClick sends each registered tap to closing the screen, a mail chooser or another
 * activity.
 */
package com.talvinex.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    LinearLayout rl_data_view;
    ImageView iv_return;
    ImageView iv_title;
    TextView tvEmail,tv_email_num,tvWebsite,tvWebsiteText,tvManual,tvManualText;
    /**
     * Colour and drawable resource ids picked by initPageType from the page type, then shared by
     * all three labels and all three buttons.
     */
    private int colorId,imgBgId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // initPageType and the two helpers resolve resources through mContext, so it must be set
        // before they run.
        mContext = AboutActivity.this;
        rl_data_view = findViewById(R.id.rl_data_view);
        iv_return = findViewById(R.id.iv_return);
        iv_title = findViewById(R.id.iv_title);

        tvEmail = findViewById(R.id.tv_email);
        tv_email_num = findViewById(R.id.tv_email_num);
        tvWebsite = findViewById(R.id.tv_website);
        tvWebsiteText = findViewById(R.id.tv_website_text);
        tvManual = findViewById(R.id.tv_manual);
        tvManualText = findViewById(R.id.tv_manual_text);

        // These four views are the only ones with this listener, and they match the cases handled
        // in onClick.
        iv_return.setOnClickListener(this);
        tvManualText.setOnClickListener(this);
        tvWebsiteText.setOnClickListener(this);
        tv_email_num.setOnClickListener(this);

        typeface_OR(tvEmail);
        typeface_OR(tv_email_num);
        typeface_OR(tvWebsite);
        typeface_OR(tvWebsiteText);
        typeface_OR(tvManual);
        typeface_OR(tvManualText);
    }

    @Override
    public void getLeDevice() {
        // initPageType uses the views found in initView, so initView must already have run or the
        // view fields are null.
        initPageType();
    }

    // Apply the colours and images of the selected page type
    private void initPageType() {
        // Only page type 1 gets the first theme; any other value, such as 0 or 2, gets the second.
        if(UserConfig.getPageType() == 1){
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            colorId = R.color.white_l;
            imgBgId = R.mipmap.button_bg_type1;

        }else{
            rl_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            colorId = R.color.color_text2;
            imgBgId = R.mipmap.button_bg_type2;
        }

        // The labels take only the text colour, while the clickable values beside them take the
        // button background instead.
        setTextColor(tvEmail,colorId);
        setTextColor(tvWebsite,colorId);
        setTextColor(tvManual,colorId);

        setTextBg(tv_email_num, imgBgId);
        setTextBg(tvWebsiteText, imgBgId);
        setTextBg(tvManualText, imgBgId);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any click id not listed below is ignored.
        switch (v.getId()){
            case R.id.iv_return:
                finish();
                break;

            case R.id.tv_email_num:
                openMail();
                break;

            case R.id.tv_website_text:
                intent = new Intent(AboutActivity.this,AboutWebActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_manual_text:
                intent = new Intent(AboutActivity.this,ModeDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void openMail(){
        Intent intent = new Intent(Intent.ACTION_SEND); // Open the mailbox intent
        // The message/rfc822 type limits the chooser to apps that handle email; subject and body
        // start empty.
        intent.setType("message/rfc822"); // Set up to send mail
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"}); // Set the default recipient address
        intent.putExtra(Intent.EXTRA_SUBJECT, ""); // Set email subject
        intent.putExtra(Intent.EXTRA_TEXT, ""); // Set the default text for the mail
        startActivity(Intent.createChooser(intent, getString(R.string.select_email))); // Set the selector title bar
    }

    private void setTextBg(TextView tvContent, int imgId){
        // Theme-aware getDrawable with a null theme resolves the drawable without theme
        // attributes; getColor below does the same for colours.
        tvContent.setBackground(mContext.getResources().getDrawable(imgId,null));
    }

    private void setTextColor(TextView tvContent, int colorId){
        tvContent.setTextColor(mContext.getResources().getColor(colorId,null));
    }

}
