/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String scenarioId;

    public ATAdInfo(String placementId, String scenarioId) {
        this.placementId = placementId;
        this.scenarioId = scenarioId;
    }

    // the stand-in network fills from its first ad source
    public int getAdsourceIndex() {
        return 0;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", scenarioId=" + scenarioId + ", adsourceIndex=0}";
    }
}
