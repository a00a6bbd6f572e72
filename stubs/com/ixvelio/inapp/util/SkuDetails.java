// SKELETON billing stand-in (issue 8 completes it).
package com.ixvelio.inapp.util;

public class SkuDetails {
	private final String sku;

	public SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
