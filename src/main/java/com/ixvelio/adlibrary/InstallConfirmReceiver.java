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
 * 앱 설치(PACKAGE_ADDED)를 받아, 광고에서 설치를 기다리던 코드의 앱이면 설치 통계를 보내고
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

		// 광고 클릭 때 저장한 코드 : 그 코드의 앱이 설치됐을 때만, 한 번 보고한다
		String pkg = intent.getData().getSchemeSpecificPart();
		String[] ready = LibPreferences.getInstallReadyCode(context);
		if (!ready[0].equals("") && isAppOfCode(context, pkg, ready[0])) {
			Statistics.doStatistics(context.getApplicationContext(), ready[0], "Install", ready[1]);
			LibPreferences.setInstallReadyCode(context, "", "");
		}

		// 서버 정보 없이 열린 화면(앱 리스트 null)은 갱신할 리스트가 없다
		if (mAppsDataList == null)
			return;

		// 설치된 앱이 리스트에 있으면 보유 리스트에 추가
		ArrayList<AppsData> installed = new ArrayList<AppsData>(mInstalledAppsDataList);
		for (AppsData data : mAppsDataList) {
			if (pkg.equals(data.getPackage()) && !installed.contains(data))
				installed.add(data);
		}
		mInstalledAppsDataList = installed;

		mListener.onAddApp(installed);
	}

	/**
	 * 패키지와 코드의 짝(CPM, Live CPM, 알림 : 같은 순서의 쉼표 목록)이나 앱 리스트에서 pkg가 code의 앱인지 본다.
	 */
	private boolean isAppOfCode(Context context, String pkg, String code) {
		String[][] pairs = { LibPreferences.getCPMPackageCode(context), LibPreferences.getLiveCPMPackageCode(context),
				LibPreferences.getAlertPackageCode(context) };
		for (String[] pair : pairs) {
			String[] paks = pair[0].split(",", -1);
			String[] codes = pair[1].split(",", -1);
			for (int i = 0; i < paks.length; i++) {
				if (paks[i].equals(pkg) && codes[i].equals(code))
					return true;
			}
		}
		if (mAppsDataList != null) {
			for (AppsData data : mAppsDataList) {
				if (pkg.equals(data.getPackage()) && code.equals(data.getCode()))
					return true;
			}
		}
		return false;
	}
}
