/*
 * Builds a bottom banner strip that stacks a ShallWeAd banner and, when an AdMob key is stored, an
 * AdMob smart banner inside one RelativeLayout. Each constructor reads the AdMob unit key and then
 * randomly picks which banner is added first. removeADView later destroys both banners and drops
 * the references.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.db.LibPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.jm.co.shallwead.sdk.ShallWeAdBannerListener;

public class BottomAdViewShallWeAdAdmob extends RelativeLayout{
	
	private ShallWeAdBanner mShallWeAd;
	private AdView mAdMobView = null;
	
	private String mAdmobKey = null;
	
	public BottomAdViewShallWeAdAdmob(Activity act) {
		super(act);
		
		// Element 1 of the stored bottom key pair is the AdMob unit id. An empty string here makes
		// both initAdMobView overloads skip AdMob entirely, so only the ShallWeAd banner is added.
		mAdmobKey = LibPreferences.getBottomKey(act.getApplicationContext())[1];
		// rand runs from 0 to 9. Values 3 to 9 (7 in 10) add AdMob first, and 0 to 2 (3 in 10) add
		// ShallWeAd first. Neither child has layout rules, and RelativeLayout draws later children
		// over earlier ones, so this order decides which banner sits on top.
		int rand = (int)(Math.random() * 10);
		if(rand > 2) {
			// With an Activity argument these calls resolve to the Activity overloads further
			// down, while the Context constructor uses the Context ones; both pairs do the same
			// work.
			initAdMobView(act);
			initShallWeAdView(act);
		} else {
			initShallWeAdView(act);
			initAdMobView(act);
		}
	}
	
	public BottomAdViewShallWeAdAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mAdmobKey = LibPreferences.getBottomKey(context)[1];
		int rand = (int)(Math.random() * 10);
		if(rand > 2) {
			initAdMobView(context);
			initShallWeAdView(context);
		} else {
			initShallWeAdView(context);
			initAdMobView(context);
		}
	}
	
	private void initShallWeAdView(Context context) {
		mShallWeAd = new ShallWeAdBanner(context);
		addView(mShallWeAd);
		mShallWeAd.setBannerListener(new ShallWeAdBannerListener() {
			
			@Override
			public void onShowBannerResult(boolean pResult) {
			}
		});
	}
	
	private void initAdMobView(Context context) {
		if(!mAdmobKey.equals("")) {
			mAdMobView = new AdView(context);
			
			mAdMobView.setAdUnitId(mAdmobKey);
			mAdMobView.setAdSize(AdSize.SMART_BANNER);
			
			mAdMobView.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdLeftApplication() {
				}
			});
			
			addView(mAdMobView);
			// The request is sent only after the view is configured and attached. With no key,
			// mAdMobView stays null, and removeADView skips it.
			mAdMobView.loadAd(new AdRequest.Builder().build());
		}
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
	
	private void initAdMobView(Activity act) {
		if(!mAdmobKey.equals("")) {
			mAdMobView = new AdView(act);
			
			mAdMobView.setAdUnitId(mAdmobKey);
			mAdMobView.setAdSize(AdSize.SMART_BANNER);
			
			mAdMobView.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdLeftApplication() {
				}
			});
			
			addView(mAdMobView);
			mAdMobView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	public void removeADView() {
		if(mShallWeAd != null) {
			// Each banner is destroyed and its field set to null, so a second call finds nulls and
			// does nothing. The destroyed views are not removed as children of this layout.
			mShallWeAd.destroy();
			mShallWeAd = null;
		}
		if(mAdMobView != null) {
			mAdMobView.destroy();
			mAdMobView = null;
		}
	}

}
