/*
 * Shows one AdMob banner in a RelativeLayout, using entry 1 of the bottom-key array as its ad unit
 * id. Each constructor reads that key and builds the view; when the key is empty nothing is added
 * and the layout stays empty. removeADView destroys the banner if present and nulls the field.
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

public class AdmobAdView extends RelativeLayout {
	private AdView	 mAdMobView = null;
	
	private String mAdmobKey = null;
	
	public AdmobAdView(Activity act) {
		super(act);
		
		// Entry 1 is read, so getBottomKey must return at least two entries.
		mAdmobKey = LibPreferences.getBottomKey(act.getApplicationContext())[1];
		// act is an Activity, so the Activity overload runs; its body matches the Context one.
		initAdMobView(act);
	}
	
	public AdmobAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mAdmobKey = LibPreferences.getBottomKey(context)[1];
		
		initAdMobView(context);
	}
	
	private void initAdMobView(Context context) {
		// An empty key skips building the view; a null key would throw, since equals is called on
		// it.
		if (!mAdmobKey.equals("")) {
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
	        // The view is attached before loadAd is called, so it is already in the layout when
	        // the request goes out.
	        addView(mAdMobView);
	        
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	private void initAdMobView(Activity act) {
		if (!mAdmobKey.equals("")) {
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
	        
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}
	
	public void removeADView() {
        // mAdMobView stays null when the key was empty, so this check also covers that case.
        if (mAdMobView != null) {
        	mAdMobView.destroy();
        	mAdMobView = null;
        }
    }
}
