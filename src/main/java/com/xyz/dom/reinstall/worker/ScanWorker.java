/*
 * WorkManager job that passes a run number to NotificationScheduler and always reports success.
 */
package com.xyz.dom.reinstall.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.NotificationScheduler;

/**
 * Periodic leftover scan: each run hands its run number to the scheduler, which takes the next
 * record of the store and posts its notification.
 */
public class ScanWorker extends Worker {

    public ScanWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // When the request carries no count, 1 is used.
        int count = getInputData().getInt(NotificationScheduler.inputCountKey, 1);
        // The attempt count is added to the stored count. For example, input 3 on the second
        // attempt (attempt count 1) hands 4 to the scheduler.
        NotificationScheduler.getInstance(getApplicationContext()).handleResult(count + getRunAttemptCount());
        // Success is returned whatever handleResult did, so WorkManager never schedules a retry
        // from here.
        return Result.success();
    }
}
