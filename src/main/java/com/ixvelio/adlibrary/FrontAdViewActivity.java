package com.ixvelio.adlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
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
		setContentView(R.layout.layout_cpm_adview);

		String codes = getIntent().getStringExtra("codes");
		long time = getIntent().getLongExtra("time", 2000);

		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.progress);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose();
			}
		});

		mWvAdview = (NonLeakingWebView) findViewById(R.id.wv_adview);
		mWvAdview.setWebViewClient(new LibWaitWebViewClient(this, pbProgress, time, btnClose));
		mWvAdview.addJavascriptInterface(onScript, "becomead");
		mWvAdview = WebViewSetting.settingFrontAdViewWebView(this, mWvAdview);

		mWvAdview.loadUrl(adPageUrl("Front", "Codes", codes));
	}

	private void onClose() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		onClose();
	}
}
