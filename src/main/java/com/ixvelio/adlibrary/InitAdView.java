package com.ixvelio.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.http.HttpManager;
import com.ixvelio.adlibrary.http.JSONHandler;
import com.ixvelio.adlibrary.listener.InitAdViewInterface;
import com.ixvelio.adlibrary.utils.LibUtils;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 광고 서버에서 앱의 설정(알림, CPM, 라이브 CPM, 앱 리스트)을 받아 저장한다.
 * 네트워크를 쓰므로 작업 스레드에서 호출하고, 결과도 그 스레드에서 listener로 알린다.
 */
public class InitAdView {
	private Activity mAct = null;
	private InitAdViewInterface mListener = null;

	public InitAdView(Activity act, InitAdViewInterface listener) {
		mAct = act;
		mListener = listener;
	}

	/**
	 * @param packageName	: 앱 패키지명
	 * @param domain		: 레이아웃 도메인 (0 기본, 1 day, 2 quiz_king)
	 * @param adamKey		: 하단 Adam 키
	 * @param admobKey		: 하단 AdMob 키
	 */
	public void startInitAdView(String packageName, int domain, String adamKey, String admobKey) {
		Context context = mAct.getApplicationContext();
		LibPreferences.setDomain(context, domain);
		LibUtils.bottomAdInit(context, adamKey, admobKey);

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperatorName();

		Properties pro = new Properties();
		pro.put("Package", packageName);
		pro.put("Domain", String.valueOf(domain));
		pro.put("Operator", operator);
		pro.put("Udid", LibUtils.getUuid(context));
		pro.put("OS", "Android");
		pro.put("Ver", "1.1");

		JSONHandler handler;
		try {
			String res = HttpManager.doPost(context, "http://new.adlib.example/adlib/InitAdView", pro, null);
			handler = new JSONHandler(res, JSONHandler.ParseMode.INIT_ADVIEW);
		} catch (Exception e) {
			// 서버에 닿지 않거나 응답을 읽을 수 없음
			e.printStackTrace();
			mListener.onFailInitADView();
			return;
		}

		LibPreferences.setRefreshTime(context, handler.getRefreshTime());
		LibPreferences.setBaseInfo(context, String.valueOf(domain), operator);

		ArrayList<AppsData> apps = handler.getAppsList();
		if (apps.size() != 0) {
			LibPreferences.setGroupCode(context, apps.get(0).getGroup());
		}

		LibUtils.selectCPMPackage(mAct, handler.getCPMList());
		LibUtils.selectLiveCPMPackage(mAct, handler.getLiveCPMList());
		AlertData alertData = LibUtils.selectAlertData(mAct, handler.getAlertList());

		mListener.onSuccessInitADView(alertData, apps);
	}
}
