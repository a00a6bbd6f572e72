package com.ixvelio.adlibrary.listener;

import android.webkit.WebView;

public interface JavaScriptInterface {
    public void onLoad();

    /**
     * 마켓을 호출한다
     * @param Package 패키지명
     * @param AppCode 앱코드
     * @param Group apps그룹
     */
    public void onStartMarket(String Package, String AppCode, String Group);

    /**
     * 웹뷰를 설정한다
     * @param webView 웹뷰
     */
    public void setWebView(WebView webView);
}
