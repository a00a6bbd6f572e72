/*
 * Schedules and handles a daily wake-up alarm that refills the energy kept in Preferences and
 * posts a notification. setAlarm registers a repeating RTC_WAKEUP broadcast to this receiver at
 * HOUR:MINUTE. onReceive re-registers that alarm after boot, and on any other broadcast runs
 * generateNotification. That path tops up energy, stores tomorrow's alarm time, turns the screen
 * on for three seconds, plays the default notification sound and posts a notification that
 * launches the package's Intro activity.
 */
package com.day.firstkiss.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.day.firstkiss.R;
import com.day.firstkiss.db.Preferences;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TimeAlarmReceiver extends BroadcastReceiver {
	
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String ICON = "icon";
	public static final String PACKAGE_NAME = "packagename";
	public static final String ACTIVITY_NAME = "actname";
	
	static final int HOUR = 15;
	static final int MINUTE = 57;
	
	/**
	 * Held between wakeScreen and the timer task that releases it, and set back to null after
	 * release.
	 */
	private PowerManager.WakeLock sCpuWakeLock = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// AlarmManager alarms do not survive a reboot, so boot re-registers this one. The alarm's
		// own intent carries no action, so it takes the else branch.
		if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) { 
			setAlarm(context);
		} else {
			generateNotification(context, intent);
		}
	}
	
	public static void setAlarm(Context context) {
		PendingIntent pi = getIntent(context);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching PendingIntent first means repeated calls replace the alarm
		// instead of adding another one.
		manager.cancel(pi);
		manager.setRepeating(AlarmManager.RTC_WAKEUP, getNextNotiTime(), AlarmManager.INTERVAL_DAY, pi);
	}
	
	public static long getNextNotiTime() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = System.currentTimeMillis();
		calendar.setTimeInMillis(currentTime);
		calendar.set(Calendar.HOUR_OF_DAY, HOUR);
		calendar.set(Calendar.MINUTE, MINUTE);
		calendar.set(Calendar.SECOND, 0);
		// Example: at 10:00 the result is today at 15:57:00, while at 16:00 today's time has
		// passed, so it moves a day ahead. A lenient Calendar rolls the day over the year end.
		// Milliseconds keep their current value.
		if (currentTime > calendar.getTimeInMillis()) {
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
		}
		return calendar.getTimeInMillis();
	}
	
	public static long getNextNotiTimeForNext() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = System.currentTimeMillis();
		calendar.setTimeInMillis(currentTime);
		calendar.set(Calendar.HOUR_OF_DAY, HOUR);
		calendar.set(Calendar.MINUTE, MINUTE);
		calendar.set(Calendar.SECOND, 0);

		// Always a day ahead, even earlier in the day, so after an alarm fires the stored date
		// points to the next one.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
		return calendar.getTimeInMillis();
	}
	
	public static PendingIntent getIntent(Context context) {
		Intent intent = new Intent(context, TimeAlarmReceiver.class);
		intent.putExtra(TITLE, context.getString(R.string.app_name));
		intent.putExtra(MESSAGE, "열쇠가 충전되었어요!");
		
		intent.putExtra(ICON, R.drawable.icon72);
		intent.putExtra(PACKAGE_NAME, context.getPackageName());
		intent.putExtra(ACTIVITY_NAME, context.getPackageName() + ".Intro");
		// Request code 0 with FLAG_UPDATE_CURRENT makes setAlarm's cancel and set address one
		// PendingIntent, whose extras are refreshed on each call.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static void addEnergy(Context context) {
		
		long time = getNextNotiTime();
		
		long oldDate = Preferences.getNotiDate(context);
		
		// Acts only when no date is stored yet or the stored alarm time has passed, then stores
		// the next alarm time. For example, stored today 15:57 and now 16:10 tops up and stores
		// tomorrow 15:57, while now 15:00 changes nothing.
		if(oldDate == 0) {
			if(Preferences.getEnergy(context) < 5) {
				// Passes the gap to 5: energy 3 passes 2, and at 5 or more nothing is passed.
				int energy = 5 - Preferences.getEnergy(context);
				Preferences.setEnergy(context, energy);
			}
			
			Preferences.setNotiDate(context, time);
			
		} else if(oldDate < System.currentTimeMillis()) {
			// 날짜가 넘어감
			
			if(Preferences.getEnergy(context) < 5) {
				int energy = 5 - Preferences.getEnergy(context);
				Preferences.setEnergy(context, energy);
			}
			
			Preferences.setNotiDate(context, time);
		} 
	}

	public static void addEnergyCompulsion(Context context) {
		// Unlike addEnergy, this runs without checking the stored date.
		long time = getNextNotiTimeForNext();
		
		if(Preferences.getEnergy(context) < 5) {
			int energy = 5 - Preferences.getEnergy(context);
			Preferences.setEnergy(context, energy);
		}
		
		Preferences.setNotiDate(context, time);		
	}
	

	public void generateNotification(Context context, Intent intent) {
		addEnergyCompulsion(context);
		
		// Screen Wake
		wakeScreen(context);
		
		intent.getIntExtra(ICON, 0);
		String title = intent.getStringExtra(TITLE);
		String message = intent.getStringExtra(MESSAGE);
		
		String packageName = context.getPackageName();
		// The launch target is rebuilt from the package name rather than read from the
		// ACTIVITY_NAME extra.
		String activityName = packageName + ".Intro";
		
		Uri uriNoti = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, uriNoti);
		r.play();
		
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		Intent actIntent = new Intent(Intent.ACTION_MAIN);
		actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		mActivityManager.killBackgroundProcesses(packageName);
		
		ComponentName compName = new ComponentName(packageName, activityName);
		actIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		actIntent.setComponent(compName);
		
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, actIntent, 0);
		
		builder.setSmallIcon(R.drawable.icon72).setWhen(when).setContentTitle(title).setContentText(message).setTicker(message).setContentIntent(pIntent).setAutoCancel(true); 
		// The fixed id 0 means each alarm's notification replaces the previous one.
		notificationManager.notify(0, builder.build());
	}	
	
	private void wakeScreen(Context context) {
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
		// ON_AFTER_RELEASE keeps it on a while after the timed release.
		sCpuWakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "wakeScreen");
		sCpuWakeLock.acquire();
		releaseCpuLock();
	}
	
	private void releaseCpuLock() {
			
		// A one-shot timer: cancelled in its task, so its thread ends after the run.
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
            public void run() {
            	myTimer.cancel();
            	if(sCpuWakeLock != null) {
					sCpuWakeLock.release();
					sCpuWakeLock = null;
				}
            }
         };
         
        myTimer.schedule(myTask, 3000);
	}
}
