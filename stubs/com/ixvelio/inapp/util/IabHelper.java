// Stand-in for the store's in-app billing helper (the billing service is not served here).
// Setup works and the inventory lists every requested item, but no store takes payment: a
// purchase always answers unpaid. Only a test (code in src/test) may set paidByTest, which no
// main code reaches, to make purchases answer paid.
package com.ixvelio.inapp.util;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	static boolean paidByTest = false;
	private boolean mSetupDone = false;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		mSetupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		if (!mSetupDone) {
			listener.onQueryInventoryFinished(new IabResult(6, "Billing helper is not set up."), null);
			return;
		}
		Inventory inventory = new Inventory();
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus)
				inventory.skuMap.put(sku, new SkuDetails(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		if (!paidByTest) {
			listener.onIabPurchaseFinished(new IabResult(3, "Unpaid: no store takes payment here."), null);
			return;
		}
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku, extraData));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume."));
	}
}
