/*
 * Checks under Robolectric that the manifest's Application start fills MSettings and the static
 * fields of ATSDK, SolarEngineManager and UMConfigure from config.properties. It also checks that
 * the start records the first launch time and sets sdkInit. A second test reruns
 * MyApplicationManager.onCreate with other platform values and checks which of these are set for
 * each.
 */
package com.lantavan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.lantavan.base.setting.MSettings;
import com.lantavan.sdk.addiction.report.AntiAddicationReportManager;
import com.lantavan.utils.PropertiesUtils;
import com.reyun.solar.engine.SolarEngineManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartInitialisesSettingsAndSdks() {
        // Robolectric has created the manifest's Application, which starts the SDK
        Application app = RuntimeEnvironment.getApplication();
        MSettings settings = MSettings.getInstance();
        assertEquals("lantavan_official", settings.getChannel());
        assertEquals("a5aa1f9deda26d", ATSDK.appId);
        assertEquals("4f3a884835f94e2e8fce731ea52b6d14", ATSDK.appKey);
        SolarEngineManager solar = SolarEngineManager.getInstance();
        assertEquals("a108a0f386e90b8d", solar.appKey);
        assertEquals("1000001", solar.userId);
        assertEquals("lantavan_official", solar.superProperties.get("_channel"));
        assertTrue(UMConfigure.preInited);
        assertEquals("5f24595ae283735f93b4319a", UMConfigure.appkey);
        assertTrue(app.getSharedPreferences(AntiAddicationReportManager.SP_NAME, Context.MODE_PRIVATE)
                .contains(AntiAddicationReportManager.FIRST_LAUCHER_TIME));
        assertTrue(settings.isSdkInit());
    }

    @After
    public void restorePlatform() {
        // configProperties lives in a static singleton that can outlive one test, so the platform
        // changed by startOn is written back to TP before the next test starts.
        PropertiesUtils.getInstance().configProperties.setProperty("platform", "TP");
    }

    private static void startOn(String platform) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the platform on the shared configProperties, then clears the three markers the
        // assertions read. Each check therefore sees only this restart.
        PropertiesUtils.getInstance().configProperties.setProperty("platform", platform);
        UMConfigure.preInited = false;
        ATSDK.appId = null;
        MSettings.getInstance().setSdkInit(false);
        MyApplicationManager.getInstance().onCreate(app, app);
    }

    @Test
    public void platformBranches() {
        // The assertions expect the following: M sets sdkInit but leaves UMConfigure not
        // preinited; T sets all three; X sets none, leaving appId null and sdkInit false.
        startOn("M");
        assertFalse(UMConfigure.preInited);
        assertTrue(MSettings.getInstance().isSdkInit());

        // T reaches MsApplication through init(Application)
        startOn("T");
        assertTrue(UMConfigure.preInited);
        assertEquals("a5aa1f9deda26d", ATSDK.appId);
        assertTrue(MSettings.getInstance().isSdkInit());

        startOn("X");
        assertFalse(UMConfigure.preInited);
        assertNull(ATSDK.appId);
        assertFalse(MSettings.getInstance().isSdkInit());
    }
}
