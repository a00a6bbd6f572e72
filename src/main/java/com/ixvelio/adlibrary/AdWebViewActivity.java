package com.ixvelio.adlibrary;

import android.app.Activity;
import android.net.Uri;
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

/**
 * 광고 페이지 화면(전면, 중간, 다른 앱 보기)의 공통 부분 : 페이지 주소, 마켓 연결 스크립트, 웹뷰 정리.
 */
abstract class AdWebViewActivity extends Activity {
	protected NonLeakingWebView mWvAdview = null;

	/** 광고 서버의 page 페이지 주소 : 기본 정보와 key=value */
	protected String adPageUrl(String page, String key, String value) {
		String[] baseinfo = LibPreferences.getBaseInfo(this);
		return String.format("https://new.adserver.example/adlist/%1$s?Domain=%2$s&Operator=%3$s&Group=%4$s&Udid=%5$s&%6$s=%7$s&Ver=%8$s",
				page, baseinfo[0], Uri.encode(baseinfo[1]), LibPreferences.getGroupCode(this), LibUtils.getUuid(this), key, value, "1.1");
	}

	/** 닫기 버튼 */
	protected void onClose() {
		finish();
	}

	/**
	 * 광고 페이지의 화면 : 진행 표시, 닫기 버튼과 마켓 연결 스크립트를 갖춘 웹뷰를 돌려준다. 코드 광고 페이지(전면,
	 * 중간, timed)는 시간 제한("time")이 있고 닫기 버튼을 로딩 뒤에 보인다. 다른 앱 보기는 처음부터 보인다.
	 */
	protected NonLeakingWebView setupAdPage(boolean timed) {
		setContentView(R.layout.layout_cpm_adview);

		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.progress);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose();
			}
		});

		NonLeakingWebView wv = (NonLeakingWebView) findViewById(R.id.wv_adview);
		if (timed) {
			wv.setWebViewClient(new LibWaitWebViewClient(this, pbProgress, getIntent().getLongExtra("time", 2000), btnClose));
		} else {
			btnClose.setVisibility(View.VISIBLE);
			wv.setWebViewClient(new LibWaitWebViewClient(pbProgress));
		}
		wv.addJavascriptInterface(onScript, "becomead");
		return wv;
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
			LibPreferences.setInstallReadyCode(AdWebViewActivity.this, code, sttype);
			LibUtils.startLink(AdWebViewActivity.this, url);
		}
	};
}
