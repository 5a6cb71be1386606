/*
 * Single action that TimerUtils runs on the main thread when a reload timer fires.
 */
package com.lantavan.impl.listener;

public interface ReloadListener {
    void reload();
}
