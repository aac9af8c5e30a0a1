/*
 * Tracks started, stopped and destroyed state and fans each transition out to LifecycleTarget
 * listeners. The listeners are kept in a set backed by a WeakHashMap, so the set does not keep
 * them alive. A listener added late is told the current state at once. Transitions iterate over
 * Utils.getSnapshot of the set rather than over the set itself.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleManager implements LifecycleSource {
  private final Set<LifecycleTarget> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleTarget, Boolean>());
  private boolean isStarted;
  private boolean isDestroyed;

  @Override
  public void removeListener(@NonNull LifecycleTarget listener) {
    lifecycleListeners.remove(listener);
  }

  @Override
  public void addListener(@NonNull LifecycleTarget listener) {
    lifecycleListeners.add(listener);

    // Destroyed takes precedence over started: a listener added after destroy() gets only
    // onDestroy, even after start(). Before any start() it gets onStop.
    if (isDestroyed) {
      listener.onDestroy();
    } else if (isStarted) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  /**
   * isDestroyed is never reset, so every later addListener call delivers onDestroy.
   */
  public void destroy() {
    isDestroyed = true;
    for (LifecycleTarget lifecycleTarget : Utils.getSnapshot(lifecycleListeners)) {
      lifecycleTarget.onDestroy();
    }
  }

  public void start() {
    isStarted = true;
    for (LifecycleTarget lifecycleTarget : Utils.getSnapshot(lifecycleListeners)) {
      lifecycleTarget.onStart();
    }
  }

  public void stop() {
    isStarted = false;
    for (LifecycleTarget lifecycleTarget : Utils.getSnapshot(lifecycleListeners)) {
      lifecycleTarget.onStop();
    }
  }
}
