package com.talvinex.boost.config;

import static org.junit.Assert.assertEquals;

import com.talvinex.boost.TestSupport;
import com.talvinex.boost.common.BluetoothDeviceManager;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import booster.BoosterStandIn;
import util.HexConverter;

@RunWith(RobolectricTestRunner.class)
public class DealWithMsgTest {
    private final DealWithMsg msg = DealWithMsg.getInstance();
    private BoosterStandIn booster;
    private BluetoothLeDevice device;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        booster = new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").putInRange();
        device = new BluetoothLeDevice("Throttle-Master", "C4:7F:51:00:00:D2", -60);
        BluetoothDeviceManager.getInstance().connect(device);
        // Runs 200 so the connection completes before the write channel is bound.
        TestSupport.run(200);
        BluetoothDeviceManager.getInstance().bindChannel(device, PropertyType.PROPERTY_WRITE,
                PCCAccConfig.SERVICE_UUID, PCCAccConfig.WRITE_CHARACTERISTIC_UUID, null);
    }

    private String sent() {
        List<byte[]> frames = booster.getReceivedFrames();
        return HexConverter.toHex(frames.get(frames.size() - 1));
    }

    private static byte[] bytes(String hex) {
        return HexConverter.hexToBytes(hex.toCharArray());
    }

    @Test
    public void buildsEachFrameWithItsChecksum() {
        msg.sendFirstPowerData(device);
        // Power-on request: command 01, direction 01, length 02, data 00 00. The checksum is 02
        // XOR 00 XOR 00 = 02.
        assertEquals("fafb010102000002fcfd", sent());

        msg.setFineTuning(PCCAccConfig.Mode.RACE, 5);
        UserConfig.setAutoMode(1);
        UserConfig.setLock(0);
        UserConfig.setSave(1);
        msg.switchMode(device, PCCAccConfig.Mode.RACE);
        // Data is reserved 00, mode 03, fine 05, idle 00, auto 01, 01, lock 00, save 01, then 00
        // 00. The checksum is 0a^03^05^01^01^01 = 0d.
        assertEquals("fafb02010a000305000101000100000dfcfd", sent());
        msg.switchLockMode(device, PCCAccConfig.Mode.RACE);
        // switchLockMode sends the opposite of UserConfig's lock. With lock 0 the lock byte is 01
        // and the checksum drops to 0c; with lock 1 below it is 00 again.
        assertEquals("fafb02010a000305000101010100000cfcfd", sent());
        UserConfig.setLock(1);
        msg.switchLockMode(device, PCCAccConfig.Mode.RACE);
        assertEquals("fafb02010a000305000101000100000dfcfd", sent());

        msg.sendRecoverOri(device);
        // Recover carries four zero data bytes, so the checksum is just the length, 04.
        assertEquals("fafb0301040000000004fcfd", sent());
        msg.sendUpdateRequest(device, 300, "05", "01");
        // 300 is 0x012c and fills data bytes 6 and 7, high byte first. The checksum is
        // 04^00^01^2c^00 = 29.
        assertEquals("fafb05010400012c0029fcfd", sent());
        msg.sendFinishUpdate(device, "01");
        // Finish has length 01 with one data byte 00, giving checksum 01.
        assertEquals("fafb0701010001fcfd", sent());
    }

    @Test
    public void powerOnDataIsReadByNibbles() {
        // Byte 5 gives version 02. Byte 8 is 53, whose low nibble 3 is RACE. The fine values come
        // two per byte: 48 gives econ 4 and sport 8, 27 gives super sport 2 and race 7, 61 gives
        // park 6 and non-slip 1, and 93 gives learner 9 and rally 3. Byte 13 (1f) gives auto 1
        // from its high nibble. Byte 14 (10) gives lock 1 and save 0.
        msg.handleFirstPowerData(bytes("fafbf1010a02000053482761931f1000fcfd"));
        assertEquals(PCCAccConfig.Mode.RACE, UserConfig.getNowAccMode());
        assertEquals(2, UserConfig.getAccVersion());
        assertEquals(4, UserConfig.getEconValue());
        assertEquals(8, UserConfig.getSportValue());
        assertEquals(2, UserConfig.getSuperSportValue());
        assertEquals(7, UserConfig.getRaceValue());
        assertEquals(6, UserConfig.getParkValue());
        assertEquals(1, UserConfig.getNonSlipValue());
        assertEquals(9, UserConfig.getLeanerMode());
        assertEquals(3, UserConfig.getRallyMode());
        assertEquals(1, UserConfig.getAutoMode());
        assertEquals(1, UserConfig.getLock());
        assertEquals(0, UserConfig.getSave());

        // A mode nibble of 11 or more means LEARN2; the rest of the report is taken as well.
        msg.handleFirstPowerData(bytes("fafbf1010a050000fc1111111500012bfcfd"));
        // Byte 8 is fc, whose low nibble is 12. Byte 12 is 15, so rally is 5. Bytes 13 and 14 are
        // 00 and 01, giving auto 0, lock 0 and save 1.
        assertEquals(PCCAccConfig.Mode.LEARN2, UserConfig.getNowAccMode());
        assertEquals(5, UserConfig.getAccVersion());
        assertEquals(1, UserConfig.getSportValue());
        assertEquals(5, UserConfig.getRallyMode());
        assertEquals(0, UserConfig.getAutoMode());
        assertEquals(0, UserConfig.getLock());
        assertEquals(1, UserConfig.getSave());
    }

    @Test
    public void fineTuningTableKeepsOneValuePerTunableMode() {
        // Each tunable mode m gets the value m + 1, so every entry is distinct and a value stored
        // in the wrong slot shows up as a wrong number.
        int[] tunable = {1, 2, 3, 6, 7, 8, 9, 10};
        for (int mode : tunable) {
            msg.setFineTuning(mode, mode + 1);
        }
        for (int mode : new int[]{0, 4, 5}) {
            // Modes 0, 4 and 5 keep no fine value: the setter ignores them and the getter returns
            // 0.
            msg.setFineTuning(mode, 9);
            assertEquals(0, msg.getFineTuning(mode));
        }
        for (int mode : tunable) {
            assertEquals(mode + 1, msg.getFineTuning(mode));
        }
        // Setting a fine value also updates UserConfig: mode 1 is sport (2), 2 super sport (3), 3
        // race (4), 6 park (7), 7 non-slip (8), 8 econ (9), 9 learner (10) and 10 rally (11).
        assertEquals(2, UserConfig.getSportValue());
        assertEquals(3, UserConfig.getSuperSportValue());
        assertEquals(4, UserConfig.getRaceValue());
        assertEquals(7, UserConfig.getParkValue());
        assertEquals(8, UserConfig.getNonSlipValue());
        assertEquals(9, UserConfig.getEconValue());
        assertEquals(10, UserConfig.getLeanerMode());
        assertEquals(11, UserConfig.getRallyMode());
    }
}
