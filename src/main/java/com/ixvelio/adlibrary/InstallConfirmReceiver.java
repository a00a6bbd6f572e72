package com.ixvelio.adlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.http.Statistics;
import com.ixvelio.adlibrary.listener.InstallConfirmReceiverInterface;

import java.util.ArrayList;

/**
 * 앱 설치(PACKAGE_ADDED)를 받아, 광고에서 설치를 기다리던 코드의 설치 통계를 보내고
 * 보유한 앱 리스트를 갱신해 알린다.
 */
public class InstallConfirmReceiver extends BroadcastReceiver {
	private ArrayList<AppsData> mAppsDataList = null;
	private ArrayList<AppsData> mInstalledAppsDataList = null;
	private InstallConfirmReceiverInterface mListener = null;

	public InstallConfirmReceiver(ArrayList<AppsData> apps, ArrayList<AppsData> installedApps,
			InstallConfirmReceiverInterface listener) {
		mAppsDataList = apps;
		mInstalledAppsDataList = installedApps;
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
			return;

		// 광고 클릭 때 저장한 코드 : 한 번만 보고한다
		String[] ready = LibPreferences.getInstallReadyCode(context);
		if (!ready[0].equals("")) {
			Statistics.doStatistics(context.getApplicationContext(), ready[0], "Install", ready[1]);
			LibPreferences.setInstallReadyCode(context, "", "");
		}

		// 서버 정보 없이 열린 화면(앱 리스트 null)은 갱신할 리스트가 없다
		if (mAppsDataList == null)
			return;

		// 설치된 앱이 리스트에 있으면 보유 리스트에 추가
		String pkg = intent.getData().getSchemeSpecificPart();
		ArrayList<AppsData> installed = new ArrayList<AppsData>(mInstalledAppsDataList);
		for (AppsData data : mAppsDataList) {
			if (pkg.equals(data.getPackage()) && !installed.contains(data))
				installed.add(data);
		}
		mInstalledAppsDataList = installed;

		mListener.onAddApp(installed);
	}
}
