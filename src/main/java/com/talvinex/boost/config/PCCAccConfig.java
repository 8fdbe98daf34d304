/*
 * Holds constants shared by the Bluetooth code: service and characteristic UUIDs, device names,
 * frame codes, payload lengths, response codes, and int values for modes, lock state, language and
 * switch settings. DealWithMsg joins the Command strings and CommandLength numbers into frames, so
 * each Command string must be whole bytes written in hex. Each length counts the payload bytes
 * that follow the length byte.
 */
package com.talvinex.boost.config;

import java.util.UUID;

public class PCCAccConfig {

    public static final UUID SERVICE_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");

    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");

    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");


    public static final String BLE_DEVICE_NAME = "WIND BOOSTER";
    public static final String BLE_DEVICE_NAME_2 = "WINDBOOSTER";
    public static final String BLE_DEVICE_NAME_3 = "Throttle-Master";

    public static final String EXTRA_DEVICE = "DEVICE";
    public static final String SHARED_PREFERENCES_NAME = "PowerCarCha9";

    /**
     * CHINESE is the value sendRecoverOri writes back to UserConfig.
     */
    public static class Language{
        public static final int SYSTEM = -1;
        public static final int CHINESE = 0;
        public static final int ENGLISH = 1;
    }

    /**
     * Several codes share a value, so a code's meaning comes from its position in the frame, not
     * its value alone. REQUEST, UPDATE_ACC and FIRST are all "01", ACC and DEBUG are both "02",
     * and RESERVED and UPDATE_SCREEN are both "00".
     */
    public static class Command{
        /**
         * HEAD and TAIL wrap every frame that DealWithMsg sends.
         */
        public static final String HEAD = "fafb";
        public static final String REQUEST = "01";
        public static final String RESERVED = "00";
        public static final String ACC = "02";
        public static final String DEBUG = "02";
        public static final String RECOVER = "03";
        public static final String UPDATE_SCREEN = "00";
        public static final String SEND_UPDATE_DATE = "06";
        public static final String UPDATE_ACC = "01";
        public static final String Send_UPDATE_FINISH_Date = "07";
        public static final String UPDATE_DATE1 = "10";
        public static final String UPDATE_DATE2 = "79";
        public static final String FIRST  = "01";
        public static final String TAIL = "fcfd";
        public static final int BASE = 8;
        public static final int NORMAL = 0;
        public static final int NOVICE = 1;

        public static final String REQUEST_UPDATE = "05";

    }

    /**
     * A change to a payload in DealWithMsg needs the matching count here changed too, or the
     * length byte will disagree with the bytes sent.
     */
    public static class CommandLength{
        public static final int ACC_REQUEST_LENGTH = 10;
        public static final int RECOVER_REQUEST_LENGTH = 4;
        public static final int Send_UPDATE_Length = 130;
        public static final int Send_UPDATE_FINISH_Length = 1;
        public static final int UPDATE_Length = 4;
        public static final int FIRST_REQUEST_LENGTH = 2;

    }
    /**
     * FIRST is defined as UPADTE, so both equal -15 and one switch over response codes cannot have
     * separate cases for them. UPADTE and UPDATE are different values.
     */
    public static class RESPONSE{
        public static final int ACC = -14;
        public static final int DEBUG = 0;
        public static final int RECOVER = -13;
        public static final int UPADTE = -15;
        public static final int FIRST = UPADTE ;
        public static final int UPDATE = -11;
        public static final int UPDATE_CALLBACK = -10;
        public static final int UPDATE_FINISH = -9;

        public static final int NOW_OIL = -95;
        public static final int CLEAR_OIL = -96;
        public static final int EXIT = -94;

    }
    /**
     * switchLockMode compares only against LOCK, so INIT_STATE is handled like UNLOCK and leads to
     * a LOCK request.
     */
    public static class State{
        public static final int UNLOCK = 0;
        public static final int LOCK = 1;
        public static final int INIT_STATE = -1;
    }


    //模式
    public static class Mode{
        /**
         * Mode numbers travel unchanged as the mode byte in ACC frames and as the byte-8 nibble of
         * the power-on data. Only SPORT, SUPER_SPORT, RACE, VALET, ASLIP, ECON, LEARN and LEARN2
         * have a fine-tuning slot in DealWithMsg.
         */
        public static final int NORMAL = 0;
        public static final int SPORT = 1;
        public static final int SUPER_SPORT = 2;
        public static final int RACE = 3;
        public static final int DRAG = 4;
        public static final int AUTO = 5;
        public static final int VALET = 6;
        public static final int ASLIP = 7;
        public static final int ECON = 8;
        public static final int LEARN = 9;
        public static final int LEARN2 = 10;
    }
    //形状
    public static class Style{

        /**
         * 走马灯样式
         * */
        public static final int marquee = 0;

        /**
         * 九宫格样式
         * 水平均匀排列
         * */
        public static final int gridview = 1;


        /**
         * 摩天轮样式
         * 水平排列
         * */
        public static final int ferriswheel = 2;
    }
    /**
     * Each pair of names shares 0 and 1, so a stored number does not show which pair it belongs
     * to. DealWithMsg sends the save and auto-gear values exactly as UserConfig stores them.
     */
    public static class Switch{
        public static final int NORMAL = 0;
        public static final int NOVICE = 1;
        public static final int LANAUAGEES = 0;
        public static final int LANAUAGEEN = 1;
        /**
         * 怠速
         */

        public static final int IDLING = 0;
        public static final int EXERCISE = 1;
        /**
         * 保存
         */
        public static final int UN_SAVE = 0;
        public static final int SAVE = 1;
        /**
         * 自动挡
         */

        public static final int AT = 0;
        public static final int MT = 1;

    }
    public static class UPDATEACC{
        //新版本之后修改这里的内容
        public static final int UPDATEACCVERSION = 3;
        public static final String UPDATEACCFILENAME = "DLX_5.bin";

    }

}
