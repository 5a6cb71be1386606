/*
 * Initializes the ATSDK ad SDK and the SolarEngine analytics SDK from values in the shared
 * MSettings, tagging both with the channel. MyApplicationManager.callInit invokes it by
 * reflection, so the channel and keys must already be in MSettings. If it finishes, MSettings is
 * marked as SDK-initialized.
 */
package com.lantavan.ms;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.lantavan.base.setting.MSettings;
import com.lantavan.utils.MLog;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;

import java.util.HashMap;
import java.util.Map;

public class MsApplication {


    /**
     * Delegates to the Context version; a reflective lookup of init(Application) finds this
     * overload.
     */
    public static void init(Application app) {
        init((Context) app);
    }

    public static void init(Context mContext) {
        try {
            MSettings mSettings = MSettings.getInstance();
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("channel", mSettings.getChannel());
            //初始化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P on, each process other than the main one gets its own WebView
                // data directory suffix; this has to happen before any WebView is created in that
                // process.
                String processName = Application.getProcessName();
                if (!mContext.getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            ATSDK.initCustomMap(customMap);
            ATSDK.setNetworkLogDebug(mSettings.isDebugMode());
            MLog.tlog("infor application init topon sdk");
            // 初始化热力引擎
            try {
                // SolarEngine has its own try so that a failure there does not stop ATSDK.init
                // below; install events are tracked manually, and the debug build adds the debug
                // flag.
                SolarEngineConfig config;
                if (mSettings.isDebugMode()) {
                    config = new SolarEngineConfig.Builder().withDebug().withTrackInstallEventManually().build();
                } else {
                    config = new SolarEngineConfig.Builder().withTrackInstallEventManually().build();
                }
                SolarEngineManager.getInstance().setSuperProperties(mContext, "_channel", mSettings.getChannel());
                SolarEngineManager.getInstance().initialize(mContext, mSettings.getReli_appkey(), mSettings.getReli_userId(), config);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.tlog("ReLi sdk init error");
            }
            ATSDK.init(mContext, mSettings.getAppId(), mSettings.getAppKey());
            // Reached only if nothing above threw; any failure leaves the SDK flag unset and is
            // only printed.
            mSettings.setSdkInit(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
