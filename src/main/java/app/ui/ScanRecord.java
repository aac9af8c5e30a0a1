/*
 * Plain record filled from cached JSON. toString prints key, status, title, text and the
 * attachments, each attachment as name=value.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A record read from the cached JSON list of JsonHelper, with its named attachments.
 */
public class ScanRecord {
    public String key;
    public int status;
    public String title;
    public long lastUpdate;
    public String text;
    public int userType;
    public long timestamp;
    public String subtitle;
    public int flags;
    public int level;
    public String summary;
    public String extra;
    public int state;
    public List<Attachment> attachments = new ArrayList<>();

    /**
     * Builds an attachment bound to this record but does not add it, so the caller must add it to
     * attachments.
     */
    public Attachment newAttachment() {
        return new Attachment();
    }

    @Override
    public String toString() {
        return key + " " + status + " " + title + " " + text + " " + attachments;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing record, and newAttachment
     * supplies it.
     */
    public class Attachment {
        public String name;
        public String value;

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
