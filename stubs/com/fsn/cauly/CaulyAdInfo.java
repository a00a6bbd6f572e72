// Stand-in for Cauly's banner settings (the SDK is not served).
package com.fsn.cauly;

public class CaulyAdInfo {
	private final String appCode;

	CaulyAdInfo(String appCode) {
		this.appCode = appCode;
	}

	public String getAppCode() {
		return appCode;
	}
}
