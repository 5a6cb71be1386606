/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
