/*
 * Plain holder of one media row. The constructor sets five fields and leaves size and fingerprint
 * at 0 for callers to fill.
 */
package app.ui;

/**
 * A stored media record: its row id, file path, time, media type and extra value, plus the size and
 * image fingerprint used when comparing photos for similarity.
 */
public class CacheRecord {
    public long id;
    public String path;
    public long time;
    public int type;
    public long extra;
    public long size;
    public long fingerprint;

    public CacheRecord(long id, String path, long time, int type, long extra) {
        this.id = id;
        this.path = path;
        this.time = time;
        this.type = type;
        this.extra = extra;
    }
}
