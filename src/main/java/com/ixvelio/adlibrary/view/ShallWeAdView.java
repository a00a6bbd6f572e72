/*
 * Wraps a banner from the ad SDK in a RelativeLayout. Each constructor creates the banner, adds it
 * as the only child and attaches a listener that ignores the result; removeADView() destroys the
 * banner and empties the layout.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.jm.co.shallwead.sdk.ShallWeAdBannerListener;

public class ShallWeAdView extends RelativeLayout {

	private ShallWeAdBanner mShallWeAd;

	public ShallWeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShallWeAdView(context);
	}

	/**
	 * Because act's static type is Activity, Java picks the Activity overload of initShallWeAdView
	 * here.
	 */
	public ShallWeAdView(Activity act) {
		super(act);
		initShallWeAdView(act);
	}

	private void initShallWeAdView(Context context) {
		mShallWeAd = new ShallWeAdBanner(context);
		addView(mShallWeAd);
		mShallWeAd.setBannerListener(new ShallWeAdBannerListener() {
			@Override
			public void onShowBannerResult(boolean pResult) {}
		});
	}
	
	private void initShallWeAdView(Activity act) {
		mShallWeAd = new ShallWeAdBanner(act);
		addView(mShallWeAd);
		mShallWeAd.setBannerListener(new ShallWeAdBannerListener() {
			@Override
			public void onShowBannerResult(boolean pResult) {
				
			}
		});
	}
	
	/**
	 * Once the field is null, later calls do nothing, and this instance can't show a banner again.
	 */
	public void removeADView() {
		if (mShallWeAd != null) {
			mShallWeAd.destroy();
			removeAllViews();
			mShallWeAd = null;
		}
	}

}
