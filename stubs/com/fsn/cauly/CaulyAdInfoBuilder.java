// Stand-in for Cauly's settings builder (the SDK is not served).
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
	private final String appCode;
	private String effect = "None";

	public CaulyAdInfoBuilder(String appCode) {
		this.appCode = appCode;
	}

	public CaulyAdInfoBuilder effect(String effect) {
		this.effect = effect;
		return this;
	}

	public CaulyAdInfo build() {
		return new CaulyAdInfo(appCode, effect);
	}
}
