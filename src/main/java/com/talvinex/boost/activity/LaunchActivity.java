/*
 * Splash screen that waits LAUNCHER_DURATION milliseconds and then opens either the binding
 * screen, on first run, or the main screen, before finishing itself.
 */
package com.talvinex.boost.activity;

import android.os.Handler;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;

/*************************************************************************
 * 模块描述：启动页面
 **************************************************************************/
public class LaunchActivity extends BaseActivity {

    private static final int LAUNCHER_DURATION = 1000;
    private Handler mHandler = new Handler();
    private boolean mIsEnter = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void getLeDevice() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initRegister() {
        initStartPage();
    }

    //跳转页面
    private void initStartPage() {
        // mIsEnter makes sure the delayed navigation is scheduled at most once, even if
        // initRegister runs again.
        if (!mIsEnter) {
            mIsEnter = true;
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (UserConfig.isFirstRun()) {
                        BindingIDActivity.startActivity(LaunchActivity.this, 0);
                    } else {
                        MainActivity.startActivity(LaunchActivity.this);
                    }
                    finish();
                }, LAUNCHER_DURATION);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed navigation, so a splash destroyed within the 1000 ms does not
        // still start the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
