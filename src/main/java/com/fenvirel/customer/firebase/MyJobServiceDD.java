/*
 * A job service whose start callback returns false, reporting the job as already finished, and
 * whose stop callback asks for no rescheduling; scheduled jobs therefore do no work.
 */
package com.fenvirel.customer.firebase;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobServiceDD extends JobService {

    private static final String TAG = "MyJobServiceDD";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
