/*
 * Posts a notification with id 0 that cannot be cleared and opens a given activity when tapped,
 * and cancels it again. OpenNotification creates the manager, so CloseNotification does nothing
 * until OpenNotification has run.
 */
package britenex.myClass;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class  BritenexNotification {

	NotificationManager nm;
	String ns = Context.NOTIFICATION_SERVICE;
	Notification notification;
	int icon = R.drawable.main_logo;
	CharSequence tickerText = "示例应用正在运行......";
	/**
	 * Taken once when the object is built, so every notification this object posts shows that
	 * time.
	 */
	long when = System.currentTimeMillis();

	public void  OpenNotification(WeakReference<Context> CurrentContext,WeakReference<Class<?>> CurrentActivity){
		// Both weak references must still point to live objects when this runs.
		nm = (NotificationManager) CurrentContext.get().getSystemService(ns);
		notification = new Notification(icon, tickerText, when);
		// FLAG_NO_CLEAR keeps a clear-all action from removing it.
		notification.flags = Notification.FLAG_NO_CLEAR;//不可取消的意思
		//切换到主界面的方法
		CharSequence contentTitle ="示例应用正在运行";
		CharSequence contentText = "示例应用网" ;
		Intent notificationIntent = new Intent(CurrentContext.get(), CurrentActivity.get());
		PendingIntent contentIntent = PendingIntent.getActivity(
				CurrentContext.get(),
				0,
				notificationIntent,PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(CurrentContext.get(), contentTitle, contentText,
				contentIntent);
		// Id 0 matches the id that CloseNotification cancels.
		nm.notify(0, notification);

	}

	public  void CloseNotification(){
		if (nm != null) {
			nm.cancel(0);
		}
	}

}
