/*
 * Callbacks a task uses to report progress, JunkGroup lists, failures and completion.
 */
package app.ui;

import java.util.List;

public interface TaskCallback {
  void onFinish();
  void onItems(List<JunkGroup> junkGroups);
  void onFailure(int i, int id, String msg);
  void onProgress(long l);
}
