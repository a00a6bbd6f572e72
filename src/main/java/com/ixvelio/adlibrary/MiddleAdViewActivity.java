package com.ixvelio.adlibrary;

import android.app.Activity;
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
 * 중간 광고 : 관련 앱 설치 팝업 (LibStartCPMAdview.startMiddleAdview, 라이브 CPM 코드).
 */
public class MiddleAdViewActivity extends Activity {
	private NonLeakingWebView mWvAdview = null;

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

		String[] baseinfo = LibPreferences.getBaseInfo(this);
		String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Codes=%5$s&Ver=%6$s",
				baseinfo[0], baseinfo[1], LibPreferences.getGroupCode(this), LibUtils.getUuid(this), codes, "1.1");
		mWvAdview.loadUrl("https://new.adserver.example/adlist/Middle" + param);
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
			LibPreferences.setInstallReadyCode(MiddleAdViewActivity.this, code, sttype);
			LibUtils.startLink(MiddleAdViewActivity.this, url);
		}
	};
}
