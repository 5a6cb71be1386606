/*
 * Sets up the app's SDK layer from a properties file. onCreate initializes MSettings and picks a
 * channel, either from HumeSDK.getChannel found by reflection or from the "channel" property. It
 * then copies the channel and other config values into the LantaVanResolver singleton. A platform
 * code decides whether initMinds pre-initializes analytics and how init on
 * com.lantavan.ms.MsApplication is invoked by reflection. MSettings is the shared state, so its
 * channel must be set before initMinds and MsApplication read it.
 */
package com.lantavan.base;

import android.app.Application;
import android.content.Context;

import com.lantavan.base.setting.MSettings;
import com.lantavan.sdk.LantaVanResolver;
import com.lantavan.sdk.addiction.report.AntiAddicationReportManager;
import com.lantavan.utils.MLog;
import com.lantavan.utils.PropertiesUtils;
import com.lantavan.utils.Reflect;
import com.ms.tinyBattle.app.R;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.Properties;

public class MyApplicationManager {

    private MSettings mSettings;

    private static MyApplicationManager manager;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static  MyApplicationManager getInstance(){
        if(manager == null) {
            manager = new MyApplicationManager();
        }
        return manager;
    }

    public void onCreate(Application app, Context mContext) {
        // Settings are initialized from the shared config properties first, because every
        // MSettings getter used below reads what init stored.
        Properties configProperties = PropertiesUtils.getInstance().configProperties;
        mSettings = MSettings.getInstance();
        mSettings.init(configProperties);
        //渠道号
        String channel = "";

        // The property must be present, since getProperty returns null for a missing key and
        // equals is called on the result. When it is "true", the channel comes from
        // HumeSDK.getChannel(context) through reflection.
        if (configProperties.getProperty("use_HumeSDK_channel").equals("true")) {
            try {
                Class<?> humeSDKClass = Class.forName("com.bytedance.hume.readapk.HumeSDK");
                channel = Reflect.on(humeSDKClass).call("getChannel", mContext).unwrap();
            } catch (Exception e) {
                MLog.tlog("get HumeSdk channel error");
                // A failed lookup returns from onCreate at once, so none of the resolver settings
                // or SDK init below run.
                return;
            }
        } else {
            channel = configProperties.getProperty("channel");
        }

        try {
            // The "gfoa" property names the game entry class; if it cannot be loaded, only an
            // error is logged and setup continues without a game class.
            Class cls = Class.forName(configProperties.getProperty("gfoa"));
            LantaVanResolver.getInstance().setGameClass(cls);
        } catch (Exception e) {
            MLog.elog("MainActivity" + " onCreate: 未找到游戏入口Activity:" + configProperties.getProperty("gfoa"));
        }
        MLog.tlog("channel:", channel);
        // The channel is stored in MSettings before the platform switch because initMinds and
        // MsApplication.init read it from there.
        mSettings.setChannel(channel);
        LantaVanResolver.getInstance().setChannel(channel);
        LantaVanResolver.getInstance().setUmengKey(mSettings.getUmeng_appkey());
        LantaVanResolver.getInstance().setAliyunAppCode(configProperties.getProperty("aliyun_code"));
        // Boolean.parseBoolean gives false for a missing or non-"true" value, so both flags
        // default to off.
        LantaVanResolver.getInstance().setShowPrivacy(Boolean.parseBoolean(configProperties.getProperty("isShowPcy")));
        LantaVanResolver.getInstance().setRevealStatus(Boolean.parseBoolean(configProperties.getProperty("reveal_status")));
        LantaVanResolver.getInstance().setSplashLogoView(R.layout.logo_view);
        LantaVanResolver.getInstance().setGameDesc(configProperties.getProperty("game_desc"));
        // "TP" and "O" pre-initialize analytics and then call init(Context), "M" skips analytics,
        // and "T" does both but passes the Application so init(Application) is chosen. An unlisted
        // code runs no init, and a null platform throws from the string switch and is logged
        // below.
        try {
            // 按平台选择初始化方式
            switch (mSettings.getPlatform()) {
                case "TP":
                case "O":
                    initMinds(mContext, mSettings);
                    callInit("com.lantavan.ms.MsApplication", mContext);
                    break;
                case "M":
                    callInit("com.lantavan.ms.MsApplication", mContext);
                    break;
                case "T":
                    initMinds(mContext, mSettings);
                    callInit("com.lantavan.ms.MsApplication", app);
                    break;
            }
        } catch (Exception e) {
            MLog.elog("initSdk error " + e.getMessage());
        }

    }

    /**
     * 初始化 MinDs相关 sdk
     * @param mContext
     */

    public void initMinds(Context mContext, MSettings mSettings) {
        try {
            // preInit reads the appkey and channel already in mSettings, so it must run after
            // onCreate has called setChannel.
            UMConfigure.preInit(mContext, mSettings.getUmeng_appkey(), mSettings.getChannel());
            MLog.elog("UMConfigure.preInit end ");
            // initSwitch is called by reflection with the context; any exception in these steps is
            // logged and the remaining steps are skipped.
            Reflect.on(Class.forName("com.lantavan.sdk.LantaVanSDK")).call("initSwitch",mContext).unwrap();
            AntiAddicationReportManager.saveFirstLaucherTime(mContext);
            if(mSettings.isDebugMode()){
                // Log output is switched on only after preInit, and only in debug mode.
                UMConfigure.setLogEnabled(true);
            }
        } catch (Exception e) {
            MLog.elog("initSdk error " + e.getMessage());
        }
    }

    /**
     * Loads classPath, creates an instance with its no-argument constructor and calls its declared
     * init(Context); getDeclaredMethod matches the exact parameter type. Every failure, including
     * one thrown from init, is logged as a missing class and swallowed.
     */
    private void callInit(String classPath, Context mContext) {
        try {
            Class<?> cls = Class.forName(classPath);
            Object instance = cls.newInstance();
            Method m = cls.getDeclaredMethod("init", new Class[]{Context.class});
            m.invoke(instance, new Object[]{mContext});
        } catch (Exception e) {
            MLog.tlog("not find class: " + classPath);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the Context version, but it looks up init(Application) so the target receives
     * the Application object itself.
     */
    private void callInit(String classPath, Application app) {
        try {
            Class<?> cls = Class.forName(classPath);
            Object instance = cls.newInstance();
            Method m = cls.getDeclaredMethod("init", new Class[]{Application.class});
            m.invoke(instance, new Object[]{app});
        } catch (Exception e) {
            MLog.tlog("not find class: " + classPath);
            e.printStackTrace();
        }
    }
}
