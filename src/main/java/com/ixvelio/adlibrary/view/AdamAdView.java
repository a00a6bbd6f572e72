/*
 * Shows one Adam banner inside a RelativeLayout, using the first entry of the bottom-key array
 * from LibPreferences as its client id. Both constructors read the key and then build and add the
 * view. removeADView destroys it and nulls the field, so repeat calls do nothing.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.db.LibPreferences;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class AdamAdView extends RelativeLayout {
	private AdView mAdamView = null;

	private String mAdamKey = null;
	
	public AdamAdView(Activity act) {
		super(act);
		
		// The key lookup gets the application context, while the banner itself is built on the
		// activity.
		mAdamKey = LibPreferences.getBottomKey(act.getApplicationContext())[0];
		// Because act is an Activity, the Activity overload is chosen here, so this path installs
		// a failure listener that does nothing.
		initAdamView(act);
	}
	
	public AdamAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mAdamKey = LibPreferences.getBottomKey(context)[0];
		initAdamView(context);
	}
	
	private void initAdamView(Context context) {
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
				// Only views built through the Context constructor log failures.
				Log.e("AA","errMessage = "+errMessage);
			}

		});
	}
	
	private void initAdamView(Activity act) {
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
	
	public void removeADView() {
        if (mAdamView != null) {
        	mAdamView.destroy();
        	mAdamView = null;
        }
    }
}
