package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Thin abstraction over HTTP response body consumption.
 *
 * <p>Implementations should release underlying resources when {@link #close()} is called.
 */
public abstract interface HttpResponse extends Closeable {

    boolean isSuccessful();

    /**
     * @return nullable message string.
     */
    @Nullable
    String getMessage();

    /**
     * Raw response body.
     *
     * @return non-null {@link InputStream}.
     * @throws IOException if the stream cannot be obtained.
     */
    @NonNull
    InputStream getBodyStream() throws IOException;

    /**
     * @return nullable string.
     */
    @Nullable
    String getBody();
}
