/*
 * Stacks an AdMob banner and an Adam banner in one RelativeLayout, taking the Adam id from entry 0
 * and the AdMob unit id from entry 1 of the bottom-key array. Each constructor reads both keys and
 * then builds AdMob before Adam. With no layout rules both children sit at the top-left, and the
 * later Adam view is drawn over the AdMob one. An empty key skips its network and leaves its field
 * null, and removeADView destroys whichever views exist.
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

public class AdamAdmobAdView extends RelativeLayout {
	/**
	 * Null until initAdamView runs with a non-empty key, and again after removeADView.
	 */
	private AdView mAdamView = null;
	private com.google.android.gms.ads.AdView	 mAdMobView = null;

	private String mAdamKey = null;
	private String mAdmobKey = null;
	
	public AdamAdmobAdView(Activity act) {
		super(act);
		
		// Both keys come from one lookup; an array with fewer than two entries makes the next
		// lines throw.
		String[] keys = LibPreferences.getBottomKey(act.getApplicationContext());
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		// Swapping these two calls swaps the child order and so which banner is drawn on top.
		initAdMobView(act);
		initAdamView(act);
	}
	
	public AdamAdmobAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String[] keys = LibPreferences.getBottomKey(context);
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		initAdMobView(context);
		initAdamView(context);
	}
	
	private void initAdamView(Context context) {
		// An empty key leaves mAdamView null and adds no child; a null key would throw here, since
		// equals is called on it.
		if (!mAdamKey.equals("")) {
			mAdamView = new AdView(context);
			mAdamView.setClientId(mAdamKey);
			mAdamView.setRequestInterval(12);
			mAdamView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
			mAdamView.setAdCache(false);
			mAdamView.setVisibility(AdView.VISIBLE);
			addView(mAdamView);
			
			mAdamView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
				
				@Override
				public void OnAdLoaded() {
				}
			});
	
			mAdamView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
	
				@Override
				public void OnAdFailed(AdError errCode, String errMessage) {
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
	        
	        // A plain request with no targeting is sent once, right after the view is attached.
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	/**
	 * Chosen by the Activity constructor; unlike the Context overload it sets no loaded listener
	 * and does not log failures.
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
	
	/**
	 * Each view is checked on its own because either may be null when its key was empty; nulling
	 * the fields makes repeat calls do nothing.
	 */
	public void removeADView() {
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
