package com.lantavan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.lantavan.base.setting.MSettings;
import com.reyun.solar.engine.SolarEngineManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartInitialisesSettingsAndSdks() {
        Application app = RuntimeEnvironment.getApplication();
        MSettings settings = MSettings.getInstance();
        assertEquals("lantavan_official", settings.getChannel());
        assertEquals("a5aa1f9deda26d", ATSDK.appId);
        assertTrue(settings.isSdkInit());
    }
}
