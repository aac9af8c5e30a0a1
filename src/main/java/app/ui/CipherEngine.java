/*
 * Push-pull contract: callers push input through encrypt or decrypt, then drain whatever output is
 * ready with pendingOutputSize and readOutput, repeating until the stream ends.
 */
package app.ui;

/**
 * A streaming cipher a TransformOutputStream feeds: input goes in through encrypt or decrypt
 * (a length of -1 ends the stream), and the output made so far is read back out.
 */
public interface CipherEngine {

    void encrypt(byte[] input, int offset, int length);

    void decrypt(byte[] input, int offset, int length);

    /** How many output bytes are waiting to be read. */
    int pendingOutputSize();

    /** Moves up to length waiting output bytes into buffer; returns how many were moved. */
    int readOutput(byte[] buffer, int offset, int length);
}
