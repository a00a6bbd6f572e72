package com.ixvelio.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A WebView built on the application context, so a finished screen is not held by it. clear()
 * stops it, detaches it from its parent and destroys it.
 */
public class NonLeakingWebView extends WebView {

	public NonLeakingWebView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
	}

	public void clear() {
		stopLoading();
		setWebViewClient(null);
		setWebChromeClient(null);
		if (getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
		removeAllViews();
		destroy();
	}
}
