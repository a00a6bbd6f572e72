/*
 * Drives the ad library's setup from start to finish against a local AdServer that the JVM's HTTP
 * proxy properties route to. Intro fetches the settings, stores them in LibPreferences and opens
 * MainActivity with the apps list and alert as intent extras. Each test calls serve before
 * building any activity so that the proxy properties are already set. tearDown stops the server
 * and clears those properties so later tests run with no proxy. The last test follows
 * package-added broadcasts through MainActivity to the Statistics posts the server records.
 */
package com.ixvelio.adlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.day.firstkiss.Host;
import com.day.firstkiss.Intro;
import com.day.firstkiss.MainActivity;
import com.day.firstkiss.R;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/** Setup from the ad server stand-in (reached through the JVM's proxy setting) and install reports. */
@RunWith(RobolectricTestRunner.class)
public class AdLibSetupTest {
	private final Context mApp = RuntimeEnvironment.getApplication();
	private AdServer mServer;

	/**
	 * Port 0 lets the server take any free port; getPort reads the real one back for the proxy
	 * property, so the app's plain-http requests reach this loopback server.
	 */
	private void serve(File settings) throws Exception {
		mServer = new AdServer(0, settings);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
	}

	@After
	public void tearDown() {
		// mServer is still null if serve never ran or AdServer's constructor threw, and the check
		// keeps tearDown from failing on top of that error.
		if (mServer != null)
			mServer.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs Intro and returns the intent it opens MainActivity with. */
	private Intent runIntro() throws Exception {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// Real sleeps are used because the setup request goes over a socket to the server; with
		// 100 rounds of 100 ms the wait is about 10 seconds before the test fails.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			Host.idle();
			Intent next = shadowOf(intro).getNextStartedActivity();
			if (next != null) {
				// The first activity Intro starts must be MainActivity; any other target fails
				// here rather than being skipped.
				assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
				return next;
			}
		}
		throw new AssertionError("Intro did not open MainActivity");
	}

	@Test
	public void setupStoresTheServersChoicesAndHandsAppsAndAlertToMain() throws Exception {
		// The expected values below come from the default settings file: two apps in group G1,
		// alert AL01, CPM codes C01 and C02, and live code L01.
		serve(AdServer.defaultSettings());
		Intent main = runIntro();

		ArrayList<AppsData> apps = main.getParcelableArrayListExtra("AppsList");
		assertEquals(2, apps.size());
		assertEquals("G1", apps.get(0).getGroup());
		AlertData alert = main.getParcelableExtra("AlertData");
		assertEquals("AL01", alert.getCode());

		// CPM codes are stored joined by commas in the order the settings list them. The timers,
		// which the settings format sends as text (as in the file the third test writes), are
		// stored as numbers.
		assertEquals("C01,C02", LibPreferences.getCPMCode(mApp));
		assertEquals(3000, LibPreferences.getCPMTimer(mApp));
		assertEquals("L01", LibPreferences.getLiveCPMCode(mApp));
		assertEquals(2500, LibPreferences.getLiveCPMTimer(mApp));
		assertEquals("G1", LibPreferences.getGroupCode(mApp));
		assertEquals(1, LibPreferences.getDomain(mApp));
		assertEquals("1", LibPreferences.getBaseInfo(mApp)[0]);
		// With these settings, the stored bottom keys equal the app's own string resources, in the
		// order Adam key, then AdMob key.
		assertArrayEquals(new String[] { mApp.getString(R.string.app_adamKey), mApp.getString(R.string.app_admobKey) },
				LibPreferences.getBottomKey(mApp));
	}

	@Test
	public void withoutAnswerOrWithGarbageMainOpensWithoutAdData() throws Exception {
		// The server still answers with status 200 and a JSON content type, but the body is HTML.
		// Setup must then open Main with neither extra.
		File garbage = File.createTempFile("settings", ".html");
		garbage.deleteOnExit();
		Files.write(garbage.toPath(), "<html>점검 중</html>".getBytes("UTF-8"));
		serve(garbage);
		Intent main = runIntro();
		assertNull(main.getParcelableArrayListExtra("AppsList"));
		assertNull(main.getParcelableExtra("AlertData"));

		// After the stop, connections are refused. Intro still opens MainActivity, and the CPM
		// code reads "", so neither failed run stored anything.
		mServer.stop(); // the proxy port now refuses
		main = runIntro();
		assertNull(main.getParcelableArrayListExtra("AppsList"));
		assertNull(main.getParcelableExtra("AlertData"));
		assertEquals("", LibPreferences.getCPMCode(mApp));
	}

	@Test
	public void adsWithoutAPackageAreStillOffered() throws Exception {
		File settings = File.createTempFile("settings", ".json");
		settings.deleteOnExit();
		// The settings hold only the CPM and LiveCPM blocks. C01 has an empty Package and C02 has
		// no Package key, yet both codes are still stored.
		Files.write(settings.toPath(), ("{\"CPM\": {\"Timer\": \"3000\", \"Item\": {\"Sub\": [{\"Code\": \"C01\", \"Package\": \"\"}, {\"Code\": \"C02\"}]}},"
				+ " \"LiveCPM\": {\"Timer\": \"2500\", \"Item\": {\"Sub\": [{\"Code\": \"L01\", \"Package\": \"\"}]}}}").getBytes("UTF-8"));
		serve(settings);
		runIntro();
		assertEquals("C01,C02", LibPreferences.getCPMCode(mApp));
		assertEquals("L01", LibPreferences.getLiveCPMCode(mApp));
	}

	@Test
	public void installOfTheWaitingCodesAppReportsItOnceAndRefreshesTheList() throws Exception {
		serve(AdServer.defaultSettings());
		Host.setUp();
		ArrayList<AppsData> apps = new ArrayList<AppsData>();
		apps.add(new AppsData("com.example.adlib.app1", "A01", "G1"));
		apps.add(new AppsData("com.example.adlib.app2", "A02", "G1"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(mApp, MainActivity.class).putExtra("AppsList", apps)).setup().get();
		WebView home = (WebView) main.findViewById(R.id.wv_home_list);
		// The home list URL lists installed apps' codes in its Packages parameter, which is empty
		// while none of the apps is installed.
		assertTrue(shadowOf(home).getLastLoadedUrl().endsWith("&Packages=&Ver=1.1"));

		// Marks A01, with type MA, as the code waiting for an install.
		LibPreferences.setInstallReadyCode(mApp, "A01", "MA");
		// Another app's install reports nothing and the code keeps waiting.
		mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		Host.idle();
		// The broadcast for an unrelated package leaves A01 as the waiting code.
		assertEquals("A01", LibPreferences.getInstallReadyCode(mApp)[0]);

		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.adlib.app1";
		// The package is registered with the shadow PackageManager before the broadcast, so the
		// refreshed list can see that it is installed.
		shadowOf(mApp.getPackageManager()).installPackage(info);
		mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adlib.app1")));
		Host.idle();

		// After the matching install, the list reloads with Packages=A01, A01 is stored as
		// installed, and the waiting code is cleared.
		assertTrue(shadowOf(home).getLastLoadedUrl().endsWith("&Packages=A01&Ver=1.1"));
		assertEquals("A01", LibPreferences.getInstalledPkgCode(mApp));
		assertEquals("", LibPreferences.getInstallReadyCode(mApp)[0]);
		Map<String, String> stat = null;
		// The Statistics post arrives on its own thread, so this polls for it for up to 50 rounds
		// of 100 ms. The extra 500 ms below gives any duplicate post time to arrive before the
		// count of 1 is checked.
		for (int i = 0; i < 50 && stat == null; i++) {
			Thread.sleep(100);
			if (!mServer.getStatistics().isEmpty())
				stat = mServer.getStatistics().get(0);
		}
		Thread.sleep(500);
		assertEquals(1, mServer.getStatistics().size());
		assertEquals("A01", stat.get("AppCode"));
		assertEquals("Install", stat.get("StMode"));
		// StType carries the type stored with the waiting code, MA here.
		assertEquals("MA", stat.get("StType"));

		// A CPM ad's code is found through the stored package-code pairs.
		LibPreferences.setCPMPackageCode(mApp, "com.example.cpm1,com.example.cpm2", "C01,C02");
		// The package and code lists pair up by position, so com.example.cpm2 maps to C02. Here
		// the report happens with no PackageInfo installed for it.
		LibPreferences.setInstallReadyCode(mApp, "C02", "CP");
		mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.cpm2")));
		Host.idle();
		assertEquals("", LibPreferences.getInstallReadyCode(mApp)[0]);
		// The second post is awaited before index 1 is read, which would otherwise fail with an
		// out-of-range error.
		for (int i = 0; i < 50 && mServer.getStatistics().size() < 2; i++)
			Thread.sleep(100);
		assertEquals("C02", mServer.getStatistics().get(1).get("AppCode"));
	}
}
