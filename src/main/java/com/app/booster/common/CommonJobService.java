package com.app.booster.common;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.app.booster.receiver.PackageChangeReceiver;

import app.ui.AppConstants;
import app.ui.StringDecoder;

/**
 * Implementation of JobService for handling job scheduling events.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CommonJobService extends JobService {
    /** A task runs once, so each job gets its own, holding its own intent and parameters. */
    private AsyncTask<Void, Void, Void> newJobTask(final Intent jobIntent, final JobParameters jobParameters) {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                PackageChangeReceiver.handlePackageChange(CommonJobService.this, jobIntent);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // Tell the framework that the job has completed and should be rescheduled.
                jobFinished(jobParameters, true);
                super.onPostExecute(aVoid);
            }
        };
    }

    /**
     * Called when the job is started.
     *
     * @param params Parameters specifying info about this job, including the extras bundle you
     *               optionally provided at job-creation time.
     * @return false if the job carries no intent to handle, true otherwise
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onStartJob(JobParameters params) {
        if(params == null || params.getTransientExtras() == null){
            return false;
        }
        Intent jobIntent = params.getTransientExtras().getParcelable(StringDecoder.decode(""));
        if(jobIntent == null){
            return false;
        }
        String action = jobIntent.getAction();
        if(AppConstants.jobAction.equals(action)){
            newJobTask(jobIntent, params).execute();
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
