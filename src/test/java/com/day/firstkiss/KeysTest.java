/*
 * Checks the daily top-up of keys (energy). Starting MainActivity raises a count below five to
 * five at most once per day. The stored notification time marks that day and holds the next
 * trigger at 15:57. The same time is armed as a daily RTC_WAKEUP alarm. Firing that alarm tops up
 * and posts a notification that opens Intro, and a boot broadcast arms the alarm again.
 */
package com.day.firstkiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.util.TimeAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * setEnergy is given the difference n minus the current count, which lands the count on n when
	 * the call adds its argument; from 5, keys(2) passes -3.
	 */
	private void keys(int n) {
		Preferences.setEnergy(app, n - Preferences.getEnergy(app));
	}

	/**
	 * A full setup of MainActivity runs the start-time top-up and alarm scheduling.
	 */
	private void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void belowFiveIsToppedUpOnceADayOnStart_andTheDailyAlarmIsSet() {
		keys(2);
		start();
		assertEquals(5, Preferences.getEnergy(app));
		long next = Preferences.getNotiDate(app);
		// The stored time must be ahead of now, on the next 15:57.
		assertTrue(next > System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(next);
		assertEquals(15, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(57, c.get(Calendar.MINUTE));

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 시각은 부를 때마다 다시 구해 밀리초가 다를 수 있다
		assertEquals(next, alarm.getTriggerAtMs(), 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// 같은 날 다시 시작: 그대로
		keys(1);
		start();
		assertEquals(1, Preferences.getEnergy(app));
		// 날짜가 넘어감: 다시 5개
		Preferences.setNotiDate(app, System.currentTimeMillis() - 1000);
		start();
		assertEquals(5, Preferences.getEnergy(app));
		// 5개 이상은 건드리지 않음
		keys(8);
		Preferences.setNotiDate(app, System.currentTimeMillis() - 1000);
		start();
		assertEquals(8, Preferences.getEnergy(app));
	}

	@Test
	public void dailyAlarmTopsUpAndItsNotificationOpensTheGame() throws Exception {
		start();
		keys(0);
		// Sends the alarm's PendingIntent directly, and the idle delivers the broadcast before the
		// count is read.
		alarms.getNextScheduledAlarm().operation.send();
		Host.idle();
		assertEquals(5, Preferences.getEnergy(app));

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("열쇠가 충전되었어요!", shadowOf(n).getContentText());
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
		// getSavedIntent reads the intent wrapped in the notification's content PendingIntent.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intro.class.getName(), open.getComponent().getClassName());

		// 알람으로 받은 날은 시작해도 더 받지 않음
		keys(1);
		start();
		assertEquals(1, Preferences.getEnergy(app));
	}

	@Test
	public void bootReArmsTheAlarm() {
		// The boot broadcast must arm an alarm whose PendingIntent targets TimeAlarmReceiver. Its
		// time must be within one second of getNextNotiTime and it must repeat daily.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(TimeAlarmReceiver.getNextNotiTime(), alarm.getTriggerAtMs(), 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(TimeAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
