/*
 * Encoder contract, in which only the Object form declares a checked exception.
 */
package app.ui;

/**
 * Encodes bytes (commons-codec's BinaryEncoder).
 */
public interface ByteEncoder {

    /** Encodes a String or byte[] (or whatever the codec takes). */
    Object apply(Object source) throws AppException2;

    byte[] transform(byte[] source);
}
