/*
 * Runs doWork, then calls waitAtLeast with the start time and 500 ms, and finally reports either a
 * stop or a CheckResult(true, true).
 */
package app.ui;

public class RepeatingTask extends BaseTask {

    private static final String TAG = RepeatingTask.class.getSimpleName();
    private static final long DELAY_MS = 500;

    public RepeatingTask(int uid) {
        super(uid, null);
    }

    public RepeatingTask(int uid, TaskListener listener){
        super(uid, listener);
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        doWork();

        waitAtLeast(startTime, DELAY_MS);
        // The stopped flag is checked after the wait, so a stop set during doWork or the delay is
        // reported in place of a result.
        if (stopped) {
            onStopped();
        } else {
            postResult(new CheckResult(true, true));
        }
    }
}
