// Stand-in for the phone maker's ad SDK, which no registry serves: no ad service is rebuilt here.
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        public InitParams build() {
            return new InitParams();
        }
    }
}
