/*
 * Follows the background chain from the scheduled job through CheckService to TodayService. It
 * then calls TodayService's private poll step directly to check that a notification is posted only
 * at the hour stored in preferences, and only once a day. The notification's intent must open
 * MainActivity on the development position for the example user.
 */
package predictor.disk.development.dailyluck;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import predictor.disk.PageTestHelper;
import predictor.disk.main.MainActivity;
import predictor.disk.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayServiceTest {
    /**
     * The application whose job scheduler, started services and notifications the test inspects.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetCachedUsers() {
        // Clears the static cached user list and current user, so the services read users from
        // storage rather than from an earlier test.
        UserUtil.userBeanList = null;
        UserUtil.nowUser = null;
    }

    /** One pass of TodayService's poll (its thread sleeps 45 s between passes). */
    private static void poll(TodayService service) throws Exception {
        // Reflection calls the private poll step once, without starting the service's background
        // thread or waiting through its sleep.
        Method dailyLuck = TodayService.class.getDeclaredMethod("dailyLuck");
        dailyLuck.setAccessible(true);
        dailyLuck.invoke(service);
    }

    @Test
    public void theJobKeepsTodayServiceRunningWhichPushesOnceAtTheSetHour() throws Exception {
        // the app schedules the job; the job starts CheckService, which starts TodayService
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        // The first pending job must target JobSchedulerService.
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckService.class.getName(), check.getComponent().getClassName());
        // startCommand is called with flags 0 and start id 1; CheckService should then start
        // TodayService.
        Robolectric.buildService(CheckService.class, check).create().startCommand(0, 1);
        assertEquals(TodayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        UserUtil.initDefaltUser(app);
        PageTestHelper.giveGoodComment();
        // The stored time is written as "HH:00" with Locale.US so the digits are ASCII. For
        // example, at hour 23 the other hour becomes (23+1)%24 = 0, which is "00:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        SharedPreferences push = app.getSharedPreferences("file_today_push", Context.MODE_PRIVATE);
        TodayService service = Robolectric.buildService(TodayService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // another hour: nothing
        push.edit().putString("key_today_push_time", String.format(Locale.US, "%02d:00", (hour + 1) % 24)).commit();
        poll(service);
        assertEquals(0, notifications.size());
        // the set hour: the example user's day, opening the development page for that user
        push.edit().putString("key_today_push_time", String.format(Locale.US, "%02d:00", hour)).commit();
        poll(service);
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Position 2 and member id "1" open the development page for the example user.
        assertEquals(2, open.getIntExtra("position", 0));
        assertEquals("1", open.getStringExtra("memberID"));
        // a sole recipient's notification has no name, and the user keeps it
        assertEquals("张三", UserUtil.getUserAll(app).get(0).name);
        // once a day
        manager.cancelAll();
        // The notifications were cleared just before this poll, so a count of zero means the
        // second poll on the same day posted nothing.
        poll(service);
        assertEquals(0, notifications.size());
    }
}
