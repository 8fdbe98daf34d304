// Stand-in for the throttle booster itself (a device, not a library): a peripheral on the
// in-process BleRadio with the booster's GATT service. It keeps its own state (mode, a fine value
// per mode, auto, lock, save, firmware version) and answers each frame written to it, computed from
// that frame. A frame is HEAD fafb, command, direction, length, length data bytes, checksum (XOR of
// the length byte and the data bytes), TAIL fcfd; a frame that breaks any of this is ignored.
// Replies use the same framing with the command's high nibble set (01 -> f1 ...) and arrive as
// notifications on the main looper. Runs and tests put one in range, e.g.
// new BoosterStandIn("WIND BOOSTER", "C4:7F:51:00:00:D2").putInRange().
package booster;

import com.vise.baseble.core.BleRadio;
import com.vise.baseble.core.Peripheral;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BoosterStandIn extends Peripheral {
    private static final UUID SERVICE_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    private static final UUID WRITE_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    private static final UUID NOTIFY_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    public static final int POWER_ON = 0x01;
    public static final int MODE = 0x02;
    public static final int RECOVER = 0x03;
    public static final int UPGRADE_REQUEST = 0x05;
    public static final int UPGRADE_DATA = 0x06;
    public static final int UPGRADE_FINISH = 0x07;

    // Mode numbers whose fine values the power-on report packs into nibbles.
    private static final int SPORT = 1, SUPER_SPORT = 2, RACE = 3, VALET = 6, ASLIP = 7, ECON = 8,
            LEARN = 9, LEARN2 = 10;
    private static final int PACKET_SIZE = 128;

    private final List<byte[]> receivedFrames = new ArrayList<>();
    private final int[] fines = new int[256];
    private int mode;
    private int autoMode;
    private int lock;
    private int save;
    private int version = 3;
    private boolean upgrading;
    private int nextPacket;
    private final ByteArrayOutputStream upgradeImage = new ByteArrayOutputStream();

    public BoosterStandIn(String name, String address) {
        super(name, address, -60);
    }

    public BoosterStandIn putInRange() {
        BleRadio.getInstance().putInRange(this);
        return this;
    }

    public void dropLink() {
        BleRadio.getInstance().dropLink(this);
    }

    public boolean isLinked() {
        return BleRadio.getInstance().isLinked(this);
    }

    /** Every frame written to the booster, in order, well-formed or not. */
    public List<byte[]> getReceivedFrames() {
        return Collections.unmodifiableList(receivedFrames);
    }

    /** The frames written to the booster whose command byte (offset 2) is command. */
    public List<byte[]> getReceivedFrames(int command) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] frame : receivedFrames) {
            if (frame.length > 2 && (frame[2] & 0xFF) == command) {
                frames.add(frame);
            }
        }
        return frames;
    }

    public int getMode() {
        return mode;
    }

    public BoosterStandIn setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getFine(int mode) {
        return fines[mode & 0xFF];
    }

    public BoosterStandIn setFine(int mode, int value) {
        fines[mode & 0xFF] = value;
        return this;
    }

    public int getAutoMode() {
        return autoMode;
    }

    public BoosterStandIn setAutoMode(int autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public int getLock() {
        return lock;
    }

    public BoosterStandIn setLock(int lock) {
        this.lock = lock;
        return this;
    }

    public int getSave() {
        return save;
    }

    public BoosterStandIn setSave(int save) {
        this.save = save;
        return this;
    }

    public BoosterStandIn setVersion(int version) {
        this.version = version;
        return this;
    }

    /** True from an upgrade request until the finish command. */
    public boolean isUpgrading() {
        return upgrading;
    }

    /** The data of the upgrade packets taken so far, in packet order. */
    public byte[] getUpgradeImage() {
        return upgradeImage.toByteArray();
    }

    @Override
    protected void onWrite(UUID service, UUID characteristic, byte[] frame) {
        if (!SERVICE_UUID.equals(service) || !WRITE_UUID.equals(characteristic)) {
            return;
        }
        receivedFrames.add(frame);
        if (!isWellFormed(frame)) {
            return;
        }
        int length = frame[4] & 0xFF;
        switch (frame[2] & 0xFF) {
            case POWER_ON:
                reply(frame, powerOnReport());
                break;
            case MODE:
                // The data is reserved, mode, fine value, idle, auto, 1, lock, save, 0, 0; the
                // report echoes that layout with the booster's state.
                if (length == 10) {
                    mode = frame[6] & 0xFF;
                    fines[mode] = frame[7] & 0xFF;
                    autoMode = frame[9] & 0xFF;
                    lock = frame[11] & 0xFF;
                    save = frame[12] & 0xFF;
                    reply(frame, new byte[]{frame[5], (byte) mode, (byte) fines[mode], frame[8], (byte) autoMode,
                            frame[10], (byte) lock, (byte) save, 0, 0});
                }
                break;
            case RECOVER:
                mode = 0;
                Arrays.fill(fines, 0);
                autoMode = 0;
                lock = 0;
                save = 0;
                reply(frame, new byte[]{0});
                break;
            case UPGRADE_REQUEST:
                upgrading = true;
                nextPacket = 0;
                upgradeImage.reset();
                reply(frame, new byte[]{0});
                break;
            case UPGRADE_DATA:
                // The data is a 128-byte packet followed by its two-byte index.
                if (length == PACKET_SIZE + 2) {
                    int index = ((frame[3 + length] & 0xFF) << 8) | (frame[4 + length] & 0xFF);
                    if (index == nextPacket) {
                        upgradeImage.write(frame, 5, PACKET_SIZE);
                        nextPacket++;
                    }
                    reply(frame, new byte[]{0, (byte) (nextPacket >> 8), (byte) nextPacket});
                }
                break;
            case UPGRADE_FINISH:
                upgrading = false;
                reply(frame, new byte[]{0});
                break;
            default:
                break;
        }
    }

    // Bytes 5..14 of the F1 frame: version, two reserved bytes, the mode in the low nibble of byte
    // 8, fine values two per byte (econ|sport, super sport|race, valet|anti-slip, learn|learn2), auto
    // in the high nibble of byte 13, lock and save in the high and low nibbles of byte 14.
    private byte[] powerOnReport() {
        return new byte[]{(byte) version, 0, 0, (byte) (mode & 0x0F),
                nibbles(fines[ECON], fines[SPORT]), nibbles(fines[SUPER_SPORT], fines[RACE]),
                nibbles(fines[VALET], fines[ASLIP]), nibbles(fines[LEARN], fines[LEARN2]),
                nibbles(autoMode, 0), nibbles(lock, save)};
    }

    private static byte nibbles(int high, int low) {
        return (byte) (((high & 0x0F) << 4) | (low & 0x0F));
    }

    private static boolean isWellFormed(byte[] frame) {
        if (frame.length < 8 || (frame[0] & 0xFF) != 0xFA || (frame[1] & 0xFF) != 0xFB
                || (frame[frame.length - 2] & 0xFF) != 0xFC || (frame[frame.length - 1] & 0xFF) != 0xFD) {
            return false;
        }
        int length = frame[4] & 0xFF;
        return frame.length == length + 8 && checksum(frame, 4, length + 1) == frame[5 + length];
    }

    private static byte checksum(byte[] bytes, int from, int count) {
        int bcc = 0;
        for (int i = from; i < from + count; i++) {
            bcc ^= bytes[i];
        }
        return (byte) bcc;
    }

    private void reply(byte[] request, byte[] data) {
        byte[] frame = new byte[data.length + 8];
        frame[0] = (byte) 0xFA;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (0xF0 | request[2]);
        frame[3] = request[3];
        frame[4] = (byte) data.length;
        System.arraycopy(data, 0, frame, 5, data.length);
        frame[5 + data.length] = checksum(frame, 4, data.length + 1);
        frame[6 + data.length] = (byte) 0xFC;
        frame[7 + data.length] = (byte) 0xFD;
        sendNotification(SERVICE_UUID, NOTIFY_UUID, frame);
    }
}
