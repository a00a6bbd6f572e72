/*
 * Reports three front ad events: will appear, did appear and failed.
 */
package com.ixvelio.adlibrary.listener;

public interface MainHomeAppListListener {
    public void FrontAdWillAppear();
    public void FrontAdDidAppear();
    public void FrontAdFailed();
}
