// Part of the billing stand-in (see IabHelper): the store is not served.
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
