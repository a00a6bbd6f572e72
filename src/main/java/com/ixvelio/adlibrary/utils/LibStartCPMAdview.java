/*
 * Opens the library's ad popups and reports to a listener. The front and middle popups read codes
 * and a timer that LibUtils.selectCPMPackage and selectLiveCPMPackage stored in LibPreferences,
 * where the string "null" means there is nothing to show, and pass them to FrontAdViewActivity or
 * MiddleAdViewActivity. The two TnkSession paths use the user name from LibUtils.getTnkUserName.
 * Both middle popups wait 500 ms on a Handler, so they must be started from a thread with a
 * Looper.
 */
package com.ixvelio.adlibrary.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.ixvelio.adlibrary.FrontAdViewActivity;
import com.ixvelio.adlibrary.LastTnkAdActivity;
import com.ixvelio.adlibrary.MiddleAdViewActivity;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.listener.MainHomeAppListListener;
import com.tnkfactory.ad.TnkSession;

public class LibStartCPMAdview {

    /**메인 : 관련광고 팝업**/
    public static boolean startFrontAdview(Activity act, boolean isData, MainHomeAppListListener listener){
        boolean res = false;

        String codes = LibPreferences.getCPMCode(act.getApplicationContext());
        long timer = LibPreferences.getCPMTimer(act.getApplicationContext());

        // The listener hears FrontAdDidAppear before the launch, and the result comes back to
        // act's onActivityResult under request code 4839. Only this branch returns true.
        if(!codes.equals("null")){
            if (listener != null) {
                listener.FrontAdDidAppear();
            }

            Intent i = new Intent(act.getApplicationContext(), FrontAdViewActivity.class);
            i.putExtra("isData", isData);
            i.putExtra("codes", codes);
            i.putExtra("time", timer);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            act.startActivityForResult(i, 4839);
            res = true;

        }
        else {
            if (listener != null) {
                listener.FrontAdFailed();
            }
        }

        return res;
    }

    /**중간광고 : 관련앱 설치 팝업**/
    public static boolean startMiddleAdview(final Activity act, final boolean isShowMiddleAdView){
        boolean res = false;

        // Preferences are read when the delayed task runs, not at call time, so the returned true
        // does not tell whether a popup opened.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {


                String codes = LibPreferences.getLiveCPMCode(act.getApplicationContext());
                long timer = LibPreferences.getLiveCPMTimer(act.getApplicationContext());

                if (!codes.equals("null")) {
                    // When the flag is true, nothing opens even if codes exist.
                    if(!isShowMiddleAdView) {
                        Intent i = new Intent(act.getApplicationContext(), MiddleAdViewActivity.class);
                        i.putExtra("codes", codes);
                        i.putExtra("time", timer);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(i);
                    }

                }else{
                    Log.d("AA","null");

                }
            }
        }, 500);

        res = true;
        return res;
    }

    /**마지막팝업 : 탱크 팝업 실행**/
    public static void startTnkLastAdview(Activity act){
        // The username extra carries the MD5 hex from LibUtils.getTnkUserName, not a readable
        // name.
        Intent i = new Intent(act,  LastTnkAdActivity.class);
        String userName = LibUtils.getTnkUserName(act);
        i.putExtra("username", userName);
        act.startActivity(i);
    }

    /**중간팝업 : 탱크 팝업 실행**/
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ECLAIR)

    public static void startMiddleTNKAdview(final Activity act){

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                String userName;

                // The hashed user name is set on TnkSession before the interstitial is prepared
                // and shown, in that order.
                userName = LibUtils.getTnkUserName(act);

                TnkSession.setUserName(act, userName);
                TnkSession.prepareInterstitialAd( act, "__tnk_cpc__" );
                TnkSession.showInterstitialAd(act);
            }
        }, 500);
    }

    public interface CaulyAdListener{
        void onShow();
    }
}
