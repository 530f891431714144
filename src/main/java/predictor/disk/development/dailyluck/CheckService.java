package predictor.disk.development.dailyluck;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by JobSchedulerService on its schedule: makes sure TodayService (the widget's daily
 * refresh and the daily push) is running, then stops. TodayService starts its polling thread only
 * once, so starting it again is harmless.
 */
public class CheckService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, TodayService.class));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
