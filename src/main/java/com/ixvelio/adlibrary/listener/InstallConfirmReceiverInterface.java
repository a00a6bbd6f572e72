/*
 * Receives a list of apps through onAddApp.
 */
package com.ixvelio.adlibrary.listener;

import com.ixvelio.adlibrary.data.AppsData;

import java.util.ArrayList;

public interface InstallConfirmReceiverInterface {
    public void onAddApp(ArrayList<AppsData> listData);
}
