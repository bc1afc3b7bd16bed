// Stand-in for the phone maker's ad SDK, which no registry serves: no ad service is rebuilt here.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.appId = appId;
    }

    public boolean isInitialised() {
        return appId != null;
    }
}
