/*
 * Lazily created singleton whose constructor reads config.properties from the class path into the
 * public configProperties, which callers read and may change.
 */
package com.lantavan.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Loads config.properties from the class path once.
 */
public class PropertiesUtils {
    private static PropertiesUtils propertiesUtils;

    public Properties configProperties = new Properties();

    public static PropertiesUtils getInstance() {
        if (propertiesUtils == null) {
            propertiesUtils = new PropertiesUtils();
        }
        return propertiesUtils;
    }

    private PropertiesUtils() {
        try (InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream("config.properties")) {
            // Read as UTF-8. If the resource is missing, the null stream fails here, the error is
            // logged, and configProperties stays empty.
            configProperties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            MLog.elog("load config.properties error " + e.getMessage());
        }
    }
}
