package app.ui;

public class HexUtils {
    public static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    };

    private static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') return (c - '0');
        if (c >= 'a' && c <= 'f') return (c - 'a' + 10);
        if (c >= 'A' && c <= 'F') return (c - 'A' + 10);
        throw new RuntimeException(StringDecoder.decode(""));
    }

    public static String byteToHex(int v) {
        char[] out = new char[2];
        out[0] = HEX_DIGITS[ (v >> 4) & 0x0F ];
        out[1] = HEX_DIGITS[ (v >> 0) & 0x0F ];
        return new String(out);
    }

    public static String longToHex(long l) {
        char[] out = new char[16];
        for (int i = 0; i < 16; i++) {
            out[i] = HEX_DIGITS[(int) ((l >> (4 * (15 - i)) & 0x0F))];
        }
        return new String(out);
    }
    public static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(byte[] bytes, int offset, int length) {
        if (bytes == null || bytes.length < offset + length) {
            return null;
        }
        char[] out = new char[length * 2];
        for (int i = 0; i < length; ++i) {
            final byte ch = bytes[offset + i];
            out[i + i] = HEX_DIGITS[(ch >> 4) & 0x0F];
            out[i + i + 1] = HEX_DIGITS[(ch >> 0) & 0x0F];
        }
        return new String(out);
    }

    public static String shortsToHex(short[] shorts) {
        return shortsToHexRange(shorts, 0, shorts.length);
    }

    public static String shortsToHexRange(short[] shorts, int offset, int length) {
        if (shorts == null || shorts.length < offset + length) {
            return null;
        }
        char[] out = new char[length * 4];
        for (int i = 0; i < length; ++i) {
            final short ch = shorts[offset + i];
            out[i + i + i + i + 0] = HEX_DIGITS[(ch >> 12) & 0x0F];
            out[i + i + i + i + 1] = HEX_DIGITS[(ch >> 8) & 0x0F];
            out[i + i + i + i + 2] = HEX_DIGITS[(ch >> 4) & 0x0F];
            out[i + i + i + i + 3] = HEX_DIGITS[(ch >> 0) & 0x0F];
        }
        return new String(out);
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0 || hexString.length() % 2 != 0) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        char[] hex = hexString.toCharArray();
        if (hex == null || hex.length % 2 == 1) {
            throw new RuntimeException(StringDecoder.decode("") + hexString.length());
        }
        int len = hexString.length()/2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; ++i) {
            ret[i] = (byte)((((hexCharToInt(hex[i<<1]) & 0x0FF) << 4) | (hexCharToInt(hex[(i<<1) + 1]) & 0x0FF)) & 0x0FF);
        }
        return ret;
    }

    public static long bytesToLong(byte[] bytes) {
        long ret = 0;
        for (int i = 0; i < 8; ++i) {
            ret = ret << 8 | bytes[i] & 0x00FF;
        }
        return ret;
    }

    public static String intToHex(final int value) {
        char[] out = new char[8];
        for (int i = 0; i < 8; ++i) {
            out[i] = (HEX_DIGITS[(value >> ((7-i)*4)) & 0x0F]);
        }
        return new String(out);
    }

    /** Returns the big-endian 8-byte binary representation of this value */
    public static byte[] longToBytes(final long value) {
        return new byte[]{
                (byte)((value >> 56) & 0xff),
                (byte)((value >> 48) & 0xff),
                (byte)((value >> 40) & 0xff),
                (byte)((value >> 32) & 0xff),
                (byte)((value >> 24) & 0xff),
                (byte)((value >> 16) & 0xff),
                (byte)((value >> 8) & 0xff),
                (byte)((value >> 0) & 0xff),
        };
    }

    /** Reads a big-endian int from the first four bytes */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; ++i) {
            value = value << 8 | (bytes[i] & 0xff);
        }
        return value;
    }

    /** Returns the big-endian 4-byte binary representation of this value */
    public static byte[] intToBytes(int i) {
        byte[] buf = new byte[4];
        for (int j = 0; j < 4; ++j) {
            buf[j] = (byte)((i >> (8 * (3 - j))) & 0xFF);
        }
        return buf;
    }
}
