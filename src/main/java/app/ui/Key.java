/*
 * Contract for transformation keys: each adds its identifying bytes to a digest, using CHARSET to
 * turn strings into bytes.
 */
package app.ui;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A key of a cached image transformation (Glide's Key): the charset of its id and how it adds itself to a disk cache key.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);
}
