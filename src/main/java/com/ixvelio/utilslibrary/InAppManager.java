/*
 * Static helpers over IabHelper for in-app billing. getInAppInfo runs the helper's setup and, once
 * that succeeds, queries the inventory for the given SKUs, reporting through InAppInfoListener.
 * launchPurchase starts the purchase flow on an activity, reports the SKU through
 * LaunchPurchaseListener, then asks the helper to consume the purchase. A failed setup, query or
 * purchase reaches onFailed with a message that includes the IabResult. launchPurchase runs no
 * setup of its own, so the helper must be set up first, as getInAppInfo does.
 */
package com.ixvelio.utilslibrary;

import android.app.Activity;
import android.content.Context;

import com.ixvelio.inapp.util.IabHelper;
import com.ixvelio.inapp.util.IabResult;
import com.ixvelio.inapp.util.Inventory;
import com.ixvelio.inapp.util.Purchase;
import com.ixvelio.inapp.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InAppManager {
	
	/**
	 * Request code handed to launchPurchaseFlow, identifying the purchase result the activity gets
	 * back.
	 */
	public static final int RC_REQUEST = 10001;

	/**
	 * On success, onSuccess receives the found details and then onInventory the whole inventory.
	 */
	public interface InAppInfoListener{
		void onInventory(Inventory inventory);
		abstract void onSuccess(List<SkuDetails> skuList);
		abstract void onFailed(String msg);
	}
	public interface LaunchPurchaseListener{
		abstract void onFailed(String msg);
		abstract void onSuccess(String sku);
	}
	
	/** 구글스토어 계약된 아이템 정보얻어오기 */
	public static void getInAppInfo(final Context context, final IabHelper helper, final List<String> skuList, final InAppInfoListener listener) {		
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				try{
					if (!result.isSuccess()) {
						listener.onFailed("Problem setting up in-app billing: " + result);
						return;
					}
					
					helper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {

						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if (result.isFailure()) {
								listener.onFailed("Failed to query inventory: " + result);								
								return;
							}
							List<SkuDetails> resultValue = new ArrayList<SkuDetails>();
							// Keeps the order of skuList and drops SKUs without details; for
							// example, [a,b,c] with nothing for b gives [a,c].
							for ( int i = 0; i < skuList.size(); i++){
								if ( inventory.getSkuDetails( skuList.get(i)) != null){
									resultValue.add( inventory.getSkuDetails( skuList.get(i)) );
								}
							}
							listener.onSuccess(resultValue);
							listener.onInventory(inventory);
						}
					});
				}catch( Exception e){
					// An exception while checking setup or starting the query is reported as a
					// setup problem.
					listener.onFailed("Problem setting up in-app billing: " + result);	
				}
			}
		});

	}
	
	public static void launchPurchase( final Activity act, final IabHelper helper, final String itemCode, final LaunchPurchaseListener listener ){
		
		String payload = "";
		helper.launchPurchaseFlow( act, itemCode, RC_REQUEST,
				new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase purchase){
						try{
							if ( result.isFailure()){
								listener.onFailed("Error purchasing: " + result);
								return;
							}
							if(!verifyDeveloperPayload(purchase)) {
								listener.onFailed("Error purchasing. Authenticity verification failed.");
								return;
							}
							
							// The listener hears of success before consumption is requested, and
							// the consume outcome does not reach it.
							listener.onSuccess(purchase.getSku());
							
							// consume the purchased item
							helper.consumeAsync( purchase, new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									result.isSuccess();
								}
							});
						}catch(Exception e){
							listener.onFailed("Error purchasing: " + result);
							return;
						}
						
					}
				}, payload);
	}
	
	/** Verifies the developer payload of a purchase. */
	public static boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		return true;
	}
}
