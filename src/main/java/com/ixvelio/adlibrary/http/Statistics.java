/*
 * Sends one statistics event to the server on a new thread, so the caller never waits on the
 * network. The posted form holds the given code, mode and type, plus the udid and the stored
 * domain and operator, with OS fixed to "Android". Failures are only printed, and the caller gets
 * no result.
 */
package com.ixvelio.adlibrary.http;

import android.content.Context;

import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.utils.LibUtils;

import java.util.Properties;

public class Statistics {
    public static void doStatistics(final Context context, final String appCode, final String stMode, final String stType) {
        Thread thread = new Thread() {
            public void run() {
                // Index 0 of the base info is the domain and index 1 the operator. Properties
                // rejects null values, so a null argument or info value throws here, outside the
                // try, and nothing is sent.
                String[] baseinfo = LibPreferences.getBaseInfo(context);
                String domain = baseinfo[0];
                String operator = baseinfo[1];
                String udid = LibUtils.getUuid(context);
                Properties pro = new Properties();
                pro.put("AppCode", appCode);
                pro.put("StMode", stMode);
                pro.put("StType", stType);
                pro.put("Udid", udid);
                pro.put("Domain", domain);
                pro.put("Operator", operator);
                pro.put("OS", "Android");
                try {
                    HttpManager.doPost(context, "http://new.adlib.example/adlib/Statistics", pro, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
