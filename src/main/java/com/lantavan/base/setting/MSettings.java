/*
 * Lazily created singleton that answers config lookups by exact key from the Properties given to
 * init. It also holds a channel and an sdkInit flag, both set from outside.
 */
package com.lantavan.base.setting;

import java.util.Properties;

/**
 * The settings of config.properties, kept for the whole app, with the channel and the SDK state.
 */
public class MSettings {
    private static MSettings mSettings;

    /**
     * Starts empty, so until init runs the property getters return null and isDebugMode returns
     * false.
     */
    private Properties properties = new Properties();
    private String channel;
    private boolean sdkInit;

    public static MSettings getInstance() {
        if (mSettings == null) {
            mSettings = new MSettings();
        }
        return mSettings;
    }

    public void init(Properties properties) {
        // Replaces the whole set rather than merging into it.
        this.properties = properties;
    }

    public String getPlatform() {
        return properties.getProperty("platform");
    }

    public String getUmeng_appkey() {
        return properties.getProperty("umeng_appkey");
    }

    public String getAppId() {
        return properties.getProperty("appId");
    }

    public String getAppKey() {
        return properties.getProperty("appKey");
    }

    public String getReli_appkey() {
        return properties.getProperty("reli_appkey");
    }

    public String getReli_userId() {
        return properties.getProperty("reli_userId");
    }

    // JSON: splashUnitId, coldBootBySplashID, warmBootBySplashID
    public String getSplashId() {
        return properties.getProperty("splashId");
    }

    public String getSplashRevealConfig() {
        return properties.getProperty("splashRevealConfig");
    }

    // JSON: tag -> {bkg, ctabkg, closeType}
    public String getNativeId() {
        return properties.getProperty("nativeId");
    }

    public boolean isDebugMode() {
        // parseBoolean accepts only true, in any case: True gives true, while a missing value, yes
        // or 1 give false.
        return Boolean.parseBoolean(properties.getProperty("debugMode"));
    }

    public String getChannel() {
        // Not read from the properties: the channel comes only from setChannel.
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isSdkInit() {
        return sdkInit;
    }

    public void setSdkInit(boolean sdkInit) {
        this.sdkInit = sdkInit;
    }
}
