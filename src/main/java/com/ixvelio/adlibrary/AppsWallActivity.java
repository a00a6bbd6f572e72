package com.ixvelio.adlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
import com.ixvelio.adlibrary.view.WebViewSetting;

import java.util.ArrayList;

/**
 * 다른 앱 보기 (종료 팝업의 btn_otherapp) : 받은 앱 리스트 중 설치된 앱을 빼고 보여주는 앱 리스트 페이지.
 */
public class AppsWallActivity extends AdWebViewActivity {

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
		mWvAdview.loadUrl(adPageUrl("Apps", "Packages",
				LibUtils.addParamPackage(LibUtils.selectAppsPackage(this, appsList))));
	}
}
