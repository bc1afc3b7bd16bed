// Stand-in for the phone maker's game-center SDK, which no registry serves: no sign-in service is rebuilt here.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
