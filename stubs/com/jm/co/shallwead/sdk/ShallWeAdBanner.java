// Stand-in for ShallWeAd's banner (the SDK is not served): a plain view that shows no ad.
package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class ShallWeAdBanner extends FrameLayout {
	private boolean destroyed;

	public ShallWeAdBanner(Context context) {
		super(context);
	}

	public void setBannerListener(ShallWeAdBannerListener listener) {
	}

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
