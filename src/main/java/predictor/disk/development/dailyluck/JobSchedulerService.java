package predictor.disk.development.dailyluck;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

@SuppressLint("NewApi")
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // Starts CheckService and ignores any failure. Returning false ends the job immediately.
        try {
            Intent intent = new Intent(this, CheckService.class);
            startService(intent);
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
