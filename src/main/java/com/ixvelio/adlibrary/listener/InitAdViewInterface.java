/*
 * Reports the outcome of ad view setup: success delivers one alert popup and the apps list.
 */
package com.ixvelio.adlibrary.listener;

import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;

import java.util.ArrayList;

public interface InitAdViewInterface {
    public void onSuccessInitADView(AlertData alertPopupData, ArrayList<AppsData> listData);
    public void onFailInitADView();
}
