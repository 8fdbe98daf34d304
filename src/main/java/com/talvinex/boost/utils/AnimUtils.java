/*
 * Static helpers that map an int type code to a pair of activity transition animations and apply
 * it with overridePendingTransition. The start helpers launch an activity by class, by Intent or
 * for a result, then override the transition; the override has to come right after the start or
 * finish call to apply to it. startActivity(Activity, int) only sets the transition and is reused
 * by the Intent variant. Type codes that match no case leave the platform default transition.
 */
package com.talvinex.boost.utils;

import android.app.Activity;
import android.content.Intent;

import com.talvinex.boost.R;

public class AnimUtils {

    /**
     * Codes 1 to 11 each select an enter and exit resource in the switches below; a 0 in either
     * place means no animation for that side.
     */
    public final static int SLIDE_TO_LEFT = 1;//从右侧切换
    public final static int SLIDE_TO_RIGHT = 2;//从左侧切换
    public final static int SLIDE_UP = 3;//底部弹出
    public final static int SLIDE_DOWN = 4;//顶部推出
    /**
     * SCALE_IN and SCALE_OUT map to the same enter and exit pair in every switch, so choosing
     * either gives the same transition.
     */
    public final static int SCALE_IN = 5;//缩放进入
    public final static int SCALE_OUT = 6;//缩放退出
    /**
     * The ONLY variants play one half: SCALE_ONLY_IN just the enter animation, SCALE_ONLY_OUT just
     * the exit animation.
     */
    public final static int SCALE_ONLY_IN = 7;//缩放进入
    public final static int SCALE_ONLY_OUT = 8;//缩放退出
    public final static int SLIDE_UP_85 = 9;//底部弹出
    /**
     * ACTIVITY_POP and ACTIVITY_BOTTOM are handled only by startActivity(Activity, int) and
     * startActivity(Activity, Intent, int); the other two helpers ignore them.
     */
    public final static int ACTIVITY_POP = 10;//弹窗退出动画
    public final static int ACTIVITY_BOTTOM = 11;//底部向上切换


    /**
     * 关闭界面
     *
     * @param activity activity
     */
    public static void exitActivity(Activity activity) {
        // finish() comes first so that the override on the next line applies to this activity's
        // closing transition.
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    /**
     * 设置发起Activity的切换动画
     *
     * @param act       activity
     * @param sAnimType 切换动画类型
     */
    public static void startActivity(Activity act, int sAnimType) {
        // A null activity returns quietly; the override only takes effect when this runs right
        // after startActivity or finish, as the Intent variant does.
        if (act == null) {
            return;
        }
        // Any exception from the override is printed and swallowed, so a failure here never
        // reaches the caller.
        try {
            switch (sAnimType) {

                case SLIDE_TO_LEFT:
                    act.overridePendingTransition(R.anim.default_activity_open_enter,
                            R.anim.slide_to_left);
                    break;
                case SLIDE_TO_RIGHT:
                    act.overridePendingTransition(R.anim.slide_to_right,
                            R.anim.default_activity_close_exit);

                    break;
                case SLIDE_UP:
                    // Exit resource 0 gives the current activity no exit animation while the new
                    // one slides up.
                    act.overridePendingTransition(R.anim.slide_up, 0);

                    break;
                case SLIDE_DOWN:
                    act.overridePendingTransition(0, R.anim.slide_down);
                    break;

                case SCALE_IN:
                    act.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                    break;
                case SCALE_OUT:
                    act.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                    break;
                case SCALE_ONLY_IN:
                    act.overridePendingTransition(R.anim.default_dialog_open_enter, 0);
                    break;
                case SCALE_ONLY_OUT:
                    act.overridePendingTransition(0, R.anim.default_dialog_close_exit);
                    break;
                case SLIDE_UP_85:
                    act.overridePendingTransition(R.anim.slide_up_85, 0);
                    break;
                case ACTIVITY_POP:
                    act.overridePendingTransition(0, R.anim.activity_pop_window);
                    break;
                case ACTIVITY_BOTTOM:
                    act.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_silent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置被调用Activity的切换动画
     *
     * @param actNow    被调用的Activity
     * @param actTo     调用要切换到的Activity
     * @param sAnimType 切换动画类型
     */
    public static void startActivity(Activity actNow, Class actTo, int sAnimType) {
        // Both arguments must be non-null; otherwise nothing starts and no error is reported.
        if (actNow != null && actTo != null) {
            try {
                // This intent carries no extras or flags; use startActivity(Activity, Intent, int)
                // when the target needs data.
                Intent intent = new Intent(actNow, actTo);
                actNow.startActivity(intent);
                // Covers codes 1 to 9 only. Example: SLIDE_UP starts the target with slide_up and
                // gives the caller no exit animation.
                switch (sAnimType) {
                    case SLIDE_TO_LEFT:
                        actNow.overridePendingTransition(R.anim.default_activity_open_enter,
                                R.anim.slide_to_left);
                        break;
                    case SLIDE_TO_RIGHT:
                        actNow.overridePendingTransition(R.anim.slide_to_right,
                                R.anim.default_activity_close_exit);
                        break;
                    case SLIDE_UP:
                        actNow.overridePendingTransition(R.anim.slide_up, 0);
                        break;
                    case SLIDE_DOWN:
                        actNow.overridePendingTransition(0, R.anim.slide_down);
                        break;

                    case SCALE_IN:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                        break;
                    case SCALE_OUT:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                        break;
                    case SCALE_ONLY_IN:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, 0);
                        break;
                    case SCALE_ONLY_OUT:
                        actNow.overridePendingTransition(0, R.anim.default_dialog_close_exit);
                        break;
                    case SLIDE_UP_85:
                        actNow.overridePendingTransition(R.anim.slide_up_85, 0);
                        break;
                }
            } catch (Exception e) {
                // An exception from startActivity, such as ActivityNotFoundException for an
                // undeclared target, is printed and swallowed, so the caller cannot tell that
                // nothing opened.
                e.printStackTrace();
            }
        }

    }

    /**
     * 启动给定的Intent(保留其extras)并设置切换动画
     *
     * @param actNow    被调用的Activity
     * @param intent    intent
     * @param sAnimType 切换动画类型
     */
    public static void startActivity(Activity actNow, Intent intent, int sAnimType) {
        // Starting first and overriding second keeps the order the transition needs; the intent is
        // passed on as given, so its extras and flags reach the target.
        actNow.startActivity(intent);
        startActivity(actNow, sAnimType);
    }

    /**
     * 设置被调用Activity的切换动画
     *
     * @param actNow      被调用的Activity
     * @param intent      intent
     * @param sAnimType   切换动画类型
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity actNow, int requestCode, Intent intent, int sAnimType) {
        // Does nothing when the activity or intent is null; requestCode goes straight to
        // startActivityForResult and comes back with the result in the caller's onActivityResult.
        if (actNow != null && intent != null) {
            try {
                actNow.startActivityForResult(intent, requestCode);
                // Example: SCALE_ONLY_IN starts the target with default_dialog_open_enter and
                // gives this activity no exit animation.
                switch (sAnimType) {
                    case SLIDE_TO_LEFT:
                        actNow.overridePendingTransition(R.anim.default_activity_open_enter,
                                R.anim.slide_to_left);
                        break;
                    case SLIDE_TO_RIGHT:
                        actNow.overridePendingTransition(R.anim.slide_to_right,
                                R.anim.default_activity_close_exit);
                        break;
                    case SLIDE_UP:
                        actNow.overridePendingTransition(R.anim.slide_up, 0);
                        break;
                    case SLIDE_DOWN:
                        actNow.overridePendingTransition(0, R.anim.slide_down);
                        break;

                    case SCALE_IN:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                        break;
                    case SCALE_OUT:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, R.anim.default_dialog_close_exit);
                        break;
                    case SCALE_ONLY_IN:
                        actNow.overridePendingTransition(R.anim.default_dialog_open_enter, 0);
                        break;
                    case SCALE_ONLY_OUT:
                        actNow.overridePendingTransition(0, R.anim.default_dialog_close_exit);
                        break;
                    case SLIDE_UP_85:
                        actNow.overridePendingTransition(R.anim.slide_up_85, 0);
                        break;
                }
            } catch (Exception e) {
                // Failures such as no activity matching the intent are printed and swallowed
                // rather than thrown to the caller.
                e.printStackTrace();
            }
        }

    }

}
