/*
 * Decoder contract with an Object form for any input and a byte array form.
 */
package app.ui;

/**
 * Decodes text or bytes back into bytes (commons-codec's BinaryDecoder).
 */
public interface ByteDecoder {

    /** Decodes a String or char[] (or whatever the codec takes). */
    Object apply2(Object source) throws AppException;

    byte[] transform2(byte[] source) throws AppException;
}
