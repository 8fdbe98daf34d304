/*
 * Shows a titled block of text read from an assets file. The caller supplies both the title and
 * the asset file name as intent extras. initView looks up the views, fills the title and the text,
 * then colors the page by UserConfig.getPageType(). The only action is the back button, which
 * finishes the activity.
 */
package com.talvinex.boost.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.utils.ReadAssetsFileUtil;

public class LoginStatementActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout ll_data_view;
    ImageView iv_return;
    RelativeLayout rl_return;
    TextView tv_title, tv_statement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_statement;
    }

    @Override
    public void getLeDevice() {
    }

    private Context mContext;

    @Override
    public void initView() {
        mContext = this;
        // Both extras come from the starting intent, and the file name picks which assets text
        // file is shown.
        String intentTitle = getIntent().getStringExtra("titleName");
        String intentFileName = getIntent().getStringExtra("fileName");

        ll_data_view = findViewById(R.id.ll_data_view);
        rl_return = findViewById(R.id.rl_return);
        iv_return = findViewById(R.id.iv_return);
        tv_title = findViewById(R.id.tv_title);
        tv_statement = findViewById(R.id.tv_statement);
        rl_return.setOnClickListener(this);
        tv_title.setText(intentTitle);

        // 获取assets目录下的txt文件的内容
        String readAssetsTxt = ReadAssetsFileUtil.readAssetsTxt(mContext, intentFileName);
        tv_statement.setText(readAssetsTxt);

        // Page type 1 selects the first palette with white text; every other value uses the second
        // palette with black text.
        if (UserConfig.getPageType() == 1) {
            ll_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.white_l));
            tv_statement.setTextColor(mContext.getResources().getColor(R.color.white_l));
        } else {
            ll_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_statement.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        typeface_OR(tv_title);
        typeface_OR(tv_statement);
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
