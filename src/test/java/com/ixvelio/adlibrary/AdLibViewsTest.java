/*
 * Exercises the library's screens under Robolectric: MainActivity's home, apps and exit flow, when
 * the front and middle full-screen ads open, which ad SDK views each banner builds from the stored
 * keys, the other-apps list views, and two popup ads. setUp fills one app and an alert that main()
 * passes to MainActivity as extras, so every test that builds MainActivity sees the same data.
 * Values written through LibPreferences before an activity is built decide what that activity
 * opens. The banner test reads the SDK views back by type and checks their destroy flags through
 * reflection.
 */
package com.ixvelio.adlibrary;

import static com.day.firstkiss.Host.confirm;
import static com.day.firstkiss.Host.idle;
import static com.day.firstkiss.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.day.firstkiss.Host;
import com.day.firstkiss.MainActivity;
import com.day.firstkiss.R;
import com.day.firstkiss.StageActivity;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.utils.LibStartCPMAdview;
import com.ixvelio.adlibrary.view.AdViewCauly;
import com.ixvelio.adlibrary.view.AdamAdView;
import com.ixvelio.adlibrary.view.AdamAdmobAdView;
import com.ixvelio.adlibrary.view.AdmobAdView;
import com.ixvelio.adlibrary.view.AdmobAdamAdView;
import com.ixvelio.adlibrary.view.BottomAdView;
import com.ixvelio.adlibrary.view.BottomAdViewDelay;
import com.ixvelio.adlibrary.view.BottomAdViewShallWeAdAdmob;
import com.ixvelio.adlibrary.view.MainOnlyAppListView;
import com.ixvelio.adlibrary.view.MainOnlyExitListView;
import com.ixvelio.adlibrary.view.ShallWeAdView;
import com.fsn.cauly.CaulyAdView;
import com.jm.co.shallwead.sdk.ShallWeAdBanner;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The library's screens as the game (and the maker's other apps) join them. */
@RunWith(RobolectricTestRunner.class)
public class AdLibViewsTest {
	private final Context mApp = RuntimeEnvironment.getApplication();
	private final ArrayList<AppsData> mApps = new ArrayList<AppsData>();
	/**
	 * The alert's content and url reappear later as the dialog message and as the ACTION_VIEW data
	 * after confirm, and its code becomes the waiting install code.
	 */
	private final AlertData mAlert = new AlertData();

	@Before
	public void setUp() {
		Host.setUp();
		mApps.add(new AppsData("com.example.adlib.app1", "A01", "G1"));
		mAlert.setCode("AL01");
		mAlert.setTitle("새 연애 게임 출시!");
		mAlert.setType("F");
		mAlert.setLinkType("A");
		mAlert.setContent("지금 만나 보세요!");
		mAlert.setUrl("market://details?id=com.example.adlib.alert");
		mAlert.setPackage("com.example.adlib.alert");
	}

	private ActivityController<MainActivity> main() {
		// Each call builds a new MainActivity with both extras and runs it through setup, so a
		// second call acts like a fresh launch.
		return Robolectric.buildActivity(MainActivity.class, new Intent(mApp, MainActivity.class)
				.putExtra("AppsList", mApps).putExtra("AlertData", mAlert)).setup();
	}

	@Test
	public void mainMenuSwitchesListsAndBackEndsInTheExitDialog() {
		// Without an advertising id, the device's ANDROID_ID stands in.
		Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
		MainActivity act = main().get();
		View home = act.findViewById(R.id.lay_home), apps = act.findViewById(R.id.lay_apps);
		assertEquals(View.VISIBLE, home.getVisibility());
		String homeUrl = shadowOf((WebView) act.findViewById(R.id.wv_home_list)).getLastLoadedUrl();
		assertTrue(homeUrl.startsWith("https://new.adserver.example/adlist/Main?Domain="));
		// The stored ANDROID_ID appears after the prefix wf: with 5f3a9c stored, the URL carries
		// Udid=wf5f3a9c.
		assertTrue(homeUrl.contains("&Udid=wf5f3a9c&"));

		// Clicking the apps button hides home, shows the apps layout and loads the apps list from
		// the same host.
		act.findViewById(R.id.btn_apps).performClick();
		assertEquals(View.GONE, home.getVisibility());
		assertEquals(View.VISIBLE, apps.getVisibility());
		assertTrue(shadowOf((WebView) act.findViewById(R.id.wv_app_list)).getLastLoadedUrl()
				.startsWith("https://new.adserver.example/adlist/Apps?"));

		// The first back only returns from apps to home and shows no dialog. The second back opens
		// the exit dialog, and the activity finishes only after btn_exit is pressed.
		act.onBackPressed();
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals(View.GONE, apps.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		act.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertTrue(shadowOf((WebView) exit.findViewById(R.id.wv_exit_adview)).getLastLoadedUrl()
				.startsWith("https://new.adlib.example/adlib/Other?"));
		assertFalse(act.isFinishing());
		exit.findViewById(R.id.btn_exit).performClick();
		assertFalse(exit.isShowing());
		assertTrue(act.isFinishing());
	}

	@Test
	public void frontAdOpensOncePerInstallAndItsResultBringsTheAlert() throws Exception {
		// With CPM codes and a timer stored before the build, MainActivity starts
		// FrontAdViewActivity for a result. That start is found only after idle(600).
		LibPreferences.setCPMCode(mApp, "C01,C02");
		LibPreferences.setCPMTimer(mApp, 3000);
		MainActivity act = main().get();
		idle(600);
		Intent front = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(FrontAdViewActivity.class.getName(), front.getComponent().getClassName());
		// The codes extra carries the stored CPM string unchanged.
		assertEquals("C01,C02", front.getStringExtra("codes"));

		FrontAdViewActivity ad = Robolectric.buildActivity(FrontAdViewActivity.class, front).setup().get();
		WebView page = (WebView) ad.findViewById(R.id.wv_adview);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://new.adserver.example/adlist/Front?"));
		// After the page has loaded, a link followed in it opens (without the timeout).
		WebViewClient client = shadowOf(page).getWebViewClient();
		// This started, finished, then started again with another URL sequence imitates a link
		// followed after the page has loaded. Closing then ends the ad with RESULT_OK.
		client.onPageStarted(page, "https://new.adserver.example/adlist/Front", null);
		client.onPageFinished(page, "https://new.adserver.example/adlist/Front");
		client.onPageStarted(page, "https://new.adserver.example/adlist/Detail", null);
		ad.findViewById(R.id.btn_close).performClick();
		assertTrue(ad.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());

		// Robolectric does not route results between separately built activities, so the ad's
		// result is handed to MainActivity here.
		shadowOf(act).receiveResult(front, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
		AlertDialog alert = null;
		for (int i = 0; i < 50 && alert == null; i++) { // the alert waits 2 s on a timer thread
			Thread.sleep(100);
			idle();
			alert = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals("지금 만나 보세요!", shadowOf(alert).getMessage());
		// After confirm, the alert's market URL opens through ACTION_VIEW, and AL01 becomes the
		// waiting install code, so a later install of its package can be reported.
		confirm();
		Intent link = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.example.adlib.alert", link.getDataString());
		assertEquals("AL01", LibPreferences.getInstallReadyCode(mApp)[0]);

		while (started(act) != null) ;
		// Once the earlier starts are drained, a second MainActivity built with the same stored
		// CPM codes starts nothing, which shows the front ad opens only once per install.
		MainActivity again = main().get();
		idle(600);
		assertNull(started(again));
	}

	@Test
	public void middleAdOpensOncePerSwitchDayOnlyWhileLiveCodesWait() {
		ActivityController<StageActivity> c = Robolectric.buildActivity(StageActivity.class).setup();
		StageActivity stage = c.get();
		// The literal string "null" as the live code counts as no live code waiting.
		LibPreferences.setLiveCPMCode(mApp, "null");
		stage.onStageNext(6); // day 7
		while (started(stage) != null) ;
		// The middle ad is decided on resume, so the test pauses, resumes and idles. With no live
		// code, nothing starts.
		c.pause().resume();
		idle(600);
		assertNull(started(stage));

		LibPreferences.setLiveCPMCode(mApp, "L01");
		// With L01 waiting, moving to day 12 and resuming starts MiddleAdViewActivity with codes
		// L01.
		stage.onStageNext(11); // day 12
		while (started(stage) != null) ;
		c.pause().resume();
		idle(600);
		Intent middle = shadowOf(stage).getNextStartedActivity();
		assertEquals(MiddleAdViewActivity.class.getName(), middle.getComponent().getClassName());
		assertEquals("L01", middle.getStringExtra("codes"));
		MiddleAdViewActivity ad = Robolectric.buildActivity(MiddleAdViewActivity.class, middle).setup().get();
		assertTrue(shadowOf((WebView) ad.findViewById(R.id.wv_adview)).getLastLoadedUrl()
				.startsWith("https://new.adserver.example/adlist/Middle?"));

		// A second resume on the same day starts nothing, so the middle ad opens once per switch
		// day.
		c.pause().resume();
		idle(600);
		assertNull(started(stage));
	}
	/** Each banner's SDK stand-in views with the key each was built from, in child order. */
	private static ArrayList<String> sdkViews(ViewGroup banner) {
		// Only direct children are inspected, and children of other types add no label. A banner
		// that nests its SDK views deeper therefore yields an empty list.
		ArrayList<String> keys = new ArrayList<String>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			View v = banner.getChildAt(i);
			if (v instanceof net.daum.adam.publisher.AdView)
				keys.add("adam:" + ((net.daum.adam.publisher.AdView) v).getClientId());
			else if (v instanceof com.google.android.gms.ads.AdView)
				keys.add("admob:" + ((com.google.android.gms.ads.AdView) v).getAdUnitId());
			else if (v instanceof CaulyAdView)
				keys.add("cauly:" + ((CaulyAdView) v).getAdInfo().getAppCode());
			else if (v instanceof ShallWeAdBanner)
				keys.add("shallwead");
		}
		return keys;
	}

	/**
	 * Each child must have a public isDestroyed method, or the reflective call throws. A banner
	 * with no children counts as all destroyed.
	 */
	private static boolean allDestroyed(ViewGroup banner) throws Exception {
		for (int i = 0; i < banner.getChildCount(); i++) {
			View v = banner.getChildAt(i); // every SDK stand-in view tells whether it was destroyed
			if (!(Boolean) v.getClass().getMethod("isDestroyed").invoke(v))
				return false;
		}
		return true;
	}

	@Test
	public void bannersBuildTheirSdkViewsFromTheStoredKeysAndRemoveDestroysThem() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LibPreferences.setCaulyKey(mApp, "cauly-key");
		// Each row gives the banner class, the labels expected with an Adam key, and the labels
		// expected with an empty Adam key. null means that case is not checked.
		Object[][] banners = { { BottomAdView.class, "adam:adam-key admob:admob-key", "admob:admob-key" },
				{ AdamAdmobAdView.class, "adam:adam-key admob:admob-key", "admob:admob-key" },
				{ AdmobAdamAdView.class, "admob:admob-key adam:adam-key", "admob:admob-key" },
				{ BottomAdViewDelay.class, "admob:admob-key", "admob:admob-key" }, // Adam comes 7 s later
				{ AdmobAdView.class, "admob:admob-key", null }, { AdamAdView.class, "adam:adam-key", null },
				{ BottomAdViewShallWeAdAdmob.class, "shallwead admob:admob-key", "shallwead admob:admob-key" },
				{ ShallWeAdView.class, "shallwead", null }, { AdViewCauly.class, "cauly:cauly-key", null } };
		for (Object[] b : banners) {
			Class<?> type = (Class<?>) b[0];
			// Round 0 stores "adam-key" and round 1 stores an empty Adam key. For example,
			// BottomAdView with an empty Adam key builds only the AdMob view.
			for (int adamEmpty = 0; adamEmpty < 2; adamEmpty++) {
				String expected = (String) b[1 + adamEmpty];
				if (expected == null)
					continue;
				LibPreferences.setBottomKey(mApp, adamEmpty == 0 ? "adam-key" : "", "admob-key");
				ViewGroup banner = (ViewGroup) type.getConstructor(Activity.class).newInstance(act);
				ArrayList<String> keys = sdkViews(banner);
				// Both lists are sorted, so the check ignores child order and compares only which
				// SDK views were built.
				java.util.Collections.sort(keys);
				ArrayList<String> want = new ArrayList<String>(java.util.Arrays.asList(expected.split(" ")));
				java.util.Collections.sort(want);
				assertEquals(type.getSimpleName(), want, keys);
				// Each listed class has a public removeADView; after that call, every child must
				// report that it was destroyed.
				type.getMethod("removeADView").invoke(banner);
				assertTrue(type.getSimpleName(), allDestroyed(banner));
			}
		}
	}

	@Test
	public void otherAppsListViewsOpenTheirListsExitDialogAndAppsWall() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Built with a null view and initialised with a null second argument. This view's apps
		// list loads from a different host than MainActivity's.
		MainOnlyAppListView only = new MainOnlyAppListView(act, (View) null);
		act.setContentView(only);
		only.initView(act, null, mApps, mAlert);
		only.findViewById(R.id.btn_apps).performClick();
		assertEquals(View.VISIBLE, only.findViewById(R.id.lay_apps).getVisibility());
		assertTrue(shadowOf((WebView) only.findViewById(R.id.wv_app_list)).getLastLoadedUrl()
				.startsWith("https://api.sample-ads.example/ads/Apps?"));
		// A plain Activity does not route back presses to the view, so they go through its
		// lifecycle interface: the first closes the apps layout and the second shows the exit
		// dialog.
		only.getLifeCycleInterface().onBackPressed(act);
		assertEquals(View.GONE, only.findViewById(R.id.lay_apps).getVisibility());
		only.getLifeCycleInterface().onBackPressed(act);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		MainOnlyExitListView exit = new MainOnlyExitListView(act, (View) null);
		exit.initView(act, mApps, mAlert);
		// The exit list view shows its dialog on the first back. Its other-apps button dismisses
		// the dialog and starts AppsWallActivity.
		exit.getLifeCycleInterface().onBackPressed(act);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_otherapp).performClick();
		assertFalse(dialog.isShowing());
		Intent wall = shadowOf(act).getNextStartedActivity();
		assertEquals(AppsWallActivity.class.getName(), wall.getComponent().getClassName());
		AppsWallActivity page = Robolectric.buildActivity(AppsWallActivity.class, wall).setup().get();
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_adview)).getLastLoadedUrl()
				.startsWith("https://new.adserver.example/adlist/Apps?"));
	}

	@Test
	public void tnkLastAndMiddlePopupsShowTnksInterstitial() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts LastTnkAdActivity with a username extra. That activity shows an alert dialog and
		// finishes once the dialog is dismissed.
		LibStartCPMAdview.startTnkLastAdview(act);
		Intent last = shadowOf(act).getNextStartedActivity();
		assertEquals(LastTnkAdActivity.class.getName(), last.getComponent().getClassName());
		assertNotNull(last.getStringExtra("username"));
		LastTnkAdActivity popup = Robolectric.buildActivity(LastTnkAdActivity.class, last).setup().get();
		AlertDialog tnk = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tnk.isShowing());
		tnk.dismiss();
		idle();
		assertTrue(popup.isFinishing());

		// The middle variant starts no activity. After idle(600) it shows its dialog in the given
		// activity, with the title "__tnk_cpc__".
		LibStartCPMAdview.startMiddleTNKAdview(act);
		idle(600);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("__tnk_cpc__", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
