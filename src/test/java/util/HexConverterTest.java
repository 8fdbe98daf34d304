package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexConverterTest {

    @Test
    public void digitsAreTwoPerByteAndMasked() {
        assertEquals("00", HexConverter.toHex(0));
        assertEquals("0a", HexConverter.toHex(10));
        // 130 is 0x82. Output is always two lowercase digits.
        assertEquals("82", HexConverter.toHex(130));
        // Raw signed bytes and values past a byte keep only their low byte.
        assertEquals("ff", HexConverter.toHex((byte) 0xFF));
        // 300 is 0x12c, so only 2c is kept. highByteHex and lowByteHex split it into 01 and 2c.
        assertEquals("2c", HexConverter.toHex(300));
        assertEquals("01", HexConverter.highByteHex(300));
        assertEquals("2c", HexConverter.lowByteHex(300));
        assertEquals("fafb0a", HexConverter.toHex(new byte[]{(byte) 0xFA, (byte) 0xFB, 0x0A}));
        assertEquals(15, HexConverter.highNibble((byte) 0xF2));
        assertEquals(2, HexConverter.lowNibble((byte) 0xF2));
        // The bound ID's address suffix: the last byte, two uppercase digits.
        assertEquals("D2", HexConverter.intToHex(1234));
        assertEquals("05", HexConverter.intToHex(5));
        // Parsing accepts either case, but toHex gives lowercase back.
        byte[] frame = HexConverter.hexToBytes("FAfb0a00fcFD".toCharArray());
        assertArrayEquals(new byte[]{(byte) 0xFA, (byte) 0xFB, 0x0A, 0x00, (byte) 0xFC, (byte) 0xFD}, frame);
        assertEquals("fafb0a00fcfd", HexConverter.toHex(frame));
    }

    @Test
    public void checksumIsXorOfThePayload() {
        // Mode 1, fine 5: XOR gives 0f where a sum would give 11.
        assertEquals("0f", HexConverter.checksum("0a00010500000100000000"));
        // 04^00^01^2c^00 = 29.
        assertEquals("29", HexConverter.checksum("0400012c00"));
    }
}
