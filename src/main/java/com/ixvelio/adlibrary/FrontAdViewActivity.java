package com.ixvelio.adlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.listener.JavaScriptInterface;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
import com.ixvelio.adlibrary.view.WebViewSetting;

/**
 * 앱 실행 전면 광고 (LibStartCPMAdview.startFrontAdview, 요청 4839).
 * 닫으면(또는 로딩 시간 초과) RESULT_OK로 끝나고, 부른 화면은 알림 배너를 띄운다.
 */
public class FrontAdViewActivity extends Activity {
	private NonLeakingWebView mWvAdview = null;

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

		String[] baseinfo = LibPreferences.getBaseInfo(this);
		String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Codes=%5$s&Ver=%6$s",
				baseinfo[0], baseinfo[1], LibPreferences.getGroupCode(this), LibUtils.getUuid(this), codes, "1.1");
		mWvAdview.loadUrl("https://new.adserver.example/adlist/Front" + param);
	}

	private void onClose() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		onClose();
	}

	@Override
	protected void onDestroy() {
		if (mWvAdview != null) {
			mWvAdview.clear();
			mWvAdview = null;
		}
		super.onDestroy();
	}

	JavaScriptInterface onScript = new JavaScriptInterface() {
		@Override
		public void setWebView(WebView wv) {
		}

		@Override
		@JavascriptInterface
		public void onLoad() {
		}

		@Override
		@JavascriptInterface
		public void onStartMarket(String url, String code, String sttype) {
			// 설치 확인(InstallConfirmReceiver)에서 보고할 코드
			LibPreferences.setInstallReadyCode(FrontAdViewActivity.this, code, sttype);
			LibUtils.startLink(FrontAdViewActivity.this, url);
		}
	};
}
