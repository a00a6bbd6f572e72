/*
 * Splash screen that first fetches an ad id and then starts the ad library's setup with the app's
 * keys. When setup reports success, its alert data and app list are stored; on failure, nulls are
 * passed along instead. After a pause on a background thread, MainActivity opens with them as
 * extras. mDestroy, set in onDestroy, stops both the failure forwarding and the delayed launch.
 */
package com.day.firstkiss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvelio.adlibrary.InitAdView;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.listener.InitAdViewInterface;
import com.ixvelio.adlibrary.utils.LibUtils;

import java.util.ArrayList;

public class Intro extends Activity {

	/**
	 * Written on the main thread in onDestroy and read on the background thread in isIntro, so it
	 * is volatile.
	 */
	private volatile boolean mDestroy = false;

	/**
	 * Static, so it is shared across instances; it is reset to true on each creation.
	 */
	public static boolean MIDDLE = true;

	private ArrayList<AppsData> AppsList;
	private AlertData alertData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		MIDDLE = true;

		// Ad setup and saving the Cauly key happen only inside this callback, after the ad id
		// arrives.
		LibUtils.initAdId(this, new LibUtils.InitAdIdListener() {
			@Override
			public void onComplete(String adId) {
				InitAdView initAdView = new InitAdView(Intro.this,
						mInitAdViewInterface);
				initAdView
						.startInitAdView(getPackageName(), 1,
								getText(R.string.app_adamKey).toString(),
								getText(R.string.app_admobKey).toString());

				LibPreferences.setCaulyKey(Intro.this,
						getString(R.string.cauly_key));
			}
		});
	}

	InitAdViewInterface mInitAdViewInterface = new InitAdViewInterface() {
		@Override
		public void onSuccessInitADView(AlertData _alertData,
				ArrayList<AppsData> _AppsList) {

			// Kept in fields because the delayed thread in isIntro reads these fields, not its own
			// parameters.
			AppsList = _AppsList;
			alertData = _alertData;

			isIntro(_alertData, _AppsList);
		}

		@Override
		public void onFailInitADView() {
			Log.e("adview", "fail");
			// Failure reuses the success path with null data, so MainActivity receives null extras
			// in that case.
			if (!mDestroy)
				onSuccessInitADView(null, null);
		}
	};

	public void isIntro(AlertData _alertData, ArrayList<AppsData> _AppsList) {
		// Sleeps off the main thread so the splash stays visible. An interruption is swallowed,
		// and in that case MainActivity never opens. Nor does it once the player has left this
		// screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					if (mDestroy)
						return;

					Intent it = new Intent(Intro.this, MainActivity.class);
					it.putExtra("AppsList", AppsList);
					it.putExtra("AlertData", alertData);
					startActivity(it);
					finish();
				} catch (Exception e) {

				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDestroy = true;
	}

}
