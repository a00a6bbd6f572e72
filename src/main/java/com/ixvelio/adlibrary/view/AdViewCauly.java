/*
 * Shows one Cauly banner inside a RelativeLayout. Either constructor reads the Cauly key from
 * LibPreferences and then calls initView. initView builds the ad info from that key, creates the
 * CaulyAdView, attaches a listener and adds the view as this layout's child. removeADView destroys
 * the banner and clears the field, so later calls do nothing.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.db.LibPreferences;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

public class AdViewCauly extends RelativeLayout {
	CaulyAdView mAdView;
	String mAdKey;
	
	public AdViewCauly(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// mAdKey must be set before initView runs, since the ad info is built from it.
		mAdKey = LibPreferences.getCaulyKey(context);
		initView(context);
	}
	
	public AdViewCauly(Activity act) {
		super(act);
		
		mAdKey = LibPreferences.getCaulyKey(act);
		initView(act);
	}
	
	private void initView(Context context) {
		// Cauly
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(mAdKey).effect("None").build();
        
        mAdView = new CaulyAdView(context);
        mAdView.setAdInfo(adInfo);
        
        // Every callback is empty, so load failures and landing-screen events have no effect here.
        mAdView.setAdViewListener(new CaulyAdViewListener() {
			
			@Override
			public void onShowLandingScreen(CaulyAdView ad) {
			}
			
			@Override
			public void onReceiveAd(CaulyAdView ad, boolean isChargeableAd) {
			}
			
			@Override
			public void onFailedToReceiveAd(CaulyAdView ad, int errorCode,
					String errorMessage) {
			}
			
			@Override
			public void onCloseLandingScreen(CaulyAdView ad) {
			}
		});
        
        addView(mAdView);
	}
	
	public void removeADView() {
        if (mAdView != null) {
        	mAdView.destroy();
        	mAdView = null;
        }
    }
}
