/*
 * Builds the byte frames that control the booster over Bluetooth LE, sends them, and unpacks the
 * device's power-on report into UserConfig. Each outgoing frame starts as a hex string: HEAD,
 * command codes, a payload that begins with its own length, a checksum and TAIL. The string is
 * then turned into bytes by HexConverter.hexToBytes and passed to BluetoothDeviceManager.write. No
 * state is kept here. Mode, fine-tuning, lock and save values all live in UserConfig, so values
 * stored by handleFirstPowerData or setFineTuning are what switchMode and switchLockMode later
 * send.
 */
package com.talvinex.boost.config;

import com.talvinex.boost.common.BluetoothDeviceManager;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;

import util.HexConverter;

import helper.DeviceNameHelper;

/**
 * A shared instance comes from getInstance, but the constructor is public and the class has no
 * instance fields, so any instance behaves the same.
 */
public class DealWithMsg {
    private static DealWithMsg dealWithMsg = new DealWithMsg();
    public DealWithMsg(){

    }
    public static DealWithMsg getInstance(){
        return dealWithMsg;
    }

    /**
     * Handles the power-on data reported by the device.
     * @param notifiValue raw notification bytes
     */
    public void handleFirstPowerData(byte[] notifiValue) {
        // Offsets up to index 14 are read, so notifiValue needs at least 15 bytes. A shorter array
        // throws ArrayIndexOutOfBoundsException partway through, and the values already written to
        // UserConfig stay set.
        DeviceNameHelper.logInfo("加速器版本号："+notifiValue[5]);

            // A low nibble of 11 or more in byte 8 is treated as LEARN2; the version and the
            // fine-tuning values below are loaded in either case.
            if (HexConverter.lowNibble(notifiValue[8]) >= 11){
                // Mode numbers stop at LEARN2 (10), so nibbles 11 to 15 all become LEARN2. For
                // example, 13 is stored as LEARN2, while 5 is stored directly as AUTO.
                UserConfig.setNowAccMode(PCCAccConfig.Mode.LEARN2);
            } else {
                UserConfig.setNowAccMode(Math.abs(HexConverter.lowNibble(notifiValue[8])));
            }
            UserConfig.setAccVersion(notifiValue[5]);
            //一键节油值
            UserConfig.setEconValue(HexConverter.highNibble(notifiValue[9]));
            //运动模式
            UserConfig.setSportValue(HexConverter.lowNibble(notifiValue[9]));
            UserConfig.setSuperSportValue(HexConverter.highNibble(notifiValue[10]));
            UserConfig.setRaceValue(HexConverter.lowNibble(notifiValue[10]));
            UserConfig.setParkValue(HexConverter.highNibble(notifiValue[11]));
            UserConfig.setNonSlipValue(HexConverter.lowNibble(notifiValue[11]));
            UserConfig.setHeightValue(HexConverter.highNibble(notifiValue[12]));
            UserConfig.setLowValue(HexConverter.lowNibble(notifiValue[12]));
            // The LEARN and LEARN2 fine-tuning slots read the same two byte-12 nibbles as the
            // height and low values, so each pair starts out equal.
            UserConfig.setLeanerMode(HexConverter.highNibble(notifiValue[12]));
            UserConfig.setRallyMode(HexConverter.lowNibble(notifiValue[12]));

            // Byte 13 gives the auto-gear flag, and byte 14 gives the lock and save flags that ACC
            // frames from switchMode and switchLockMode send back.
            UserConfig.setAutoMode(HexConverter.highNibble(notifiValue[13]));
            UserConfig.setLock(HexConverter.highNibble(notifiValue[14]));
            UserConfig.setSave(HexConverter.lowNibble(notifiValue[14]));
            // Byte 7 and the low nibble of byte 13 appear only in this log line and are not
            // stored.
            DeviceNameHelper.logDebug("上电数据："
                    +HexConverter.highNibble(notifiValue[7])+"///省油模式"+HexConverter.highNibble(notifiValue[9])+"///运动模式"+HexConverter.lowNibble(notifiValue[9])+
                    "///超级运动"+HexConverter.highNibble(notifiValue[10])+"///赛车"+HexConverter.lowNibble(notifiValue[10])+"///泊车"+
                    HexConverter.highNibble(notifiValue[11])+"///防滑"+HexConverter.lowNibble(notifiValue[11])+"///限加速"+HexConverter.highNibble(notifiValue[12]) +
                    "///防熄火"+HexConverter.lowNibble(notifiValue[12])+"///手动/自动档"+HexConverter.lowNibble(notifiValue[13]));


    }

    /**
     * 获取微调值
     * @param nowAccMode
     * @return
     */
    public int getFineTuning(int nowAccMode){
        // The starting 0 is returned for NORMAL, DRAG, AUTO or any other number, since they match
        // no case. Frames for those modes therefore carry a fine-tuning byte of 0.
        int temporaryFine = 0;
        // The cases must mirror setFineTuning, so that a value stored for a mode is read back from
        // the same UserConfig slot.
        switch (nowAccMode){
            case PCCAccConfig.Mode.SPORT:
                temporaryFine = UserConfig.getSportValue();
                break;
            case PCCAccConfig.Mode.SUPER_SPORT:
                temporaryFine = UserConfig.getSuperSportValue();
                break;
            case PCCAccConfig.Mode.RACE:
                temporaryFine = UserConfig.getRaceValue();
                break;
            case PCCAccConfig.Mode.VALET:
                temporaryFine = UserConfig.getParkValue();
                break;
            case PCCAccConfig.Mode.ASLIP:
                temporaryFine = UserConfig.getNonSlipValue();
                break;
            case PCCAccConfig.Mode.ECON:
                temporaryFine =UserConfig.getEconValue();
                break;
            case PCCAccConfig.Mode.LEARN:
                temporaryFine =UserConfig.getLeanerMode();
                break;
            case PCCAccConfig.Mode.LEARN2:
                temporaryFine =UserConfig.getRallyMode();
                break;
        }
        return temporaryFine;
    }
    /**
     * 存储微调值
     * @param nowAccMode
     * @param temporaryFine
     */
    public void setFineTuning(int nowAccMode,int temporaryFine){
        // A mode without a case drops the value without notice, and temporaryFine reaches
        // UserConfig without any range check.
        switch (nowAccMode){
            case PCCAccConfig.Mode.SPORT:
                UserConfig.setSportValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.SUPER_SPORT:
                UserConfig.setSuperSportValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.RACE:
                UserConfig.setRaceValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.VALET:
                UserConfig.setParkValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.ASLIP:
                UserConfig.setNonSlipValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.ECON:
                UserConfig.setEconValue(temporaryFine);
                break;
            case PCCAccConfig.Mode.LEARN:
                UserConfig.setLeanerMode(temporaryFine);
                break;
            case PCCAccConfig.Mode.LEARN2:
                UserConfig.setRallyMode(temporaryFine);
                break;
        }

    }


    //模式切换
    public void switchMode(BluetoothLeDevice bluetoothLeDevice,int mode) {
        // ACC_REQUEST_LENGTH of 10 counts the eight one-byte fields after the length plus the two
        // zero bytes of "0000". Adding or removing a field means changing that constant as well.
        StringBuilder stringbuffer = new StringBuilder();
        // Fine-tuning is looked up for the requested mode, not the current one, so the frame
        // carries the value stored for the target mode.
        String data = HexConverter.toHex(PCCAccConfig.CommandLength.ACC_REQUEST_LENGTH)
                + HexConverter.toHex(0)
                //模式
                +HexConverter.toHex(mode)
                //微调值
                +HexConverter.toHex(getFineTuning(mode))
                //怠速
                +HexConverter.toHex(0)
                //自动档
                + HexConverter.toHex(UserConfig.getAutoMode())
                //待定
                + HexConverter.toHex(1)
                //锁
                +HexConverter.toHex(UserConfig.getLock())
                +HexConverter.toHex(UserConfig.getSave())
                + "0000";
        // Header, command and sub-code come before the payload, and the checksum is computed over
        // data alone.
        stringbuffer.append(PCCAccConfig.Command.HEAD);
        stringbuffer.append(PCCAccConfig.Command.ACC);
        stringbuffer.append(PCCAccConfig.Command.REQUEST);
        stringbuffer.append(data);
        stringbuffer.append(HexConverter.checksum(data));
        stringbuffer.append(PCCAccConfig.Command.TAIL);
        // No connection check is made here, unlike sendRecoverOri, and UserConfig's current mode
        // is not changed by this method.
        BluetoothDeviceManager.getInstance().write(bluetoothLeDevice,HexConverter.hexToBytes(stringbuffer.toString().toCharArray()));
        DeviceNameHelper.logInfo(mode+"  切换模式--switchMode==》   "+stringbuffer.toString());
    }

    //锁定模式切换
    public void switchLockMode(BluetoothLeDevice bluetoothLeDevice,int mode) {
        StringBuilder stringbuffer = new StringBuilder();
        // The frame matches switchMode's except for the lock byte, which is the inverse of the
        // stored lock. LOCK sends UNLOCK, while UNLOCK, INIT_STATE or any other value sends LOCK.
        // The stored lock is left unchanged here.
        String data = HexConverter.toHex(PCCAccConfig.CommandLength.ACC_REQUEST_LENGTH)
                + HexConverter.toHex(0)
                //模式
                +HexConverter.toHex(mode)
                //微调值
                +HexConverter.toHex(getFineTuning(mode))
                //怠速
                +HexConverter.toHex(0)
                //自动档
                + HexConverter.toHex(UserConfig.getAutoMode())
                //待定
                + HexConverter.toHex(1)
                //锁
                +HexConverter.toHex(UserConfig.getLock() == PCCAccConfig.State.LOCK ? PCCAccConfig.State.UNLOCK : PCCAccConfig.State.LOCK)
                +HexConverter.toHex(UserConfig.getSave())
                + "0000";
        stringbuffer.append(PCCAccConfig.Command.HEAD);
        stringbuffer.append(PCCAccConfig.Command.ACC);
        stringbuffer.append(PCCAccConfig.Command.REQUEST);
        stringbuffer.append(data);
        stringbuffer.append(HexConverter.checksum(data));
        stringbuffer.append(PCCAccConfig.Command.TAIL);
        BluetoothDeviceManager.getInstance().write(bluetoothLeDevice,HexConverter.hexToBytes(stringbuffer.toString().toCharArray()));
    }

    //发送恢复出厂设置
    public void sendRecoverOri(BluetoothLeDevice bluetoothLe) {
        // When the device is not connected, nothing is sent and the local settings are left as
        // they were.
        if (BluetoothDeviceManager.getInstance().isConnected(bluetoothLe)){
            // The local defaults are reset before the write, so they change whatever the write's
            // outcome.
            UserConfig.setPreAccMode(PCCAccConfig.Mode.NORMAL);
            UserConfig.setLanguage(PCCAccConfig.Language.CHINESE);
            // RECOVER_REQUEST_LENGTH of 4 counts the four RESERVED bytes after the length byte.
            String data = HexConverter.toHex(PCCAccConfig.CommandLength.RECOVER_REQUEST_LENGTH)+
                    PCCAccConfig.Command.RESERVED +
                    PCCAccConfig.Command.RESERVED +
                    PCCAccConfig.Command.RESERVED +
                    PCCAccConfig.Command.RESERVED;
            String bcc = HexConverter.checksum(data);
            StringBuilder sBuffer = new StringBuilder();
            sBuffer.append(PCCAccConfig.Command.HEAD);
            sBuffer.append(PCCAccConfig.Command.RECOVER);
            sBuffer.append(PCCAccConfig.Command.REQUEST);
            sBuffer.append(data);
            sBuffer.append(bcc);
            sBuffer.append(PCCAccConfig.Command.TAIL);
            BluetoothDeviceManager.getInstance()
                    .write(bluetoothLe, HexConverter.hexToBytes(sBuffer.toString().toCharArray()));
        }

    }
    //启动升级
    public void sendUpdate(BluetoothLeDevice bluetoothLe,int postion,String data,ArrayList<String> sendMessages,String head) {
        DeviceNameHelper.logDebug("开始发送第："+postion+"个文件");
        // An empty list sends nothing, which also avoids the get call below.
        if (sendMessages.size() == 0) {
            return;
        }
        // A position past the last index restarts at 0 rather than wrapping by modulo. With 3
        // messages, 2 stays 2, but 3 and 7 both become 0. A negative position is not adjusted, so
        // get throws.
        postion = postion > sendMessages.size() - 1 ? 0 : postion;
        // The caller's data goes after the selected message, so the checksum covers the length
        // byte, the message and data together.
        data = HexConverter.toHex(PCCAccConfig.CommandLength.Send_UPDATE_Length) + sendMessages.get(postion) + data;
        String bcc = HexConverter.checksum(data);
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append(PCCAccConfig.Command.HEAD);
        sBuffer.append(PCCAccConfig.Command.SEND_UPDATE_DATE);
        // The caller's head sits after SEND_UPDATE_DATE, in the spot where the other frames put
        // REQUEST.
        sBuffer.append(head);
        sBuffer.append(data);
        sBuffer.append(bcc);
        sBuffer.append(PCCAccConfig.Command.TAIL);
        BluetoothDeviceManager.getInstance().write(bluetoothLe,HexConverter.hexToBytes(sBuffer.toString().toCharArray()));
    }
    /**
     * 发送询问升级指令
     */
    public void sendUpdateRequest(BluetoothLeDevice bluetoothLe,int mSendtotal,String head,String data) {
        // UPDATE_Length of 4 counts RESERVED, the high and low fields of mSendtotal, and RESERVED
        // again.
        String bit = HexConverter.toHex(PCCAccConfig.CommandLength.UPDATE_Length)
                + PCCAccConfig.Command.RESERVED
                + HexConverter.highByteHex(mSendtotal)
                + HexConverter.lowByteHex(mSendtotal)
                + PCCAccConfig.Command.RESERVED;
        // The checksum covers only bit, not the caller's head or data, which come before it in the
        // frame.
        String bcc = HexConverter.checksum(bit);
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append(PCCAccConfig.Command.HEAD);
        // No command code from PCCAccConfig is added here; head and data supply everything between
        // HEAD and the payload.
        sBuffer.append(head);
        sBuffer.append(data);
        sBuffer.append(bit);
        sBuffer.append(bcc);
        sBuffer.append(PCCAccConfig.Command.TAIL);
        BluetoothDeviceManager.getInstance().write(bluetoothLe,HexConverter.hexToBytes(sBuffer.toString().toCharArray()));
    }

    /**
     * 发送完成升级指令
     */
    public void sendFinishUpdate(BluetoothLeDevice bluetoothLe,String head) {
        // Send_UPDATE_FINISH_Length of 1 counts the single RESERVED byte.
        String bit = HexConverter.toHex(PCCAccConfig.CommandLength.Send_UPDATE_FINISH_Length)+PCCAccConfig.Command.RESERVED;
        String bcc = HexConverter.checksum(bit);
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append(PCCAccConfig.Command.HEAD);
        sBuffer.append(PCCAccConfig.Command.Send_UPDATE_FINISH_Date);
        // As in sendUpdate, head follows the command code instead of REQUEST.
        sBuffer.append(head);
        sBuffer.append(bit);
        sBuffer.append(bcc);
        sBuffer.append(PCCAccConfig.Command.TAIL);
        BluetoothDeviceManager.getInstance().write(bluetoothLe,HexConverter.hexToBytes(sBuffer.toString().toCharArray()));
    }

    //发送app上电数据
    public void sendFirstPowerData(BluetoothLeDevice bluetoothLeDevice) {
        // FIRST_REQUEST_LENGTH of 2 counts the two RESERVED bytes after the length byte.
        String data = HexConverter.toHex(PCCAccConfig.CommandLength.FIRST_REQUEST_LENGTH)+
                PCCAccConfig.Command.RESERVED +
                PCCAccConfig.Command.RESERVED;
        String bcc = HexConverter.checksum(data);
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append(PCCAccConfig.Command.HEAD);
        sBuffer.append(PCCAccConfig.Command.FIRST);
        sBuffer.append(PCCAccConfig.Command.REQUEST);
        sBuffer.append(data);
        sBuffer.append(bcc);
        sBuffer.append(PCCAccConfig.Command.TAIL);
        DeviceNameHelper.logDebug("发送上电数据");
        BluetoothDeviceManager.getInstance().write(bluetoothLeDevice,HexConverter.hexToBytes(sBuffer.toString().toCharArray()));

    }
}
