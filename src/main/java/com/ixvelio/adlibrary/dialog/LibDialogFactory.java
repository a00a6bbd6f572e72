/*
 * Builds the library's dialogs for an Activity: an exit dialog that hosts a promotion page in a
 * web view, a notice alert built from one AlertData, and an alert whose only button finishes the
 * Activity. The exit dialog picks its layout from the domain value stored in LibPreferences. It
 * loads the remote page only when a packages string is given, and in that case hands the web view
 * to the script bridge. The notice alert stores its code in preferences and reports View and Click
 * events through Statistics. It then opens a link or not, depending on the link type.
 */
package com.ixvelio.adlibrary.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixvelio.adlibrary.R;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.http.Statistics;
import com.ixvelio.adlibrary.listener.JavaScriptInterface;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;
import com.ixvelio.adlibrary.view.NonLeakingWebView;
import com.ixvelio.adlibrary.view.WebViewSetting;

public class LibDialogFactory {

    public static Dialog showExitDialog(final Activity act,
                                        View.OnClickListener onClick,
                                        JavaScriptInterface onScript,
                                        String packages,
                                        String domain,
                                        String operator,
                                        String group,
                                        String udid) {

        final Dialog dialog = new Dialog(act, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout1 = R.layout.layout_exit_applist;
        // A stored domain of 1 or 2 selects an alternate layout. Any other value, 0 included,
        // keeps the default layout.
        int _domain = LibPreferences.getDomain(act);
        if (_domain == 1) {
            layout1 = R.layout.day_layout_exit_applist;
        } else if(_domain == 2) {
            layout1 = R.layout.quiz_king_layout_exit_applist;
        }
        final View v = inflater.inflate(layout1, null);
        ProgressBar pbProgrss = (ProgressBar) v.findViewById(R.id.progress);
        NonLeakingWebView wvAdview = (NonLeakingWebView) v.findViewById(R.id.wv_exit_adview);

        wvAdview.setWebViewClient(new LibWaitWebViewClient(wvAdview, pbProgrss));
        WebViewSetting.settingExitWebView(act, wvAdview);

        /** WebView JavaScript Interface **/
        wvAdview.addJavascriptInterface(onScript, "becomead");

        // With null packages no page is ever loaded, so the progress bar is hidden at once. The
        // script bridge receives the web view only in the loading branch.
        if (packages != null) {
            // Example: domain "d", operator "o", group "g", udid "u" and packages "p.a" give
            // "?Domain=d&Operator=o&Group=g&Udid=u&Packages=p.a&Ver=1.1". The values are inserted
            // as they are, without URL encoding.
            String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Packages=%5$s&Ver=%6$s", domain, operator, group, udid, packages, "1.1");
            onScript.setWebView(wvAdview);
            wvAdview.loadUrl("https://new.adlib.example/adlib/Other" + param);
        } else {
            pbProgrss.setVisibility(View.GONE);
        }

        Button btnOtherapp = (Button) v.findViewById(R.id.btn_otherapp);
        Button btnExit = (Button) v.findViewById(R.id.btn_exit);
        btnOtherapp.setOnClickListener(onClick);
        // The dialog is dismissed before the Activity finishes, so its window is closed while the
        // Activity still exists.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                act.finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        dialog.setContentView(v);
        // The transparent window background lets the inflated layout draw its own edges instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Null data shows nothing. The code is saved and a View event is posted before the dialog is
     * built, so the view is counted even if the user never taps a button.
     */
    public static void noticeAlertAdView(final Activity act, final AlertData data) {
        if(data != null) {
            LibPreferences.addAlertCode(act.getApplicationContext(), data.getCode());
            AlertDialog.Builder notiDialog = new AlertDialog.Builder(act);
            Statistics.doStatistics(act.getApplicationContext(), data.getCode(), "View", "AL");
            notiDialog.setTitle(data.getTitle());
            notiDialog.setMessage(data.getContent());
            notiDialog.setPositiveButton(act.getString(R.string.lib_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The Click event is sent only for a non-empty code, whereas the View event is
                    // posted without this check.
                    if (data.getCode() != null && !data.getCode().equals("")) {
                        Statistics.doStatistics(act.getApplicationContext(), data.getCode(), "Click", "AL");
                    }
                    // Link type "A" also stores the code as install-ready with type "AL" before
                    // opening the URL. "B" only opens the URL. Any other value, such as "C", just
                    // closes the dialog.
                    if (data.getLinkType().equals("A")) {
                        LibPreferences.setInstallReadyCode(act, data.getCode(), "AL");
                        LibUtils.startLink(act, data.getUrl());
                    } else if (data.getLinkType().equals("B")) {
                        LibUtils.startLink(act, data.getUrl());
                    }
                }
            });
            // Only type "F" with a link type other than "C" gets a Close button and can be
            // cancelled with back. Every other combination leaves OK as the only way out.
            if (data.getType().equals("F") && !data.getLinkType().equals("C")) {
                notiDialog.setCancelable(true);
                notiDialog.setNegativeButton(act.getString(R.string.lib_close), null);
            } else {
                notiDialog.setCancelable(false);
            }
            notiDialog.show();
        }
    }

    /**
     * The builder is not made non-cancelable, so pressing back dismisses this alert without
     * finishing the Activity.
     */
    public static void dontInitAdViewAlert(final Activity act, String msg, String btnString) {
        AlertDialog.Builder verAlert = new AlertDialog.Builder(act);
        verAlert.setMessage(msg);
        verAlert.setPositiveButton(btnString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                act.finish();
            }
        });
        verAlert.show();
    }

}
