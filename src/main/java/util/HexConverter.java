package util;

/**
 * Hex text of the booster's frames: two lowercase digits per byte, no separators.
 */
public class HexConverter {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Exactly two hex digits of {@code v & 0xFF}.
     */
    public static String toHex(int v) {
        // Only the low byte is used, so negative ints work: -1 gives "ff", 0x1A5 gives "a5".
        return new String(new char[]{DIGITS[(v >> 4) & 0x0F], DIGITS[v & 0x0F]});
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // b >> 4 sign-extends a negative byte; the mask keeps just the high nibble, so (byte)
            // 0xA5 gives "a5".
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String highByteHex(int v) {
        // Bits 8 to 15: 0x1234 gives "12".
        return toHex(v >> 8);
    }

    public static String lowByteHex(int v) {
        return toHex(v);
    }

    /**
     * The frame's check byte: XOR of the payload bytes, as two hex digits.
     */
    public static String checksum(String payloadHex) {
        int bcc = 0;
        for (byte b : hexToBytes(payloadHex.toCharArray())) {
            // Signed XOR only touches the sign bits, which toHex masks off: "0102" gives "03".
            bcc ^= b;
        }
        return toHex(bcc);
    }

    /**
     * Even-length hex text (either case) to bytes.
     */
    public static byte[] hexToBytes(char[] data) {
        // Odd length is rejected rather than dropping the last digit.
        if (data.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + data.length);
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // High digit first: "a5" becomes (byte) 0xA5.
            out[i] = (byte) ((digit(data[2 * i]) << 4) | digit(data[2 * i + 1]));
        }
        return out;
    }

    public static int highNibble(byte b) {
        return (b >> 4) & 0x0F;
    }

    public static int lowNibble(byte b) {
        return b & 0x0F;
    }

    /**
     * The bound ID's address suffix: two uppercase hex digits of {@code id & 0xFF}, the last byte
     * of the booster's address (1234 -> "D2").
     */
    public static String intToHex(int id) {
        return toHex(id).toUpperCase();
    }

    private static int digit(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new IllegalArgumentException("Not a hex digit: " + c);
        }
        return d;
    }
}
