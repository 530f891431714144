/*
 * A periodic JobScheduler job that starts CheckService each time it runs and reports itself
 * finished at once.
 */
package predictor.disk.development.dailyluck;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

@SuppressLint("NewApi")
public class JobSchedulerService extends JobService {

    /**
     * Runs this job every 15 minutes (the shortest period allowed), so that CheckService keeps
     * TodayService, the widget's daily refresh and the daily push, running.
     */
    public static void schedule(Context context) {
        // JobScheduler needs API 21, so older devices schedule nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The fixed job ID 1 makes a repeated schedule replace the existing job instead of adding
        // another.
        scheduler.schedule(new JobInfo.Builder(1, new ComponentName(context, JobSchedulerService.class))
                .setPeriodic(15 * 60 * 1000).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            Intent intent = new Intent(this, CheckService.class);
            startService(intent);
        }catch (Exception e){

        }
        // Returning false tells the system no work continues after this method, so the job counts
        // as finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
