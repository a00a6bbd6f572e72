package com.ixvelio.adlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.listener.JavaScriptInterface;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
import com.ixvelio.adlibrary.view.WebViewSetting;

import java.util.ArrayList;

/**
 * 다른 앱 보기 (종료 팝업의 btn_otherapp) : 받은 앱 리스트 중 설치된 앱을 빼고 보여주는 앱 리스트 페이지.
 */
public class AppsWallActivity extends Activity {
	private NonLeakingWebView mWvAdview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cpm_adview);

		ArrayList<AppsData> appsList = getIntent().getParcelableArrayListExtra("AppsList");

		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.progress);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWvAdview = (NonLeakingWebView) findViewById(R.id.wv_adview);
		mWvAdview.setWebViewClient(new LibWaitWebViewClient(pbProgress));
		mWvAdview.addJavascriptInterface(onScript, "becomead");
		mWvAdview = WebViewSetting.settingMainWebView(this, mWvAdview);

		if (appsList == null) {
			pbProgress.setVisibility(View.GONE);
			return;
		}
		String[] baseinfo = LibPreferences.getBaseInfo(this);
		String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Packages=%5$s&Ver=%6$s",
				baseinfo[0], baseinfo[1], LibPreferences.getGroupCode(this), LibUtils.getUuid(this),
				LibUtils.addParamPackage(LibUtils.selectAppsPackage(this, appsList)), "1.1");
		mWvAdview.loadUrl("https://new.adserver.example/adlist/Apps" + param);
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
			LibPreferences.setInstallReadyCode(AppsWallActivity.this, code, sttype);
			LibUtils.startLink(AppsWallActivity.this, url);
		}
	};
}
