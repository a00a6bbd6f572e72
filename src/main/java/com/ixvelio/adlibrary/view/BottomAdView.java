/*
 * Shows an Adam banner and an AdMob banner together in one RelativeLayout, picking their stacking
 * order at random on each construction. Keys come from entries 0 (Adam) and 1 (AdMob) of the
 * bottom-key array; an empty key skips that network and leaves its field null. Neither view has
 * layout rules, so whichever is added second is drawn over the first. removeADView destroys
 * whichever views exist and clears their fields.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.db.LibPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class BottomAdView extends RelativeLayout {
	private AdView mAdamView = null;
	private com.google.android.gms.ads.AdView	 mAdMobView = null;

	private String mAdamKey = null;
	private String mAdmobKey = null;
	
	public BottomAdView(Activity act) {
		super(act);
		
		// Entries 0 and 1 are read, so the array needs at least two.
		String[] keys = LibPreferences.getBottomKey(act.getApplicationContext());
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		// random order: AdMob is added first most of the time
		int ran = (int) (Math.random() * 10);
		// ran is 0 to 9. Values 3 to 9 (seven of ten) add AdMob first, so Adam is drawn on top,
		// and 0 to 2 (three of ten) do the reverse. For example, Math.random() of 0.25 gives 2 and
		// builds Adam first.
		if (ran > 2) {
			initAdMobView(act);
			initAdamView(act);
		} else {
			initAdamView(act);
			initAdMobView(act);
		}
	}
	
	public BottomAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String[] keys = LibPreferences.getBottomKey(context);
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		// This constructor draws its own number with the same seven-to-three split, so views
		// inflated from XML are ordered at random too.
		int ran = (int) (Math.random() * 10);
		if (ran > 2) {
			initAdMobView(context);
			initAdamView(context);
		} else {
			initAdamView(context);
			initAdMobView(context);
		}
	}
	
	private void initAdamView(Context context) {
		// An empty key adds nothing; a null key would throw on equals.
		if (!mAdamKey.equals("")) {
			mAdamView = new AdView(context);
			mAdamView.setClientId(mAdamKey);
			mAdamView.setRequestInterval(12);
			mAdamView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
			mAdamView.setAdCache(false);
			mAdamView.setVisibility(AdView.VISIBLE);
			addView(mAdamView);
	
			mAdamView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
	
				@Override
				public void OnAdFailed(AdError errCode, String errMessage) {
					// Only the Context overload logs Adam failures.
					Log.e("","errMessage = "+errMessage);
				}
	
			});
		}
	}
	
	private void initAdMobView(Context context) {
		if (!mAdmobKey.equals("")) {
			mAdMobView = new com.google.android.gms.ads.AdView(context);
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
	        
	        // A single plain request is sent after the view is attached.
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	/**
	 * Chosen when the Activity constructor runs; it builds the same view but ignores failures.
	 */
	private void initAdamView(Activity act) {
		if (!mAdamKey.equals("")) {
			mAdamView = new AdView(act);
			mAdamView.setClientId(mAdamKey);
			mAdamView.setRequestInterval(12);
			mAdamView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
			mAdamView.setAdCache(false);
			mAdamView.setVisibility(AdView.VISIBLE);
			addView(mAdamView);
	
			mAdamView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
	
				@Override
				public void OnAdFailed(AdError errCode, String errMessage) {
				}
	
			});
		}
	}
	
	private void initAdMobView(Activity act) {
		if (!mAdmobKey.equals("")) {
			mAdMobView = new com.google.android.gms.ads.AdView(act);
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
	        
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	public void removeADView() {
        // Either view can be null when its key was empty, and the fields are cleared so a second
        // call does nothing.
        if (mAdamView != null) {
        	mAdamView.destroy();
        	mAdamView = null;
        }
        
        if (mAdMobView != null) {
        	mAdMobView.destroy();
        	mAdMobView = null;
        }
    }
}
