package com.ixvelio.adlibrary;

import android.content.Intent;
import android.os.Bundle;

import com.ixvelio.adlibrary.view.WebViewSetting;

/**
 * 앱 실행 전면 광고 (LibStartCPMAdview.startFrontAdview, 요청 4839).
 * 닫으면(또는 로딩 시간 초과) RESULT_OK로 끝나고, 부른 화면은 알림 배너를 띄운다.
 */
public class FrontAdViewActivity extends AdWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 서버 정보 없이 시작된 경우 광고를 띄우지 않는다
		if (!getIntent().getBooleanExtra("isData", false)) {
			onClose();
			return;
		}
		mWvAdview = WebViewSetting.settingFrontAdViewWebView(this, setupAdPage(true));
		mWvAdview.loadUrl(adPageUrl("Front", "Codes", getIntent().getStringExtra("codes")));
	}

	@Override
	protected void onClose() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		onClose();
	}
}
