/* Stand-in for the SolarEngine (热力引擎) SDK (com.reyun.solar.engine), not served here: only the members the project calls; it keeps what it was given. */
package com.reyun.solar.engine;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolarEngineManager {
    private static final SolarEngineManager instance = new SolarEngineManager();

    public final Map<String, Object> superProperties = new HashMap<>();
    // the names of the events tracked, in order
    public final List<String> events = new ArrayList<>();
    public String appKey;
    public String userId;
    public SolarEngineConfig config;

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void setSuperProperties(Context context, String key, Object value) {
        superProperties.put(key, value);
    }

    public void initialize(Context context, String appKey, String userId, SolarEngineConfig config) {
        this.appKey = appKey;
        this.userId = userId;
        this.config = config;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        events.add(eventName);
    }
}
