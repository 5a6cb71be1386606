/*
 * Single callback, splashEnd, which MainActivity passes to the splash's startShow.
 */
package com.lantavan.impl;

public interface MsSplashListener {
    void splashEnd();
}
