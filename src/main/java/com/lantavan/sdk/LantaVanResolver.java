/*
 * Lazily created singleton that holds values passed in at app start: the game class, channel, two
 * keys, the privacy and reveal flags, an int for the splash logo view and a game description. Only
 * setters are defined here.
 */
package com.lantavan.sdk;

/**
 * What the app start hands on to the rest of the SDK.
 */
public class LantaVanResolver {
    private static LantaVanResolver resolver;

    private Class<?> gameClass;
    private String channel;
    private String umengKey;
    private String aliyunAppCode;
    private boolean showPrivacy;
    private boolean revealStatus;
    private int splashLogoView;
    private String gameDesc;

    public static LantaVanResolver getInstance() {
        // Created on the first call; every later call returns that same instance, so values set
        // once are seen by all later callers.
        if (resolver == null) {
            resolver = new LantaVanResolver();
        }
        return resolver;
    }

    public void setGameClass(Class<?> gameClass) {
        this.gameClass = gameClass;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    public void setAliyunAppCode(String aliyunAppCode) {
        this.aliyunAppCode = aliyunAppCode;
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setRevealStatus(boolean revealStatus) {
        this.revealStatus = revealStatus;
    }

    public void setSplashLogoView(int splashLogoView) {
        this.splashLogoView = splashLogoView;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }
}
