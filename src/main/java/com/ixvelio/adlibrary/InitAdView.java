package com.ixvelio.adlibrary;

import android.app.Activity;

import com.ixvelio.adlibrary.listener.InitAdViewInterface;

// SKELETON: filled by the ad-library work.
public class InitAdView {
	private final Activity mAct;
	private final InitAdViewInterface mListener;

	public InitAdView(Activity act, InitAdViewInterface listener) {
		mAct = act;
		mListener = listener;
	}

	public void startInitAdView(String packageName, int domain, String adamKey, String admobKey) {
		mListener.onFailInitADView();
	}
}
