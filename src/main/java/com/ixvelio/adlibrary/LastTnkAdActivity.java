/*
 * Hosts a single Tnk interstitial ad. It passes the "username" extra to the session, prepares and
 * shows the ad, and finishes itself when the ad's close callback fires.
 */
package com.ixvelio.adlibrary;

import android.app.Activity;
import android.os.Bundle;

import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;

/**
 * 마지막 팝업 (LibStartCPMAdview.startTnkLastAdview) : 탱크 전면 광고를 띄우고, 닫히면 끝난다.
 */
public class LastTnkAdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TnkSession.setUserName(this, getIntent().getStringExtra("username"));
		TnkSession.prepareInterstitialAd(this, "__tnk_cpc__");
		TnkSession.showInterstitialAd(this, new TnkAdListener() {
			@Override
			public void onClose(int type) {
				finish();
			}
		});
	}
}
