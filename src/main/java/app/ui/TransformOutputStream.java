/*
 * Passes written bytes through a CipherEngine in either encrypt or decrypt mode and forwards
 * whatever output the engine has ready to the wrapped stream. Each write feeds the engine and
 * drains its pending output without flushing, while flush drains and also flushes the wrapped
 * stream. close calls the engine once with length -1, drains and flushes, then closes the wrapped
 * stream.
 */
package app.ui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class TransformOutputStream extends FilterOutputStream {
    private final CipherEngine cipher;
    /**
     * One-byte buffer reused by write(int) and as the array for the length -1 call in close.
     */
    private final byte[] singleByte;
    private final boolean encrypt;

    public TransformOutputStream(OutputStream outputStream, CipherEngine cipherEngine, boolean encrypt) {
        super(outputStream);
        this.singleByte = new byte[1];
        this.cipher = cipherEngine;
        this.encrypt = encrypt;
    }

    /**
     * Copies pendingOutputSize bytes from the engine into a fresh buffer and writes the count
     * readOutput returns; nothing is written when none is pending.
     */
    private void drainCipher(boolean flush) throws IOException {
        int flushSize = this.cipher.pendingOutputSize();
        if (flushSize > 0) {
            byte[] buffer = new byte[flushSize];
            int resultLen = this.cipher.readOutput(buffer, 0, flushSize);
            if (resultLen > 0) {
                this.out.write(buffer, 0, resultLen);
            }
        }
        if (flush) {
            this.out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        if (this.encrypt) {
            // This -1 length call comes before the final drain, so any output it releases is
            // written before the wrapped stream closes.
            this.cipher.encrypt(this.singleByte, 0, -1);
        } else {
            this.cipher.decrypt(this.singleByte, 0, -1);
        }
        this.flush();
        this.out.close();
    }

    @Override
    public void flush() throws IOException {
        drainCipher(true);
    }

    @Override
    public void write(int i) throws IOException {
        // Routing through the array write gives single bytes the same bounds checks and draining.
        this.singleByte[0] = (byte) i;
        this.write(this.singleByte, 0, 1);
    }

    @Override
    public void write(byte[] bArr, int i, int i2) throws IOException {
        Objects.requireNonNull(bArr);
        // A negative offset or length, or a range past the array end, throws, and a zero length
        // does nothing. Example: an array of 10 with offset 8 and length 3 throws, since 11
        // exceeds 10.
        if (i >= 0 && i2 >= 0) {
            if (i > bArr.length || i + i2 > bArr.length) {
                throw new IndexOutOfBoundsException();
            } else if (i2 > 0) {
                if (this.encrypt) {
                    this.cipher.encrypt(bArr, i, i2);
                } else {
                    this.cipher.decrypt(bArr, i, i2);
                }
                drainCipher(false);
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

}
