package com.lantavan.unitybridge;

import java.util.HashMap;
import java.util.Map;

public class UnityAdManager {
    // tag -> a native load of that tag is in flight
    public static Map<String, Boolean> isLoading = new HashMap<>();
}
