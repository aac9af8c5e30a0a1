/*
 * Base of a singly linked chain of ad steps. A subclass decides in canProceed whether it applies
 * and may set label for start to use. The load it starts reports back through resultListener to
 * handleSuccess or handleFailure, and its progress goes to the log through statusListener. Links
 * are set with setNext before the chain runs.
 */
package app.ui;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.app.booster.app.BoostApplication;

/**
 * One step of the "order" ad chain: canProceed() tells whether the step applies now, start() runs it (an ad load
 * whose outcome reaches handleSuccess/handleFailure through resultListener), and runNext() hands on to the first
 * following step that applies.
 */
public abstract class CleanTask {

    /** Outcome of the ad load a step started (given to AdLoadHandler). */
    public interface ResultListener {
        void onSuccess(AdRequest request);

        void onFailure(AdRequest request);
    }

    /** Progress notes of the ad load a step started (given to AdLoadHandler). */
    public interface StatusListener {
        void onStatus(String status);
    }

    /**
     * The application context, taken when the step is built, so a step does not hold an activity.
     */
    protected final Context context = BoostApplication.getInstance();
    protected final String logTag = getClass().getSimpleName();
    /** What canProceed() picked for start() (an ad id or label). */
    protected String label;
    private CleanTask next;

    /**
     * Built once per step and handed to the ad loader, so results reach this step's own handlers.
     */
    protected final ResultListener resultListener = new ResultListener() {
        @Override
        public void onSuccess(AdRequest request) {
            handleSuccess(request);
        }

        @Override
        public void onFailure(AdRequest request) {
            handleFailure(request);
        }
    };

    protected final StatusListener statusListener = new StatusListener() {
        @Override
        public void onStatus(String status) {
            AdLog.info(logTag, status);
        }
    };

    public abstract boolean canProceed();

    @NonNull
    public abstract String getTaskName();

    public abstract void start();

    public abstract void handleSuccess(AdRequest request);

    public abstract void handleFailure(AdRequest request);

    /** Sets the step that follows this one. */
    public void setNext(CleanTask next) {
        this.next = next;
    }

    /** Starts the first following step that can proceed now. */
    protected void runNext() {
        // Calls canProceed on each following step in order and starts only the first that says
        // yes; if none does, the chain just ends. The walk relies on the links ending in null.
        for (CleanTask task = next; task != null; task = task.next) {
            if (task.canProceed()) {
                task.start();
                return;
            }
        }
    }

    protected static boolean isScreenOn(Context context) {
        // A missing context or power service counts as the screen being off.
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
