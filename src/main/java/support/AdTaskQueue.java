/*
 * Process-wide queue that runs one AdTask at a time. add only enqueues, and the caller checks
 * hasPending to know when to start. remove clears the running task when its loader reports done
 * and then runs the next task that is still alive. release drops a destroyed owner's tasks and
 * frees the running slot if that owner held it.
 */
package support;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.fl.ad.AdTask;
import com.fl.ad.SyncFLAdLoader;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Runs ad tasks one at a time: a task runs when the one before it has finished (its loader is
 * removed), and tasks whose screen is gone are dropped.
 */
public class AdTaskQueue {
    private static final AdTaskQueue INSTANCE = new AdTaskQueue();
    private final LinkedList<AdTask> pending = new LinkedList<>();
    /**
     * The task now running; null means the next remove call may start one.
     */
    private AdTask running;

    public static AdTaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(AdTask task) {
        pending.add(task);
    }

    /** True when tasks wait and none runs, so the caller should start the next one. */
    public synchronized boolean hasPending() {
        return running == null && !pending.isEmpty();
    }

    /** The task of this loader is done (or the loader is gone): start the next task. */
    public void remove(SyncFLAdLoader loader) {
        AdTask next;
        synchronized (this) {
            // A null loader frees the slot no matter which task holds it; a different loader
            // leaves the running task in place.
            if (running != null && (loader == null || running.getLoader() == loader)) {
                running = null;
            }
            if (running != null) {
                return;
            }
            // The next live task is claimed under the lock, so two threads cannot both start it.
            next = pollLive();
            running = next;
        }
        if (next != null) {
            // The task runs outside the lock, so other threads can add to the queue meanwhile.
            next.run();
        }
    }

    /** Drops the tasks of a destroyed screen. */
    public void release(LifecycleOwner owner) {
        boolean wasRunning = false;
        synchronized (this) {
            for (Iterator<AdTask> it = pending.iterator(); it.hasNext(); ) {
                if (it.next().getLoader().getLifecycleOwner() == owner) {
                    it.remove();
                }
            }
            if (running != null && running.getLoader().getLifecycleOwner() == owner) {
                wasRunning = true;
            }
        }
        if (wasRunning) {
            // Passing null frees the slot and starts the next live task.
            remove(null);
        }
    }

    private AdTask pollLive() {
        AdTask task;
        // Tasks whose lifecycle is destroyed are polled off and discarded, never run.
        while ((task = pending.poll()) != null) {
            if (task.getLifecycleState() != Lifecycle.State.DESTROYED) {
                return task;
            }
        }
        return null;
    }
}
