package com.ixvelio.adlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.listener.InstallConfirmReceiverInterface;

import java.util.ArrayList;

// SKELETON: filled by the ad-library work.
public class InstallConfirmReceiver extends BroadcastReceiver {
	public InstallConfirmReceiver(ArrayList<AppsData> apps, ArrayList<AppsData> installedApps,
			InstallConfirmReceiverInterface listener) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
