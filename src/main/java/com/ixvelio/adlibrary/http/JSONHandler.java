/*
 * Parses one server JSON reply into four lists (alerts, CPM, live CPM and apps) plus an alert
 * refresh time. The constructor fills them once through processBuffer, and the getters return the
 * lists themselves. Only ParseMode.INIT_ADVIEW is handled, so any other mode leaves every list
 * empty. Each section is parsed in its own try block: a missing or malformed section keeps
 * whatever entries were added before the error, and the later sections still parse. Only text that
 * is not a JSON object throws out of the constructor.
 */
package com.ixvelio.adlibrary.http;

import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.data.CPMData;
import com.ixvelio.adlibrary.data.LiveCPMData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandler {

    /**
     * The lists start empty and are only appended to, so a second processBuffer call adds to the
     * earlier results rather than replacing them.
     */
    private ArrayList<AlertData> mAlertList = new ArrayList<>();
    private ArrayList<CPMData> mCPMList = new ArrayList<>();
    private ArrayList<LiveCPMData> mLiveCPMList = new ArrayList<>();
    private ArrayList<AppsData> mAppsList = new ArrayList<>();
    /**
     * Stays "" when AlertRefreshTime is absent or cannot be read.
     */
    private String mRefreshTime = "";

    public static class ParseMode {
        public static final int INIT_ADVIEW = 0;
    }

    public JSONHandler(String JSObjString, int parseMode) throws JSONException {
        processBuffer(JSObjString, parseMode);
    }

    public ArrayList<AlertData> getAlertList() {
        return mAlertList;
    }

    public ArrayList<CPMData> getCPMList() {
        return mCPMList;
    }

    public ArrayList<LiveCPMData> getLiveCPMList() {
        return mLiveCPMList;
    }

    public ArrayList<AppsData> getAppsList() {
        return mAppsList;
    }

    public String getRefreshTime() {
        return mRefreshTime;
    }

    public void processBuffer(String JSObjString, int parseMode) throws JSONException {
        JSONObject js;
        JSONArray _dataList;
        AlertData date;
        CPMData cpmDate;
        LiveCPMData liveCpmDate;
        AppsData appsData;
        JSONObject item;

        switch (parseMode) {
            case ParseMode.INIT_ADVIEW:
                // This parse sits outside every try block, so invalid top-level JSON reaches the
                // caller as a JSONException.
                js = new JSONObject(JSObjString);
                try {
                    mRefreshTime = js.getString("AlertRefreshTime");
                } catch (JSONException e) {}
                try {
                    // Items whose Code is missing or JSON null are skipped. Title, Type, LinkType
                    // and Content are read with getString, so if one is missing the loop stops
                    // there: earlier alerts are kept and the rest are dropped.
                    _dataList = js.getJSONObject("Alert").getJSONArray("Item");
                    for (int i = 0; i < _dataList.length(); i++) {
                        JSONObject obj = _dataList.getJSONObject(i);
                        if (obj != null) {
                            date = new AlertData();
                            // Date, Url and Package may be missing; they are read as "".
                            if (!obj.isNull("Code")) {
                                date.setCode(obj.getString("Code"));
                                date.setTitle(obj.getString("Title"));
                                date.setType(obj.getString("Type"));
                                date.setLinkType(obj.getString("LinkType"));
                                date.setContent(obj.getString("Content"));
                                date.setDate(obj.optString("Date"));
                                date.setUrl(obj.optString("Url"));
                                date.setPackage(obj.optString("Package"));
                                mAlertList.add(date);
                            }
                        }
                    }
                } catch (JSONException e) {}
                try {
                    item = js.getJSONObject("CPM");
                    // Expected shape: {"CPM":{"Timer":..., "Item":{"Sub":[{"Code":...,
                    // "Package":...}]}}}. Timer comes from the section object, so every entry gets
                    // the same timer. A missing Timer throws on the first entry that has a code,
                    // leaving the list empty.
                    _dataList = item.getJSONObject("Item").getJSONArray("Sub");
                    for (int i = 0; i < _dataList.length(); i++) {
                        JSONObject obj = _dataList.getJSONObject(i);
                        if (obj != null) {
                            cpmDate = new CPMData();
                            if (!obj.isNull("Code")) {
                                cpmDate.setPackage(obj.optString("Package"));
                                cpmDate.setCode(obj.getString("Code"));
                                cpmDate.setTimer(item.getString("Timer"));
                                mCPMList.add(cpmDate);
                            }
                        }
                    }
                } catch (JSONException e) {}

                try {
                    item = js.getJSONObject("LiveCPM");
                    // LiveCPM has the same shape as CPM and the same Timer rule, but fills its own
                    // list.
                    _dataList = item.getJSONObject("Item").getJSONArray("Sub");
                    for (int i = 0; i < _dataList.length(); i++) {
                        JSONObject obj = _dataList.getJSONObject(i);
                        if (obj != null) {
                            liveCpmDate = new LiveCPMData();
                            if (!obj.isNull("Code")) {
                                liveCpmDate.setPackage(obj.optString("Package"));
                                liveCpmDate.setCode(obj.getString("Code"));
                                liveCpmDate.setTimer(item.getString("Timer"));
                                mLiveCPMList.add(liveCpmDate);
                            }
                        }
                    }
                } catch (JSONException e) {}

                try {
                    item = js.getJSONObject("Apps");
                    // Group is read with optString from the section object, so a missing Group
                    // gives "" on every entry instead of dropping them.
                    _dataList = item.getJSONObject("Item").getJSONArray("Sub");
                    for (int i = 0; i < _dataList.length(); i++) {
                        JSONObject obj = _dataList.getJSONObject(i);
                        if (obj != null) {
                            appsData = new AppsData();
                            if (!obj.isNull("Code")) {
                                appsData.setPackage(obj.optString("Package"));
                                appsData.setCode(obj.getString("Code"));
                                appsData.setGroup(item.optString("Group"));
                                mAppsList.add(appsData);
                            }
                        }
                    }
                } catch (JSONException e) {}
                break;
        }
    }
}
