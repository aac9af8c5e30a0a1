/*
 * Reads image rows from the shared media store and reports them to a callback, grouped by parent
 * folder. One instance is shared, and it keeps the content resolver from its first creation.
 * reload does the query, the grouping and the reporting in one call.
 */
package app.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the images of the media store, grouped by folder, for the image scan. */
public class MediaLibrary {

    private static MediaLibrary instance;

    private final ContentResolver resolver;

    private MediaLibrary(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Synchronized so two first calls cannot create two instances; a resolver passed after the
     * first call is ignored.
     */
    public static synchronized MediaLibrary getInstance(ContentResolver resolver) {
        if (instance == null) {
            instance = new MediaLibrary(resolver);
        }
        return instance;
    }

    /**
     * Reads the images (those matching selection, when given) and reports them to callback: one JunkGroup per
     * folder, then the total bytes, then the end; a failed query is reported as a failure.
     */
    public void reload(String selection, TaskCallback callback) {
        // Columns are read by index: 0 is the file path and 1 is the size.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        // Insertion order is kept and rows arrive newest first, so the folder holding the newest
        // image is reported first.
        Map<String, JunkGroup> groups = new LinkedHashMap<>();
        long total = 0;
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor skips the loop, so the callback gets an empty list and 0 bytes.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) continue;
                File file = new File(path);
                // A path with no parent, e.g. a bare file name, goes into a group keyed by an
                // empty folder name.
                String folder = file.getParent() == null ? "" : file.getParent();
                JunkGroup group = groups.get(folder);
                if (group == null) {
                    group = new JunkGroup();
                    group.type = FileType.IMAGE_FILE;
                    group.path = folder;
                    group.name = new File(folder).getName();
                    groups.put(folder, group);
                }
                JunkItem item = new JunkItem();
                item.type = FileType.IMAGE_FILE;
                item.path = path;
                item.name = file.getName();
                // The size column is what the item, its group and the total add up; e.g. images of
                // 100 and 200 bytes in /a and 300 in /b give /a a sum of 300, /b 300 and a total
                // of 600.
                item.lastModified = cursor.getLong(1);
                item.count = 1;
                group.children.add(item);
                group.lastModified += item.lastModified;
                group.count++;
                total += item.lastModified;
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; the callback then gets onFailure with code -1
            // and nothing else.
            callback.onFailure(-1, 0, e.getMessage());
            return;
        }
        List<JunkGroup> result = new ArrayList<>(groups.values());
        // On success the callback always gets the groups, then the byte total, then the end, in
        // that order.
        callback.onItems(result);
        callback.onProgress(total);
        callback.onFinish();
    }
}
