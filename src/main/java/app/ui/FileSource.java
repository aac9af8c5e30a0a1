/*
 * Implementers do the search in run, then expose the found TaskItems and the pending ones.
 */
package app.ui;

import java.util.List;

/** Finds the short-video files (run on a worker thread), then hands them out. */
public interface FileSource extends Runnable {
    List<TaskItem> getTasks();

    List<TaskItem> getPending();
}
