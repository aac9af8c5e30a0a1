package app.ui;

public interface ByteTransformer extends ThrowingFunction {
    byte[] transform2(byte[] input) throws AppException;
}
