/*
 * Mutable record of six public fields with no logic beyond a toString that joins every field, in
 * the order size, name, hash, version, modifiedTime, flags, between fixed text pieces.
 */
package app.ui;

public class FileEntry {

    public int version;
    public long modifiedTime;
    public long size;
    public String name;
    public String hash;
    public int flags;

    @Override
    public String toString() {
        return StringDecoder.decode("") + size
                + StringDecoder.decode("") + name
                + StringDecoder.decode("") + hash
                + StringDecoder.decode("") + version
                + StringDecoder.decode("") + modifiedTime
                + StringDecoder.decode("") + flags + StringDecoder.decode("");
    }
}
