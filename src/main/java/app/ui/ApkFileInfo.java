/*
 * A CacheItem typed as an APK file, carrying package identity, a status, a timestamp and a bit set
 * of flags that hasFlag and hasAnyProblem test.
 */
package app.ui;

public class ApkFileInfo extends CacheItem
{
    public int status;
    public int flags;
    public long timestamp;
    public static final int FLAG_SIGNED = 1;
    public static final int FLAG_SPLIT = 2;
    public static final int FLAG_ZIPPED = 4;
    public static final int FLAG_CORRUPT = 8;


    public String packageName;
    public String appName;
    public ApkFileInfo(){
        this.type = FileType.APK_FILE;
    }
    /**
     * True only when every bit of the mask is set: flags 5 gives true for mask 5 and false for
     * mask 3.
     */
    public boolean hasFlag(int i) {
        return (flags & i) == i;
    }

    /**
     * Only the split, zipped or corrupt bits count, so flags 1 gives false and flags 9 gives true.
     */
    public boolean hasAnyProblem() {
        return (flags & (FLAG_SPLIT | FLAG_ZIPPED | FLAG_CORRUPT)) > 0;
    }
}
