package com.ixvelio.adlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
import com.ixvelio.adlibrary.view.WebViewSetting;

/**
 * 중간 광고 : 관련 앱 설치 팝업 (LibStartCPMAdview.startMiddleAdview, 라이브 CPM 코드).
 */
public class MiddleAdViewActivity extends AdWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cpm_adview);

		String codes = getIntent().getStringExtra("codes");
		long time = getIntent().getLongExtra("time", 2000);

		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.progress);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWvAdview = (NonLeakingWebView) findViewById(R.id.wv_adview);
		mWvAdview.setWebViewClient(new LibWaitWebViewClient(this, pbProgress, time, btnClose));
		mWvAdview.addJavascriptInterface(onScript, "becomead");
		mWvAdview = WebViewSetting.settingMiddleAdViewWebView(this, mWvAdview);

		mWvAdview.loadUrl(adPageUrl("Middle", "Codes", codes));
	}
}
