/*
 * Converts between bytes and hexadecimal text, using two characters per byte. The static decodeHex
 * and encodeWithDigits do the conversion. The instance methods adapt String, char[] and byte[]
 * inputs to them, use the configured charset whenever text and bytes must be converted, and wrap
 * failures in AppException or AppException2.
 */
package app.ui;

import java.io.UnsupportedEncodingException;

/**
 * Hex encoding and decoding.
 */
public class HexCodec implements ByteDecoder, ByteEncoder {

    public static final String DEFAULT_CHARSET = StringDecoder.decode("");

    private static final char[] LOWER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static final char[] UPPER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    private final String charset;

    public HexCodec() {
        charset = DEFAULT_CHARSET;
    }

    public HexCodec(String charset) {
        this.charset = charset;
    }

    /**
     * Character.digit accepts upper and lower case; anything else gives -1, which is reported with
     * the character and its position.
     */
    public static int digit(char ch, int index) throws AppException {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new AppException(StringDecoder.decode("") + ch + StringDecoder.decode("") + index);
        }
        return digit;
    }

    public static byte[] decodeHex(char[] data) throws AppException {

        int len = data.length;

        // An odd length cannot form whole bytes, so it is rejected before any output is allocated.
        if ((len & 0x01) != 0) {
            throw new AppException(StringDecoder.decode(""));
        }

        byte[] out = new byte[len >> 1];

        // two characters from the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = digit(data[j], j);
            j++;
            f = f << 4;
            f = f | digit(data[j], j);
            j++;
            // Example: "a1" gives 10 << 4 | 1 = 161, stored as the byte -95.
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeWithDigits(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    public static char[] encodeWithDigits(byte[] data, char[] digits) {
        int len = data.length;

        char[] out = new char[len << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < len; i++) {
            // Masking before the shift keeps the sign bits of negative bytes out of the index: for
            // -95, 0xF0 & -95 is 0xA0, which shifts to 10 and gives 'a', and 0x0F then gives 1, so
            // the output is "a1".
            out[j++] = digits[(0xF0 & data[i]) >>> 4];
            out[j++] = digits[0x0F & data[i]];
        }

        return out;
    }

    public static char[] encodeHexLower(byte[] data) {
        return encodeHex(data, true);
    }

    public static String toHexString(byte[] data) {
        return new String(encodeHexLower(data));
    }

    @Override
    public Object apply2(Object o) throws AppException {
        try {
            // Only String or char[] is accepted; any other type fails the cast and is rethrown as
            // AppException.
            char[] src = (o instanceof String) ? ((String) o).toCharArray() : (char[]) o;
            return decodeHex(src);
        } catch (ClassCastException ex) {
            throw new AppException(ex.getMessage(), ex);
        }
    }

    @Override
    public byte[] transform2(byte[] bytes) throws AppException {
        try {
            // The bytes are first read as hex characters in this instance's charset, then decoded.
            String hex = new String(bytes, getCharset());
            char[] hexChars = hex.toCharArray();
            return decodeHex(hexChars);
        } catch (UnsupportedEncodingException ex) {
            throw new AppException(ex.getMessage(), ex);
        }
    }

    @Override
    public Object apply(Object o) throws AppException2 {
        try {
            // A String is first turned into bytes with the charset; the result is a lowercase
            // char[], not a String.
            byte[] data = (o instanceof String) ? ((String) o).getBytes(getCharset()) : (byte[]) o;
            return encodeHexLower(data);
        } catch (ClassCastException ex) {
            throw new AppException2(ex.getMessage(), ex);
        } catch (UnsupportedEncodingException ex) {
            throw new AppException2(ex.getMessage(), ex);
        }
    }

    public String getCharset() {
        return this.charset;
    }

    @Override
    public byte[] transform(byte[] input) {
        // Encodes the input as lowercase hex text, then converts that text back into bytes in the
        // charset.
        String hex = toHexString(input);
        return Base64Codec.getBytes(hex, getCharset());
    }

    @Override
    public String toString() {
        return super.toString() + StringDecoder.decode("") + charset + StringDecoder.decode("");
    }
}
