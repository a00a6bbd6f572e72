/*
 * A WebViewClient that shows a ProgressBar while a page loads and hides it when the page finishes
 * or fails. The constructors that take timeOut create a Timer, and if no page finishes within that
 * many milliseconds the Activity is finished with RESULT_OK. A finished page also reveals the
 * close button and shows the Dialog. An error finishes the Activity and puts an offline background
 * on the WebView. Each of these steps only acts when its field was passed to the constructor used.
 */
package com.ixvelio.adlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.R;

import java.util.Timer;
import java.util.TimerTask;

public class LibWaitWebViewClient extends WebViewClient {
    private ProgressBar mProgressDialog = null;
    private Activity mAct = null;
    private boolean mTimeOut = false;
    private long mTimoutMill = 0;
    private Timer mTimer;

    private Button mBtnClose = null;
    private WebView mWebView = null;
    private Dialog mDialog = null;

    public LibWaitWebViewClient(ProgressBar dialog) {
        this.mProgressDialog = dialog;
    }

    public LibWaitWebViewClient(Activity act, ProgressBar dialog) {
        this.mAct = act;
        this.mProgressDialog = dialog;
    }

    public LibWaitWebViewClient(Activity act, ProgressBar dialog, long timeOut){
        this.mAct = act;
        this.mProgressDialog = dialog;
        this.mTimer = new Timer();
        this.mTimoutMill = timeOut;
    }

    public LibWaitWebViewClient(WebView webview, ProgressBar dialog) {
        this.mProgressDialog = dialog;
        this.mWebView = webview;
    }

    public LibWaitWebViewClient(Dialog dialog, WebView webView) {
        this.mDialog = dialog;
        this.mWebView = webView;
    }

    public LibWaitWebViewClient(Activity act, ProgressBar dialog, long timeOut , Button btnClose){
        this.mAct = act;
        this.mProgressDialog = dialog;
        this.mTimer = new Timer();
        this.mTimoutMill = timeOut;
        this.mBtnClose = btnClose;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        // Every link loads in this same WebView, and returning true keeps the system from handing
        // it to another app.
        view.loadUrl(urlNewString);

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown for each page start, redirects included, and hidden again only by onPageFinished
        // or onReceivedError.
        if (this.mProgressDialog != null) {
            this.mProgressDialog.setVisibility(View.VISIBLE);
        }

        // Until a page finishes, each page start, including redirects, schedules another task on
        // the same Timer.
        if(mTimer != null){
            // The task runs on the Timer's own thread, so finishing the Activity is posted to its
            // UI thread.
            TimerTask mTask = new TimerTask() {
                @Override
                public void run() {
                    if(mAct != null){
                        mAct.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The timeout is spent, so its timer thread ends here.
                                if(mTimer != null){
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                Intent i = new Intent();
                                mAct.setResult(Activity.RESULT_OK, i);
                                mAct.finish();
                            }
                        });
                    }
                }
            };

            // The delay is in milliseconds. A value of 0 fires at once, and a negative value makes
            // schedule throw IllegalArgumentException.
            mTimer.schedule(mTask, mTimoutMill);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.setVisibility(View.GONE);
        }

        if(mTimer != null){
            // cancel() discards all pending tasks. The Timer is dropped, so pages opened after
            // this one have no timeout.
            mTimer.cancel();
            mTimer = null;
        }

        if(mBtnClose != null){
            mBtnClose.setVisibility(View.VISIBLE);
        }

        if(mDialog != null) {
            if (!mDialog.isShowing()) {
                // Any exception from show() is swallowed so the page callback still returns
                // normally.
                try {
                    mDialog.show();
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.setVisibility(View.GONE);
        }
        // Cancelling here keeps the timeout from also firing after the error.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        // No result is set here, unlike the RESULT_OK of the timeout path.
        if(mAct != null){
            mAct.finish();
        }

        if(mBtnClose != null){
            mBtnClose.setVisibility(View.VISIBLE);
        }
        if(mWebView != null) {
            // Replaces the failed page with a blank one. The colour is transparent, and the offline
            // drawable becomes the background.
            mWebView.loadUrl("about:blank");
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setBackgroundResource(R.drawable.lib_puing_no_internet_puing_android);
        }

    }


}
