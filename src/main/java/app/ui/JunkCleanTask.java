/*
 * Deletes the files of a list of task items when run.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Deletes the chosen short-video files. */
public class JunkCleanTask implements LoadSource {
    private List<TaskItem> items = new ArrayList<>();

    public void setItems(List<TaskItem> items) {
        // Replaces the list rather than copying it.
        this.items = items;
    }

    @Override
    public void run() {
        for (TaskItem item : items) {
            if (item.getPath() != null) {
                // Items without a path are skipped, and a failed delete is ignored.
                new File(item.getPath()).delete();
            }
        }
    }
}
