package predictor.disk;

import android.app.Application;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import predictor.disk.development.dailyluck.JobSchedulerService;

/**
 * The application. Its instance is the Context that helpers use when they have none of their own.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FeedbackAPI.init(this);
        JobSchedulerService.schedule(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The versionName of the installed package, "" when the package manager does not know it.
     */
    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
