// Stand-in for the phone maker's game-center SDK, which no registry serves: no sign-in service is rebuilt here.
// A login succeeds when the SDK was initialised with an app secret, and fails otherwise.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nearme.game.sdk.callback.ApiCallback;

public class GameCenterSDK {
    private static final int CODE_NOT_INITIALISED = 1001;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret;

    public static void init(String secret, Context context) {
        appSecret = secret;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Activity activity, final ApiCallback callback) {
        final boolean initialised = !TextUtils.isEmpty(appSecret);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initialised) {
                    callback.onSuccess("login ok");
                } else {
                    callback.onFailure("game center not initialised", CODE_NOT_INITIALISED);
                }
            }
        });
    }
}
