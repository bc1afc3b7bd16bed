// Stand-in for the phone maker's ad SDK, which no registry serves: no ad service is rebuilt here.
// With no ad server, every fetch reports on the main looper that no ad could be had for the slot.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class LandSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LandSplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        if (!MobAdManager.getInstance().isInitialised()) {
            throw new IllegalStateException("MobAdManager is not initialised");
        }
        final String errMsg = "no ad for slot " + posId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(errMsg);
            }
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
