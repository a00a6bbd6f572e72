// Stand-in for Cauly's banner view (the SDK is not served): a plain view that holds its settings
// and requests no ad.
package com.fsn.cauly;

import android.content.Context;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
	private CaulyAdInfo adInfo;
	private boolean destroyed;

	public CaulyAdView(Context context) {
		super(context);
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public CaulyAdInfo getAdInfo() {
		return adInfo;
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
	}

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
