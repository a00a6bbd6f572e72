/*
 * Shows an AdMob banner at once and adds an Adam banner seven seconds later in the same
 * RelativeLayout. Each constructor reads both keys and builds AdMob, then startThreadAdamAdView
 * schedules a one-shot Timer task. That task runs on the Timer's thread and posts to the
 * activity's UI thread, where the Adam view is built unless removeADView has already set
 * mIsDestory. removeADView sets that flag, cancels the timer and destroys whichever banners exist.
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

import java.util.Timer;
import java.util.TimerTask;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class BottomAdViewDelay extends RelativeLayout {
	private AdView mAdamView = null;
	private com.google.android.gms.ads.AdView	 mAdMobView = null;
	
	private String mAdamKey = null;
	private String mAdmobKey = null;
	
	/**
	 * Written by removeADView and read by the delayed UI task, which skips adding Adam once it is
	 * true.
	 */
	private boolean mIsDestory = false;
	
	/**
	 * Holds the most recent timer from startThreadAdamAdView; removeADView cancels only this one.
	 */
	private Timer mTimer = null;
	
	public BottomAdViewDelay(Activity act) {
		super(act);

		String[] keys = LibPreferences.getBottomKey(act.getApplicationContext());
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		initAdMobView(act);
		
		startThreadAdamAdView(act);
	}
	
	public BottomAdViewDelay(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String[] keys = LibPreferences.getBottomKey(context);
		mAdamKey = keys[0];
		mAdmobKey = keys[1];
		
		initAdMobView(context);
		// The context must be an Activity, since the delayed task needs runOnUiThread; any other
		// context makes this cast throw.
		startThreadAdamAdView((Activity)context);
	}
	
	public void startThreadAdamAdView(Activity act) {
		// A second call replaces mTimer, leaving the earlier timer out of reach of removeADView.
		mTimer = new Timer();
		final Activity eact = act;
		TimerTask mTask = new TimerTask() {
			
			@Override
			public void run() {
				// Views may only be changed on the UI thread, and the TimerTask runs on the
				// Timer's own thread, so the work is posted to the activity.
				eact.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (!mIsDestory) {
							// An Activity is always a Context, so this branch always runs. The
							// application context selects the logging overload.
							if (eact instanceof Context)
								initAdamView(eact.getApplicationContext());
							else
								initAdamView(eact);
						}
					}
				});
			}
		};
		// Scheduled once with no period, so the Adam view is added a single time.
		mTimer.schedule(mTask, 7000); // 7sec
	}
	
	/**
	 * The delayed task reaches this overload with the application context, so the Adam view is
	 * built on that context and its failures are logged.
	 */
	private void initAdamView(Context context) {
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
	        
	        AdRequest mAdmobRequest = new AdRequest.Builder().build();
	        mAdMobView.loadAd(mAdmobRequest);
		}
	}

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
		// The flag is set before cancelling, so a task already posted to the UI thread still sees
		// it and skips building Adam.
		mIsDestory = true;
		mTimer.cancel();
        if (mAdamView != null) {
        	mAdamView.destroy();
        	mAdamView = null;
        }
        
        // mAdMobView is null when the AdMob key was empty.
        if (mAdMobView != null) {
        	mAdMobView.destroy();
        	mAdMobView = null;
        }
    }
}
