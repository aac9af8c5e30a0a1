package app.ui;

/**
 * Transforms a byte array into another byte array.
 */
public interface ByteTransform extends ThrowingFunction2 {

    byte[] apply(byte[] bytes) throws AppException2;
}
