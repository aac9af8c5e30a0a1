/*
 * Routes write(int) into the array write as a one-byte array holding the low eight bits of b, so
 * subclasses implement only the array form.
 */
package app.ui;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream whose single-byte write goes through write(byte[], int, int).
 */
public abstract class OutputStreamBase extends OutputStream {

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public abstract void write(byte[] bytes, int offset, int length) throws IOException;
}
