// Stand-in for the phone maker's ad SDK, which no registry serves: no ad service is rebuilt here.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String s);

    void onAdFailed(String errMsg);

    void onAdFailed(int errorCode, String errMsg);

    void onAdClick();

    void onAdDismissed();
}
