/*
 * Runs one polling thread that, every 45 seconds, triggers the widget's once-a-day refresh and
 * checks whether to post the daily-luck notification. The thread is tied to the static
 * pushThreadID: onStartCommand spawns one only while the ID is -1, and the loop ends once
 * onDestroy resets it. Push settings and a per-day "already pushed" flag live in
 * SharedPreferences, so each day notifies at most once, within the configured hour.
 */
package predictor.disk.development.dailyluck;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import predictor.disk.MyApplication;
import predictor.disk.bean.UserBean;
import predictor.disk.development.EverydayFateFragment;
import predictor.disk.utils.UserUtil;

public class TodayService extends Service {
    private static final int LOAD_WEB_ID = 0x1010;

    private static int pushThreadID = -1;

    public TodayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 on, creates the notification channel, then enters the foreground and
        // leaves it at once, and stopForeground(true) also removes that notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "TodayService";
            String channelName = "八字排盘";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Notification notification = new Notification.Builder(getApplicationContext(), "TodayService").build();
            startForeground(11091, notification);
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start after the service is created spawns a thread. The loop runs while
        // the static ID still equals its own ID; onDestroy clears it.
        if(pushThreadID == -1){
            // A fresh ID for each spawned thread lets an older thread, still sleeping, see that it
            // is no longer current and exit.
            pushThreadID = (int) System.nanoTime();
            PushThread pushThread = new PushThread(pushThreadID);
            pushThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void dailyLuck() {
        Log.e("TodayService", "dailyLuck1");
        SharedPreferences sp = getSharedPreferences("file_today_push", Context.MODE_PRIVATE);
        // Push is on by default, and the time defaults to the first entry of
        // AcTodayOption.pushTime. The hour is the first two characters, so "08:00" gives 8.
        boolean isPush = sp.getBoolean("key_today_ispush", true);
        String pushTimeStr = sp.getString("key_today_push_time", AcTodayOption.pushTime[0]);
        Date date = new Date();

        boolean isNowPushed = ReadPush(date);
        int pushHour = Integer.parseInt(pushTimeStr.substring(0, 2));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);


        // Pushing requires both the user's push switch and the good_comment flag in the
        // application config.
        if (isPush && isGoodComment()) {
            Log.e("TodayService", "dailyLuck2");
            Log.e("TodayService", calendar.get(Calendar.HOUR_OF_DAY) + "--" + pushHour + "---" + isNowPushed);

            // Fires only while the current hour equals the push hour and today's flag is unset.
            // With 45-second polling, the first check in that hour pushes, and WritePush then
            // blocks the rest of the day.
            if (calendar.get(Calendar.HOUR_OF_DAY) == pushHour && !isNowPushed) {
                System.out.println("显示今日推送");
                Log.e("TodayService", "dailyLuck3");
                List<UserBean> listUsers = UserUtil.getUserAll(this);
                int count = 0;
                // Calls getDailyLuckInfo for every user, push-enabled or not, before counting how
                // many have isPush set.
                for (UserBean user : listUsers) {
                    user.getDailyLuckInfo(this, new Date(), EverydayFateFragment.dayLength);
                    if (!user.isPush)
                        continue;
                    count++;
                }
                // With no push-enabled user, a single notification is built from the first default
                // entry, with no name and no member id.
                if (count <= 0) {
                    DailyLuckData.DailyLuckInfo dailyLuckInfo = DailyLuckData.getDefaultData(this).get(0);
                    DailyLuckNotification.show(this, dailyLuckInfo, null, null);
                } else {
                    for (UserBean user : listUsers) {
                        if (!user.isPush)
                            continue;
                        // A sole recipient's notification carries no name. The bean is UserUtil's
                        // shared one, so its name is left as it is.
                        String name = user.name;
                        if (count == 1) {
                            name = null;
                        }
                        DailyLuckNotification.show(this, user.getTodayDailyLuck(this), name, user.id);
                        Log.e("TodayService", "dailyLuck4");
                    }
                }
                // Today is marked as pushed after all the notifications are shown, so later polls
                // this day skip the push.
                WritePush(date);

            }

        }


    }

    public boolean isGoodComment() {
        // Reads the flag from the application-wide "config" file, not from this service's push
        // file.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getBoolean("good_comment", false);
    }

    public void WritePush(Date time) {
        SharedPreferences sp = getSharedPreferences("file_today_push", Context.MODE_PRIVATE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // One boolean per day, keyed by the yyyy-MM-dd string. Locale.US keeps the digits ASCII,
        // so WritePush and ReadPush build the same key.
        String keyName = simpleDateFormat.format(time);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, true);
        editor.commit();
        System.out.println("写入：" + keyName + "| true");
    }

    public boolean ReadPush(Date time) {
        SharedPreferences sp = getSharedPreferences("file_today_push", Context.MODE_PRIVATE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String keyName = simpleDateFormat.format(time);
        return sp.getBoolean(keyName, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling thread after its current sleep; the next start spawns a new one.
        pushThreadID = -1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class PushThread extends Thread{
        private int id = -1;
        public PushThread(int id){
            this.id = id;
        }

        @Override
        public void run() {
            // The ID is checked again after each sleep-and-work pass, and the thread sleeps first,
            // so its first check comes 45 seconds after start. Each step has its own try, so a
            // widget failure does not skip the push check.
            while (id == pushThreadID) {
                try {
                    Thread.sleep(45000);
                    try {
                        DailyLuckWidget.todayUpdate(TodayService.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        dailyLuck();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

}
