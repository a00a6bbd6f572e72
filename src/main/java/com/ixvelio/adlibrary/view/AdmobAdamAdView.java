/*
 * Stacks an Adam banner and an AdMob banner in one RelativeLayout, with the Adam id from entry 0
 * and the AdMob unit id from entry 1 of the bottom-key array. Each constructor builds Adam first
 * and AdMob second. With no layout rules both children sit at the top-left, so the later AdMob
 * view is drawn over the Adam one. An empty key skips its network and leaves its field null, and
 * removeADView destroys whichever views exist.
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

public class AdmobAdamAdView extends RelativeLayout {
	private AdView mAdamView = null;
	/**
	 * Null when the AdMob key is empty and after removeADView.
	 */
	private com.google.android.gms.ads.AdView	 mAdMobView = null;

	private String mAdamKey = null;
	private String mAdmobKey = null;
	
	public AdmobAdamAdView(Activity act) {
		super(act);
		
		// Both keys come from one lookup; fewer than two entries would throw on the next lines.
		String[] keys = LibPreferences.getBottomKey(act.getApplicationContext());
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		// Adam is added before AdMob here, the reverse of AdamAdmobAdView, so AdMob ends up on
		// top.
		initAdamView(act);
		initAdMobView(act);
	}
	
	public AdmobAdamAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String[] keys = LibPreferences.getBottomKey(context);
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		initAdamView(context);
		initAdMobView(context);
	}
	
	private void initAdamView(Context context) {
		// An empty key adds no child and leaves mAdamView null; a null key would throw on equals.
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
					// Only the Context overload logs Adam failures; the Activity overload ignores
					// them.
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
	        
	        // One plain request is sent right after the view joins the layout.
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	/**
	 * Picked by the Activity constructor because act is an Activity.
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
	 * Either field may be null if its key was empty, so each is checked separately; clearing them
	 * makes a second call do nothing.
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
