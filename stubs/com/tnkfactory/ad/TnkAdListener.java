// Stand-in for Tnk's interstitial listener (the SDK is not served).
package com.tnkfactory.ad;

public interface TnkAdListener {
	int CLOSE_SIMPLE = 0;

	void onClose(int type);
}
