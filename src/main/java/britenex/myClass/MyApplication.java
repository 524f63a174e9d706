/*
 * Application subclass that tracks the started activities, passes each to BritenexNotification,
 * and turns any uncaught exception into a restart. onCreate builds a PendingIntent for the welcome
 * activity and installs restartHandler; on a crash the handler schedules that intent one second
 * later and calls exit, which finishes the tracked activities, closes the notification and ends
 * the process.
 */
package britenex.myClass;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    PendingIntent restartIntent;
    /**
     * Holds strong references to the activities; they are only ever added here, and are released
     * when exit ends the process.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private BritenexNotification notification = new BritenexNotification();

    @Override
    public void onCreate() {
        super.onCreate();

        Intent intent = new Intent();
        //只启动包名的类
        intent.setClassName("britenex.ydniu",
                "britenex.android.WelcomeActivity");
        restartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        // restartHandler is already set at this point because field initialisers run before
        // onCreate.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
    }

    public Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // AlarmManager.RTC fires on wall-clock time without waking a sleeping device, so the
            // restart can come later than one second.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                    restartIntent); // 1秒钟后重启应用
            exit();
        }
    };

    public MyApplication() {
        instance = this;
    }

    public static MyApplication getInstance() {
        // The constructor stores itself when Android creates the application, so this fallback
        // only runs if getInstance is called before that.
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Called on every add, even when the activity is already in the list.
        notification.OpenNotification(new WeakReference<Context>(activity),
                new WeakReference<Class<?>>(activity.getClass()));
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        notification.CloseNotification();
        System.exit(0);
    }
}
