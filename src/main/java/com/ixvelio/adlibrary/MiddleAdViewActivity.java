package com.ixvelio.adlibrary;

import android.os.Bundle;

import com.ixvelio.adlibrary.view.WebViewSetting;

/**
 * 중간 광고 : 관련 앱 설치 팝업 (LibStartCPMAdview.startMiddleAdview, 라이브 CPM 코드).
 */
public class MiddleAdViewActivity extends AdWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWvAdview = WebViewSetting.settingMiddleAdViewWebView(this, setupAdPage(true));
		mWvAdview.loadUrl(adPageUrl("Middle", "Codes", getIntent().getStringExtra("codes")));
	}
}
