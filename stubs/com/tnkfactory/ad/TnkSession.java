// Stand-in for Tnk's offer-wall and interstitial SDK (not served; its service is an ad host).
// The offer list and the interstitial are plain dialogs with no offers, and the point service
// holds no points, so a withdrawal returns 0 (only a test, code in src/test, may put some in points).
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TnkSession {
	private static String userName;
	private static String preparedPlacement;
	static int points = 0;

	public static void applicationStarted(Context context) {
	}

	public static void setUserName(Context context, String name) {
		userName = name;
	}

	public static void showAdList(Context context, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage("No offers").setPositiveButton("OK", null).show();
	}

	public static void withdrawPoints(Context context, String itemName, String userId, boolean blockCheaters,
			ServiceCallback callback) {
		int withdrawn = points;
		points = 0;
		callback.onReturn(context, Integer.valueOf(withdrawn));
	}

	public static void prepareInterstitialAd(Activity activity, String placement) {
		preparedPlacement = placement;
	}

	public static void showInterstitialAd(Activity activity) {
		showInterstitialAd(activity, null);
	}

	/** The listener hears onClose when the popup is closed. */
	public static void showInterstitialAd(Activity activity, final TnkAdListener listener) {
		if (preparedPlacement == null)
			return;
		new AlertDialog.Builder(activity).setTitle(preparedPlacement).setMessage(userName).setPositiveButton("OK", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (listener != null)
							listener.onClose(TnkAdListener.CLOSE_SIMPLE);
					}
				}).show();
		preparedPlacement = null;
	}
}
