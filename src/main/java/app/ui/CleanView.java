/*
 * View contract with one callback; the default showGroups works out the bytes of the pending items
 * before calling it.
 */
package app.ui;

import java.io.File;
import java.util.List;

/** Shows the short-video files found, grouped by app, with the bytes of the pending ones. */
public interface CleanView {

    void onJunkScanned(List<FileGroup> items, long totalSize);

    default void showGroups(List<FileGroup> groups, List<TaskItem> pending) {
        long total = 0;
        if (pending != null) {
            for (TaskItem item : pending) {
                // Entries with no path are skipped; File.length gives 0 for a missing file, so
                // such entries add nothing.
                if (item.getPath() != null) total += new File(item.getPath()).length();
            }
        }
        onJunkScanned(groups, total);
    }
}
