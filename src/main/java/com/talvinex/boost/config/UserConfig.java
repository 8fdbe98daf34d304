/*
 * Keeps the app's persistent settings in one private SharedPreferences file named "PowerCarCha9",
 * reached only through static getters and setters. Both handles, mShared and mEditor, are static
 * and are created lazily by init; every accessor first checks its handle and, if it is null, calls
 * init with App.getInstance() as the Context. Getters read one key and return a fixed default when
 * that key is unset. Setters put one value into the shared Editor and call apply() straight away,
 * so there is no batching and each call is persisted on its own. No call order is needed, because
 * any accessor can trigger the first init.
 */
package com.talvinex.boost.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvinex.boost.base.App;

/**
 * 用户配置
 */

public class UserConfig {

    /**
     * Asset-relative font path exposed for other classes; it is not a preference key and nothing
     * in this class reads it.
     */
    public static final String typefacePath = "font/Orbitron-Bold.ttf";
    /**
     * Single preferences handle shared by all getters; null until init runs, after which it is
     * never replaced.
     */
    private static SharedPreferences mShared;
    /**
     * One Editor reused by every setter; each setter puts its value and then calls apply(), so
     * values never wait for a later commit.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * The preference key stored under is the literal text "1", not a version number; getVersions
     * and setVersions use it to hold an int.
     */
    private static final String VERSION = "1";
    /**
     * This field is not final, so getIsUpdate and setIsUpdate use whatever string it holds at call
     * time as the key; as shown it holds "false".
     */
    private static String IsUpdate = "false";
    /**
     * DEVICE_UPDATE and DEVICE_NAME hold the same text, so any code using either constant
     * addresses one stored entry.
     */
    private static final String DEVICE_UPDATE = "DEVICE_NAME";
    private static final String DEVICE_NAME = "DEVICE_NAME";
    private static final String MAC_ADDRESS = "MAC_ADDRESS";
    private static final String FIRST_RUN = "FIRST_RUN";
    private static final String FIRST_CONNECT = "FIRST_CONNECT";
    private static final String FIRST_SHOW_NOVICE = "FIRST_SHOW_NOVICE";
    private static final String NOW_VALUE = "NOW_VALUE";
    private static final String NOW_ACC_MODE = "NOW_ACC_MODE";
    private static final String PRE_ACC_MODE = "PRE_ACC_MODE";
    private static final String PAGE_TYPE = "PAGE_TYPE";
    private static final String UPDATE_PRE_MODE_UNDER_LINE = "UPDATE_PRE_MODE_UNDER_LINE";
    private static final String PREVIOUS_MODE = "PREVIOUS_MODE";
    private static final String PREVIOUS_SAVE_MODE_NOVICE = "PREVIOUS_SAVE_MODE_NOVICE";
    private static final String AUTO_MODE = "AUTO_MODE";
    private static final String UPDATE_MODE = "UPDATE_MODE";
    private static final String RACE_VALUE = "RACE_VALUE";
    private static final String RALLY_VALUE = "RALLY_VALUE";
    private static final String PARK_VALUE = "PARK_VALUE";
    private static final String NON_SLIP_VALUE = "NON_SLIP_VALUE";
    private static final String SPORT_VALUE = "SPORT_VALUE";
    private static final String SUPER_SPORT_VALUE = "SUPER_SPORT_VALUE";
    private static final String ECON_VALUE = "ECON_VALUE";
    private static final String LOW_VALUE = "LOW_VALUE";
    private static final String LEARNER_VALUE = "LEARNER_VALUE";
    private static final String HEIGHT_VALUE = "HEIGHT_VALUE";
    /**
     * Holds "PREVIOUS_MODE", the same text as PREVIOUS_MODE, so the novice previous-mode accessors
     * and the plain previous-mode accessors read and write one shared entry.
     */
    private static final String PREVIOUS_MODE_NOVICE = "PREVIOUS_MODE";
    private static final String LANGUAGE = "LANGUAGE";
    private static final String CHANGE_LANGUAGE = "CHANGE_LANGUAGE";
    private static final String SAVE = "SAVE";
    private static final String EXIT = "EXIT";
    private static final String CAR_TYPE = "CAR_TYPE";
    private static final String STYLE = "STYLE";
    private static final String SKILL_LEVEL = "SKILL_LEVEL";
    private static final String LOCK_STATUS = "LOCK_STATUS";
    private static final String LOCK = "LOCK";
    private static final String LOCK_PASSWORD = "LOCK_PASSWORD";
    private static final String ACC_VERSION = "ACC_VERSION";
    /**
     * This text is both the key used by getAccName and setAccName and the default getAccName
     * returns when that key is unset.
     */
    private static final String ACC_NAME = "IAR_STM8_Accelerator.bin";
    private static final String ACC_SIZE = "ACC_SIZE";
    private static final String SCREEN_VERSION = "SCREEN_VERSION";
    private static final String ISNOVICE = "ISNOVICE";
    private static final String ENTER_DEBUG = "ENTER_DEBUG_MODE";
    /**
     * Used both as the key for the screen name and, in getScreenName, as the default returned when
     * nothing has been stored.
     */
    private static final String SCREEN_NAME = "4S_IAP.bin";
    private static final String SCREEN_SIZE = "SCREEN_SIZE";
    private static final String ERROR_FLAG = "ERROR_FLAG";
    private static final String SCREEN_SIZE_LIST = "SCREEN_SIZE_LIST";
    private static final String ACC_SIZE_LIST = "ACC_SIZE_LIST";


    /**
     * Instances carry no state of their own; the constructor only checks for null and runs the
     * static init, so it has the same effect as calling init directly.
     */
    public UserConfig(Context context) {
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        init(context);
    }

    /**
     * Throws NullPointerException on a null Context before touching either static handle.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        // The file is opened only on the first successful call; later calls with a different
        // Context keep the first handle.
        if (mShared == null) {
            mShared = context.getSharedPreferences("PowerCarCha9", Context.MODE_PRIVATE);
        }
        // Runs after the block above, so mShared is already set here even on the first call; once
        // created the Editor is reused for the life of the process.
        if (mEditor == null) {
            mEditor = mShared.edit();
        }
    }

    /**
     * 获取aar版本信息
     *
     * @return
     */
    public static int getVersions() {
        // Lazy guard used by every getter: callers need not call init themselves, because
        // App.getInstance() supplies the Context on first use.
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns 0 when nothing has been stored under the key "1".
        return mShared.getInt(VERSION, 0);
    }

    /**
     * 获取车辆连接及更新状态信息
     *
     * @return
     */
    public static boolean getIsUpdate() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // The key is the current value of IsUpdate, not a constant; an unset flag reads as false.
        return mShared.getBoolean(IsUpdate, false);
    }

    /**
     * 设置aar版本信息
     *
     * @param value
     */
    public static void setVersions(int value) {
        // Setters check mEditor, not mShared; init fills in both, so either check leads to a
        // complete setup.
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(VERSION, value);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after this setter already sees the new value.
        mEditor.apply();
    }

    /**
     * 设置车辆连接及更新状态信息
     *
     * @param value
     */
    public static void setIsUpdate(boolean value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putBoolean(IsUpdate, value);
        mEditor.apply();
    }

    /**
     * 获取设备mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns an empty string, not null, when no address has been saved.
        return mShared.getString(MAC_ADDRESS, "");
    }

    /**
     * 设置设备mac地址
     *
     * @param value
     */
    public static void setMacAddress(String value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putString(MAC_ADDRESS, value);
        mEditor.apply();
    }

    /**
     * 获取是否为第一次启动
     *
     * @return
     */
    public static boolean isFirstRun() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // The default of true means a fresh install reports a first run until setFirstRun(false)
        // is called.
        return mShared.getBoolean(FIRST_RUN, true);
    }

    /**
     * 设置是否为第一次启动
     *
     * @param value
     */
    public static void setFirstRun(boolean value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Stores the flag as given; passing true makes isFirstRun report true again.
        mEditor.putBoolean(FIRST_RUN, value);
        mEditor.apply();
    }

    /**
     * 设置首页是否为第一次显示
     *
     * @param value
     */
    public static void setFirstShowNovice(boolean value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putBoolean(FIRST_SHOW_NOVICE, value);
        mEditor.apply();
    }

    /**
     * 获取首页是否为第一次显示
     *
     * @return
     */
    public static boolean isFirstShowNovice() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Defaults to true, so the first display is reported until setFirstShowNovice(false)
        // stores otherwise.
        return mShared.getBoolean(FIRST_SHOW_NOVICE, true);
    }

    /**
     * 获取是否为第一次连接
     *
     * @return
     */
    public static boolean isFirstConnect() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns true for as long as FIRST_CONNECT is unset.
        return mShared.getBoolean(FIRST_CONNECT, true);
    }

    /**
     * 设置是否为第一次连接
     *
     * @param value
     */
    public static void setFirstConnect(boolean value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Stores the flag under FIRST_CONNECT; setting false ends the default-true state that
        // isFirstConnect reports.
        mEditor.putBoolean(FIRST_CONNECT, value);
        mEditor.apply();
    }

    /**
     * 设置大灯亮灭
     *
     * @param value 0:关闭 1:打开
     */
    public static void setNowValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // No range check: although the doc names 0 and 1, any int is stored and returned unchanged
        // by getNowValue.
        mEditor.putInt(NOW_VALUE, value);
        mEditor.apply();

    }

    /**
     * 获取大灯亮灭
     *
     * @return default 关
     */
    public static int getNowValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // An unset value reads as 0, which the doc treats as off.
        return mShared.getInt(NOW_VALUE, 0);
    }

    /**
     * 设置APP当前的模式
     *
     * @param mode 当为0~5时是蓝牙模式，为5时是其他模式 0为待定
     */
    public static void setNowAccMode(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // The mode is stored as passed, without checking it against the 0 to 5 range the doc
        // describes.
        mEditor.putInt(NOW_ACC_MODE, mode);
        mEditor.apply();
    }


    /**
     * 获取当前模式
     *
     * @return default 0
     */
    public static int getNowAccMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 until a mode has been stored.
        return mShared.getInt(NOW_ACC_MODE, 0);
    }

    /**
     * 设置保存的APP模式
     *
     * @param mode
     */
    public static void setPreAccMode(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Kept under its own key, so it is independent of the value written by setNowAccMode.
        mEditor.putInt(PRE_ACC_MODE, mode);
        mEditor.apply();
    }

    /**
     * 获取保存的APP模式
     *
     * @return
     */
    public static int getPreAccMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Unset reads as 0, the same default as getNowAccMode.
        return mShared.getInt(PRE_ACC_MODE, 0);
    }

    /**
     * 设置自动模式
     *
     * @param mode
     */
    public static void setAutoMode(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(AUTO_MODE, mode);
        mEditor.apply();
    }

    /**
     * 获取当前自动模式
     *
     * @return
     */
    public static int getAutoMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when no automatic mode has been stored.
        return mShared.getInt(AUTO_MODE, 0);
    }

    /**
     * 设置升级过程中的模式
     *
     * @param mode
     */
    public static void setUpdateMode(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(UPDATE_MODE, mode);
        mEditor.apply();
    }

    /**
     * 获取升级过程中的模式
     *
     * @return
     */
    public static int getUpdateMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Unlike the other mode getters, an unset value here reads as 4 (0x04), not 0.
        return mShared.getInt(UPDATE_MODE, 0x04);
    }

    /**
     * 设置页面类型
     *
     * @param mode
     */
    public static void setPageType(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(PAGE_TYPE, mode);
        mEditor.apply();
    }

    /**
     * 获取页面类型
     *
     * @return
     */
    public static int getPageType() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // An unset page type reads as 1, not 0.
        return mShared.getInt(PAGE_TYPE, 1);
    }

    /**
     * 设置升级保存的APP模式
     *
     * @param isUnderLine
     */
    public static void setUpdatePreModeUnderLine(boolean isUnderLine) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putBoolean(UPDATE_PRE_MODE_UNDER_LINE, isUnderLine);
        mEditor.apply();
    }

    /**
     * 获取升级保存的APP模式
     *
     * @return
     */
    public static boolean isUpdatePreModeUnderLine() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Unset reads as false.
        return mShared.getBoolean(UPDATE_PRE_MODE_UNDER_LINE, false);
    }

    /**
     * 设置赛车模式的开/关
     *
     * @param value
     */
    public static void setRaceValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Each on/off setter from here through setHeightValue writes its own key and checks no
        // range, so values other than 0 and 1 are kept as they are.
        mEditor.putInt(RACE_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取赛车模式的开/关
     *
     * @return
     */
    public static int getRaceValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Each on/off getter from here through getHeightValue returns 0 when its key has never
        // been written.
        return mShared.getInt(RACE_VALUE, 0);
    }

    /**
     * 设置拉力赛的开/关
     *
     * @param value
     */
    public static void setRallyMode(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // The method names say mode but the key is RALLY_VALUE, so setRallyMode and getRallyMode
        // pair with each other only.
        mEditor.putInt(RALLY_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取拉力赛的开/关
     *
     * @return
     */
    public static int getRallyMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        return mShared.getInt(RALLY_VALUE, 0);
    }

    /**
     * 设置越野模式的开/关
     *
     * @param value
     */
    public static void setParkValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(PARK_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取越野模式的开/关
     *
     * @return
     */
    public static int getParkValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when unset, like the other on/off getters.
        return mShared.getInt(PARK_VALUE, 0);
    }

    /**
     * 设置防滑模式的开/关
     *
     * @param value
     */
    public static void setNonSlipValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }


        mEditor.putInt(NON_SLIP_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取防滑模式的开/关
     *
     * @return
     */
    public static int getNonSlipValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Reads NON_SLIP_VALUE with a default of 0.
        return mShared.getInt(NON_SLIP_VALUE, 0);
    }

    /**
     * 设置运动模式的开/关
     *
     * @param value
     */
    public static void setSportValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(SPORT_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取运动模式的开/关
     *
     * @return
     */
    public static int getSportValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when unset.
        return mShared.getInt(SPORT_VALUE, 0);
    }

    /**
     * 设置超级运动模式的开/关
     *
     * @param value
     */
    public static void setSuperSportValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }


        mEditor.putInt(SUPER_SPORT_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取超级运动模式的开/关
     *
     * @return
     */
    public static int getSuperSportValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Reads SUPER_SPORT_VALUE, which is kept apart from SPORT_VALUE; writing one does not
        // change the other.
        return mShared.getInt(SUPER_SPORT_VALUE, 0);
    }

    /**
     * 设置经济模式的开/关
     *
     * @param value
     */
    public static void setEconValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }


        mEditor.putInt(ECON_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取经济模式的开/关
     *
     * @return
     */
    public static int getEconValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when unset.
        return mShared.getInt(ECON_VALUE, 0);
    }

    /**
     * 设置普通模式的开/关
     *
     * @param value
     */
    public static void setLowValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(LOW_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取普通模式的开/关
     *
     * @return
     */
    public static int getLowValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when unset.
        return mShared.getInt(LOW_VALUE, 0);
    }

    /**
     * 设置学习模式的开/关
     *
     * @param value
     */
    public static void setLeanerMode(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Writes LEARNER_VALUE; getLeanerMode reads the same key back.
        mEditor.putInt(LEARNER_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取学习模式的开/关
     *
     * @return
     */
    public static int getLeanerMode() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns 0 when unset.
        return mShared.getInt(LEARNER_VALUE, 0);
    }

    /**
     * 设置高级模式的开/关
     *
     * @param value
     */
    public static void setHeightValue(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }


        mEditor.putInt(HEIGHT_VALUE, value);
        mEditor.apply();
    }

    /**
     * 获取高级模式的开/关
     *
     * @return
     */
    public static int getHeightValue() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Returns 0 when unset.
        return mShared.getInt(HEIGHT_VALUE, 0);
    }

    /**
     * 获取新手模式
     *
     * @return
     */
    public static int getPreviousModeNovice() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // PREVIOUS_MODE_NOVICE resolves to "PREVIOUS_MODE", so this returns the same value as
        // getPreviousMode, and 9 (0x09) when unset.
        return mShared.getInt(PREVIOUS_MODE_NOVICE, 0x09);
    }

    /**
     * 获取新手模式
     *
     * @return
     */
    public static int getPreviousMode() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Unset reads as 9 (0x09), matching the default of the two novice previous-mode getters.
        return mShared.getInt(PREVIOUS_MODE, 0x09);
    }

    /**
     * 设置之前的模式
     *
     * @param mode
     */
    public static void setPreviousMode(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Writes the entry that getPreviousModeNovice also reads, so a value stored here is seen
        // by both getters.
        mEditor.putInt(PREVIOUS_MODE, mode);
        mEditor.apply();
    }

    /**
     * 保存新手模式
     *
     * @param mode
     */
    public static void setPreviousNovice(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Writes PREVIOUS_MODE, the same key setPreviousMode uses; for example after
        // setPreviousNovice(3), getPreviousMode and getPreviousModeNovice both return 3, while
        // getPreviousModeNoviceSave is unchanged and returns 9 if unset.
        mEditor.putInt(PREVIOUS_MODE, mode);
        mEditor.apply();
    }

    /**
     * 获取新手保存模式
     *
     * @return
     */
    public static int getPreviousModeNoviceSave() {
        if (mShared == null) {
            init(App.getInstance());
        }

        // Reads PREVIOUS_SAVE_MODE_NOVICE, a key separate from PREVIOUS_MODE, with a default of 9
        // (0x09).
        return mShared.getInt(PREVIOUS_SAVE_MODE_NOVICE, 0x09);
    }

    /**
     * 保存新手模式
     *
     * @param mode
     */
    public static void setPreviousNoviceSave(int mode) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Only this setter writes PREVIOUS_SAVE_MODE_NOVICE, so it is the only way to change what
        // getPreviousModeNoviceSave returns.
        mEditor.putInt(PREVIOUS_SAVE_MODE_NOVICE, mode);
        mEditor.apply();
    }

    /**
     * 获取语言
     *
     * @return 0:英文，1：中文
     */
    public static int getLanguage() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Unset reads as 0, which the doc maps to English.
        return mShared.getInt(LANGUAGE, 0x00);
    }

    /**
     * 设置语言
     *
     * @param value 0:英文，1：中文
     */
    public static void setLanguage(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // No range check; values other than 0 and 1 are stored and returned as they are.
        mEditor.putInt(LANGUAGE, value);
        mEditor.apply();
    }

    /**
     * 获取是否切换了语言
     *
     * @return
     */
    public static boolean isChangeLanguage() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Unset reads as false.
        return mShared.getBoolean(CHANGE_LANGUAGE, false);
    }

    /**
     * 设置是否切换了语言
     *
     * @param value
     */
    public static void setChangeLanguage(boolean value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putBoolean(CHANGE_LANGUAGE, value);
        mEditor.apply();
    }

    /**
     * 获取保存状态
     *
     * @return 0:true，1：false
     */
    public static int getSave() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Unset reads as 0, which the doc maps to true.
        return mShared.getInt(SAVE, 0x00);
    }

    /**
     * 设置保存中
     *
     * @param value 0:true，1：false
     */
    public static void setSave(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // The int is stored as passed; the doc's 0 and 1 mapping is not enforced here.
        mEditor.putInt(SAVE, value);
        mEditor.apply();
    }

    /**
     * 获取退出状态
     *
     * @return 0:true，1：false
     */
    public static int getExit() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Unset reads as 0, which the doc maps to true.
        return mShared.getInt(EXIT, 0x00);
    }

    /**
     * 设置退出中
     *
     * @param value 0:true，1：false
     */
    public static void setExit(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(EXIT, value);
        mEditor.apply();
    }

    /**
     * 获取样式
     *
     * @return 0: 经典，1：尖锐
     */

    public static int getStyle() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // An unset style reads as 2 (0x02), not 0 or 1 as listed in the doc.
        return mShared.getInt(STYLE, 0x02);
    }

    /**
     * 设置样式
     *
     * @param value 0: 经典，1：尖锐
     */

    public static void setStyle(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Any int is stored; a later getStyle returns exactly this value instead of the default of
        // 2.
        mEditor.putInt(STYLE, value);
        mEditor.apply();
    }

    /**
     * 获取等级
     *
     * @return 0: 白，1：蓝
     */

    public static int getSkillLevel() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Unset reads as 0.
        return mShared.getInt(SKILL_LEVEL, 0x00);
    }

    /**
     * 设置等级
     *
     * @param value 0: 白，1：蓝
     */

    public static void setSkillLevel(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(SKILL_LEVEL, value);
        mEditor.apply();
    }

    /**
     * 获取加密状态
     *
     * @return 0:加密关闭 1：加密开启
     */

    public static int getLockStatus() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // LOCK_STATUS and LOCK are separate keys with the same documented meaning; writing one
        // leaves the other unchanged.
        return mShared.getInt(LOCK_STATUS, 0x00);
    }

    /**
     * 设置加密状态
     *
     * @param value 0:加密关闭 1：加密开启
     */

    public static void setLockStatus(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Stored as passed with no range check.
        mEditor.putInt(LOCK_STATUS, value);
        mEditor.apply();
    }

    /**
     * 获取加密状态
     *
     * @return 0:加密关闭 1：加密开启
     */

    public static int getLock() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Reads LOCK, which defaults to 0 and is independent of LOCK_STATUS.
        return mShared.getInt(LOCK, 0x00);
    }

    /**
     * 设置加密状态
     *
     * @param value 0:加密关闭 1：加密开启
     */

    public static void setLock(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(LOCK, value);
        mEditor.apply();
    }

    /**
     * 获取密码
     *
     * @return 密码
     */

    public static String getLockPassword() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns an empty string when no password has been stored.
        return mShared.getString(LOCK_PASSWORD, "");
    }

    /**
     * 设置密码
     *
     * @param value 4位密码
     */

    public static void setLockPassword(String value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Stored as given; the four-digit length named in the doc is not checked here.
        mEditor.putString(LOCK_PASSWORD, value);
        mEditor.apply();
    }


    /**
     * 获取ACC版本
     *
     * @return
     */
    public static int getAccVersion() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns 0 until a version has been stored.
        return mShared.getInt(ACC_VERSION, 0);
    }

    /**
     * 设置ACC版本
     *
     * @param value
     */
    public static void setAccVersion(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putInt(ACC_VERSION, value);
        mEditor.apply();
    }

    /**
     * 获取ACC基因码名称
     *
     * @return
     */
    public static String getAccName() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // When nothing has been stored, returns the same file name text that serves as the key.
        return mShared.getString(ACC_NAME, "IAR_STM8_Accelerator.bin");
    }

    /**
     * 设置ACC基因码名称
     *
     * @param value
     */
    public static void setAccName(String value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        // Replaces the stored name; getAccName then returns this value instead of the default.
        mEditor.putString(ACC_NAME, value);
        mEditor.apply();
    }

    /**
     * 获取ACC大小
     *
     * @return
     */
    public static int getAccSize() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns 0 when no size has been stored.
        return mShared.getInt(ACC_SIZE, 0);
    }

    /**
     * 设置ACC大小
     *
     * @param value
     */
    public static void setAccSize(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(ACC_SIZE, value);
        mEditor.apply();
    }

    /**
     * 获取Screen版本
     *
     * @return
     */
    public static int getScreenVersion() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Returns 0 until a screen version has been stored.
        return mShared.getInt(SCREEN_VERSION, 0);
    }

    /**
     * 设置Screen版本
     *
     * @param value
     */
    public static void setScreenVersion(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(SCREEN_VERSION, value);
        mEditor.apply();
    }

    /**
     * 获取是否调试状态
     *
     * @return
     */
    public static boolean isEnterDebug() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Reads the key "ENTER_DEBUG_MODE" and returns false unless true has been stored under it.
        return mShared.getBoolean(ENTER_DEBUG, false);
    }

    /**
     * 获取基因码版本名称
     *
     * @return
     */
    public static String getScreenName() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // When unset, returns the file name text that also serves as the key.
        return mShared.getString(SCREEN_NAME, "4S_IAP.bin");
    }

    /**
     * 设置基因码版本名称
     *
     * @param value
     */
    public static void setScreenName(String value) {
        if (mEditor == null) {
            init(App.getInstance());
        }

        mEditor.putString(SCREEN_NAME, value);
        mEditor.apply();
    }

    /**
     * 获取基因码版本大小
     *
     * @return 以字节计算
     */
    public static int getScreenSize() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Size in bytes; 0 when unset.
        return mShared.getInt(SCREEN_SIZE, 0);
    }

    /**
     * 设置基因码版本大小
     *
     * @param value 以字节计算
     */
    public static void setScreenSize(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Stored as passed; negative values are not rejected.
        mEditor.putInt(SCREEN_SIZE, value);
        mEditor.apply();

    }

    /**
     * 获取Screen版本大小数组
     *
     * @return
     */
    public static int getScreenSizeList() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // Despite the list wording, a single int is stored under SCREEN_SIZE_LIST; unset reads as
        // 0.
        return mShared.getInt(SCREEN_SIZE_LIST, 0);
    }

    /**
     * 设置Screen版本大小数组
     *
     * @param value
     */
    public static void setScreenSizeList(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        // Stored under a key separate from SCREEN_SIZE, so the two sizes are independent.
        mEditor.putInt(SCREEN_SIZE_LIST, value);
        mEditor.apply();

    }

    /**
     * 获取ACC版本大小数组
     *
     * @return
     */
    public static int getAccSizeList() {
        if (mShared == null) {
            init(App.getInstance());
        }
        // A single int under ACC_SIZE_LIST, separate from ACC_SIZE; unset reads as 0.
        return mShared.getInt(ACC_SIZE_LIST, 0);
    }

    /**
     * 设置ACC版本大小数组
     *
     * @param value
     */
    public static void setAccSizeList(int value) {
        if (mEditor == null) {
            init(App.getInstance());
        }
        mEditor.putInt(ACC_SIZE_LIST, value);
        // Like every setter here, apply() persists this one value on its own, without waiting for
        // other writes.
        mEditor.apply();

    }
}
