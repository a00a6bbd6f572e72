// Stand-in for ShallWeAd's banner listener (the SDK is not served).
package com.jm.co.shallwead.sdk;

public interface ShallWeAdBannerListener {
	void onShowBannerResult(boolean result);
}
