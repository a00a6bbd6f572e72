package com.day.firstkiss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a test (shared/gaps.md, host notes): media info for every sound, the phone
 * permission the game reads the device id with, and running the main looper.
 */
public class Host {
	public static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
