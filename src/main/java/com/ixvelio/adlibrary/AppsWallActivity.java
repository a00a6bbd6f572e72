package com.ixvelio.adlibrary;

import android.os.Bundle;
import android.view.View;

import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.view.WebViewSetting;

import java.util.ArrayList;

/**
 * 다른 앱 보기 (종료 팝업의 btn_otherapp) : 받은 앱 리스트 중 설치된 앱을 빼고 보여주는 앱 리스트 페이지.
 */
public class AppsWallActivity extends AdWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWvAdview = WebViewSetting.settingMainWebView(this, setupAdPage(false));

		ArrayList<AppsData> appsList = getIntent().getParcelableArrayListExtra("AppsList");
		if (appsList == null) {
			findViewById(R.id.progress).setVisibility(View.GONE);
			return;
		}
		mWvAdview.loadUrl(adPageUrl("Apps", "Packages",
				LibUtils.addParamPackage(LibUtils.selectAppsPackage(this, appsList))));
	}
}
