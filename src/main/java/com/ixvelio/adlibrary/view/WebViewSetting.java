/*
 * Static helpers that apply shared settings to a NonLeakingWebView and return the same instance.
 * Every variant enables JavaScript, a transparent background, overlay scrollbars, an app cache in
 * the app's cache directory, the default cache mode and high render priority. The main and exit
 * variants also switch to a software layer on Honeycomb and later.
 */
package com.ixvelio.adlibrary.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

public class WebViewSetting {

	
	/**
	 * The annotation silences lint about setLayerType, which exists only from API 11; the SDK_INT
	 * check keeps the call off older devices.
	 */
	@SuppressLint("NewApi")
	public static NonLeakingWebView settingMainWebView(Activity act, NonLeakingWebView wv) {
		final int deviceVersion = Build.VERSION.SDK_INT;
		if(deviceVersion >= Build.VERSION_CODES.HONEYCOMB) {
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Fully transparent, so the layout behind shows through.
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setJavaScriptEnabled(true);
		// The app cache gets its directory here and is switched on further down.
		wv.getSettings().setAppCachePath(act.getApplicationContext().getCacheDir().getAbsolutePath());
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    wv.getSettings().setAppCacheEnabled(true);
		return wv;
	}
	
	
	@SuppressLint("NewApi")
	public static NonLeakingWebView settingExitWebView(Activity act, NonLeakingWebView wv) {
		final int deviceVersion = Build.VERSION.SDK_INT;
		if(deviceVersion >= Build.VERSION_CODES.HONEYCOMB) {
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAppCachePath(act.getApplicationContext().getCacheDir().getAbsolutePath());
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setAppCacheEnabled(true);
		return wv;
	}
	
	/**
	 * Unlike the two variants above, this one and the middle variant keep the default layer type
	 * on every API level.
	 */
	@SuppressLint("NewApi")
	public static NonLeakingWebView settingFrontAdViewWebView(Activity act, NonLeakingWebView wv) {
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAppCachePath(act.getApplicationContext().getCacheDir().getAbsolutePath());
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setAppCacheEnabled(true);
		return wv;
	}
	
	@SuppressLint("NewApi")
	public static NonLeakingWebView settingMiddleAdViewWebView(Activity act, NonLeakingWebView wv) {
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAppCachePath(act.getApplicationContext().getCacheDir().getAbsolutePath());
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setAppCacheEnabled(true);
		return wv;
	}
	
}
