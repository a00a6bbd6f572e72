/*
 * Helpers the ad screens share: opening links, checking which advertised packages are installed,
 * caching the advertising id, hashing a user name and placing a touch-blocking progress overlay.
 * The CPM select methods drop the installed entries from the caller's list and store the rest in
 * LibPreferences as comma-joined codes, packages and a timer, which LibStartCPMAdview later reads.
 * When every entry is installed or the list is null, they store the string "null" instead.
 * initAdId must finish before getUuid can return the advertising id rather than the ANDROID_ID
 * fallback. addProgressView and removeProgressView pair up through the "progressview" tag.
 */
package com.ixvelio.adlibrary.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.R;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.data.CPMData;
import com.ixvelio.adlibrary.data.LiveCPMData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LibUtils {

    public static void startLink(Context context, String url) {
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(url.length() > 4 && url.substring(0,4).equalsIgnoreCase("http")){
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }else if(url.length() > 6 && url.substring(0,6).equalsIgnoreCase("market")) {
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }else{
                intent.setData(Uri.parse("market://details?id="+url));
                context.startActivity(intent);
            }

        }
    }

    /**
     * Returns a new list of the items whose package is installed and leaves the input list as is;
     * checkLiveCPM and checkApps do the same for their types.
     */
    public static ArrayList<CPMData> checkCPMInstalledPackage(Activity act, ArrayList<CPMData> CPMList) {

        ArrayList<CPMData> intalledCPMList = new ArrayList<CPMData>();

        for(CPMData data : CPMList) {
            if(isInstalledApplication(act, data.getPackage())) {
                intalledCPMList.add(data);
            }
        }

        return intalledCPMList;
    }

    public static ArrayList<LiveCPMData> checkLiveCPMInstalledPackage(Activity act, ArrayList<LiveCPMData> LiveCPMList) {

        ArrayList<LiveCPMData> intalledLiveCPMList = new ArrayList<LiveCPMData>();

        for(LiveCPMData data : LiveCPMList) {
            if(isInstalledApplication(act, data.getPackage())) {
                intalledLiveCPMList.add(data);
            }
        }

        return intalledLiveCPMList;
    }

    public static ArrayList<AlertData> checkAlertInstalledPackage(Activity act, ArrayList<AlertData> AlertDataList) {

        ArrayList<AlertData> intalledAlertDataList = new ArrayList<AlertData>();

        for(AlertData data : AlertDataList) {
            // Items with a null or empty package are never counted as installed, so
            // selectAlertData keeps them.
            if(data.getPackage() != null && !data.getPackage().equals("")) {


                if (isInstalledApplication(act, data.getPackage())) {
                    intalledAlertDataList.add(data);
                }

            }
        }

        return intalledAlertDataList;
    }

    public static ArrayList<AppsData> checkAppsInstalledPackage(Activity act, ArrayList<AppsData> AppsList) {

        ArrayList<AppsData> intalledAppsList = new ArrayList<AppsData>();

        for(AppsData data : AppsList) {
            if(isInstalledApplication(act, data.getPackage())) {
                intalledAppsList.add(data);
            }
        }

        return intalledAppsList;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not on the device, and
     * any other outcome counts as installed.
     */
    public static boolean isInstalledApplication(Activity act, String packageName) {
        PackageManager packageManager = act.getPackageManager();
        boolean appExist = true;

        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            appExist = false;
        }

        return appExist;
    }

    /**
     * Prefers the advertising id cached by initAdId. Without it, returns "wf" plus the device's
     * ANDROID_ID, and that fallback is not cached.
     */
    public static String getUuid(Context context) {

        SharedPreferences sp = context.getSharedPreferences("LibUtils", Context.MODE_PRIVATE);
        String adId = sp.getString("ADID", null);

        if(adId == null) {
            //adid없음 ANDROID_ID로 대체 (MAC 주소는 모든 기기에서 같은 값)
            adId = "wf" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return adId;
    }

    /**
     * Google Play services' getAdvertisingIdInfo blocks and may not be called on the main thread,
     * hence the new thread. On success the id is cached under "ADID" for getUuid.
     */
    public static void initAdId(final Context context, final InitAdIdListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = "";
                AdvertisingIdClient.Info adInfo = null;

                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    adId = adInfo.getId();

                    SharedPreferences sp = context.getSharedPreferences("LibUtils", Context.MODE_PRIVATE);
                    SharedPreferences.Editor sp_editor = sp.edit();
                    sp_editor.putString("ADID", adId);
                    sp_editor.commit();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on the background thread after success and after each caught failure,
                    // passing "" when no id was read. A listener that touches views must post to
                    // the UI thread itself.
                    listener.onComplete(adId);
                }
            }
        }).start();
    }


    /**설치되지 않은 CPM 광고의 코드와 패키지를 ','로 이어 저장합니다.**/
    public static void selectCPMPackage(Activity act, ArrayList<CPMData> CPMDataList) {
        if(CPMDataList==null) {
            LibPreferences.setCPMCode(act.getApplicationContext(),"null");
            return;
        }

        // Worked case: items A (code 1, package a, installed), B (code 2, package b) and C (code
        // 3, empty package). Only B and C stay, giving codes "2,3", packages "b" and package codes
        // "2".
        ArrayList<CPMData> installedCodeList = checkCPMInstalledPackage(act, CPMDataList);

        // Equal sizes mean every item is installed, so "null" is stored and no ad is shown.
        if(CPMDataList.size() != installedCodeList.size()) {
            StringBuffer codes = new StringBuffer();
            StringBuffer codesPaks = new StringBuffer();
            StringBuffer paks = new StringBuffer();

            // Removes from the caller's own list, which then holds only the uninstalled items.
            CPMDataList.removeAll(installedCodeList);

            for(CPMData data : CPMDataList) {
                codes.append(data.getCode()).append(",");

                if(data.getPackage() != null && !data.getPackage().equals("")) {
                    paks.append(data.getPackage()).append(",");
                    codesPaks.append(data.getCode()).append(",");
                }
            }

            // Saved only when a package was collected, so an empty buffer is never trimmed.
            if(paks.toString().length() != 0) {
                LibPreferences.setCPMPackageCode(act.getApplicationContext(), paks.toString().substring(0, paks.toString().length()-1), codesPaks.toString().substring(0, codesPaks.toString().length()-1));
            }
            // The trailing comma is cut. The differing sizes mean at least one item is left, which
            // this trim and get(0) rely on.
            LibPreferences.setCPMCode(act.getApplicationContext(), codes.toString().substring(0, codes.toString().length()-1));
            // The timer of the first remaining item is stored for the whole set.
            LibPreferences.setCPMTimer(act.getApplicationContext(), Long.valueOf(CPMDataList.get(0).getTimer()));
        } else {
            LibPreferences.setCPMCode(act.getApplicationContext(), "null");
        }
    }

    /**
     * Same steps as selectCPMPackage, written to the Live CPM keys that startMiddleAdview reads.
     */
    public static void selectLiveCPMPackage(Activity act, ArrayList<LiveCPMData> LiveCPMDataList) {

        if(LiveCPMDataList==null) {
            LibPreferences.setLiveCPMCode(act.getApplicationContext(),"null");
            return;
        }

        ArrayList<LiveCPMData> installedCodeList = checkLiveCPMInstalledPackage(act, LiveCPMDataList);

        if(LiveCPMDataList.size() != installedCodeList.size()) {
            StringBuffer codes = new StringBuffer();
            StringBuffer codesPaks = new StringBuffer();
            StringBuffer paks = new StringBuffer();

            LiveCPMDataList.removeAll(installedCodeList);

            for(LiveCPMData data : LiveCPMDataList) {
                codes.append(data.getCode()).append(",");

                if(data.getPackage() != null && !data.getPackage().equals("")) {
                    paks.append(data.getPackage()).append(",");
                    codesPaks.append(data.getCode()).append(",");
                }
            }

            // Saved only when a package was collected, so an empty buffer is never trimmed.
            if(paks.toString().length() != 0) {
                LibPreferences.setLiveCPMPackageCode(act.getApplicationContext(), paks.toString().substring(0, paks.toString().length()-1), codesPaks.toString().substring(0, codesPaks.toString().length()-1));
            }
            LibPreferences.setLiveCPMCode(act.getApplicationContext(), codes.toString().substring(0, codes.toString().length()-1));
            LibPreferences.setLiveCPMTimer(act.getApplicationContext(), Long.valueOf(LiveCPMDataList.get(0).getTimer()));
        } else {
            LibPreferences.setLiveCPMCode(act.getApplicationContext(), "null");
        }
    }

    /**
     * Unlike the CPM variants, keeps the installed apps and leaves the caller's list unchanged;
     * null in gives null out.
     */
    public static ArrayList<AppsData> selectAppsPackage(Activity act, ArrayList<AppsData> AppsDataList) {

        if(AppsDataList==null) {
            return null;
        }

        return checkAppsInstalledPackage(act, AppsDataList);
    }

    /**
     * Picks one alert: installed items are removed from the caller's list, the remaining packages
     * are saved, items whose code is in LibPreferences.getAlertCode are dropped, and the first one
     * left is returned, else null. E.g. [A installed, B code 5, C code 7] with stored codes ["5"]
     * returns C.
     */
    public static AlertData selectAlertData(Activity act, ArrayList<AlertData> alertDataList) {

        AlertData data = null;

        if(alertDataList.size() != 0) {
            ArrayList<AlertData> installedCodeList = checkAlertInstalledPackage(act, alertDataList);

            if(alertDataList.size() != installedCodeList.size()) {

                alertDataList.removeAll(installedCodeList);

                StringBuffer codesPaks = new StringBuffer();
                StringBuffer paks = new StringBuffer();

                for(AlertData data1 : alertDataList) {
                    // "{}" is skipped as well as empty, so such items are not saved but can still
                    // be returned.
                    if(data1.getPackage() != null && !data1.getPackage().equals("") && !data1.getPackage().equals("{}")) {
                        paks.append(data1.getPackage()).append(",");
                        codesPaks.append(data1.getCode()).append(",");
                    }
                }

                if(paks.toString().length() != 0) {

                    LibPreferences.setAlertPackageCode(act.getApplicationContext(), paks.toString().substring(0, paks.toString().length() - 1), codesPaks.toString().substring(0, codesPaks.toString().length() - 1));
                }

                String[] pastAlertCodes = LibPreferences.getAlertCode(act.getApplicationContext());

                ArrayList<AlertData> delAlertlist = new ArrayList<AlertData>();
                for (AlertData alertData : alertDataList){
                    for(int i = 0; i<pastAlertCodes.length; i++){
                        if (alertData.getCode().equals(pastAlertCodes[i] )){
                            delAlertlist.add(alertData);
                            break;
                        }
                    }
                }

                alertDataList.removeAll(delAlertlist);

                if(alertDataList.size() != 0) {
                    data = alertDataList.get(0);
                }

            }
        }

        return data;
    }

    /**
     * Joins the codes, not the package names, e.g. codes 3 and 9 give "3,9". An empty list gives
     * "".
     */
    public static String addParamPackage(ArrayList<AppsData> installedAppsDataList) {
        StringBuffer packages = new StringBuffer();

        for(AppsData data : installedAppsDataList) {
            packages.append(data.getCode() + ",");
        }

        String sPackages ="";

        if(packages.toString().trim().length() == 0) {
            sPackages = "";
        }else {
            sPackages = packages.toString().substring(0, packages.toString().length() - 1);
        }

        return sPackages;
    }

    public static void bottomAdInit(Context context, String adamKey, String admobKey) {
        LibPreferences.setBottomKey(context, adamKey, admobKey);
    }

    public static boolean isAvailableIntentKakaoStroy(Context context) {
        Uri kakaoLinkTestUri = Uri.parse("storylink://posting");
        Intent intent = new Intent(Intent.ACTION_SEND, kakaoLinkTestUri);

        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    @SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
    public static void addProgressView(Context context, RelativeLayout parentView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the full-size layout params are set by hand.
        RelativeLayout route_info_tab = (RelativeLayout) inflater.inflate(R.layout.view_indicator, null);
        route_info_tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        route_info_tab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //터치 이벤트가 아래 뷰로 전달되지 않도록 소비
            }
        });

        // removeProgressView finds the overlay by this tag.
        route_info_tab.setTag("progressview");

        parentView.addView(route_info_tab);
    }

    public static void removeProgressView(Context context, RelativeLayout parentView)
    {
        int childCount = parentView.getChildCount();
        // Scans from the last child and removes only the topmost overlay, so each addProgressView
        // call needs its own remove.
        for(int i=childCount-1; i>=0; i--)
        {
            View view = parentView.getChildAt(i);
            Object tag = view.getTag();
            if(tag != null) {

                Class c = tag.getClass();

                if (String.class == c && "progressview".equals(tag)) {
                    parentView.removeView(view);
                    return;
                }
            }
        }
    }

    public static String getTnkUserName(Activity act){

        String userName;


        AccountManager manager = AccountManager.get(act.getApplicationContext());
        Account[] accounts = manager.getAccounts();


        // The first account of type "com.google" wins, and its name is returned only in hashed
        // form. With no such account, the hash of getUuid is used instead. getAccounts lists only
        // the accounts this app can see.
        for(int i=0; i<accounts.length; i++){
            Account account = accounts[i];
            String possibleEmail = account.name;
            String type = account.type;

            if(type.equals("com.google") ){
                userName = possibleEmail;

                userName = getMD5Hash(userName);

                return userName;
            }
        }

        userName = getMD5Hash(getUuid(act));
        return userName;
    }

    /**
     * Returns lowercase hex of the MD5 digest, or null if MD5 is unavailable. Leading zero digits
     * are not kept, so the result can be shorter than 32 characters. Bytes come from the platform
     * default charset.
     */
    public static String getMD5Hash(String s) {
        MessageDigest m = null;
        String hash = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes(), 0, s.length());
            hash = new BigInteger(1, m.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }



    /**
     * Called once per initAdId call, with the id or with "" on failure.
     */
    public interface InitAdIdListener {
        void onComplete(String adId);
    }




}
