// Stand-in for Cauly's banner settings (the SDK is not served).
package com.fsn.cauly;

public class CaulyAdInfo {
	private final String appCode;
	private final String effect;

	CaulyAdInfo(String appCode, String effect) {
		this.appCode = appCode;
		this.effect = effect;
	}

	public String getAppCode() {
		return appCode;
	}

	public String getEffect() {
		return effect;
	}
}
