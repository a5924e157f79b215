/*
 * Mutable static state shared across the ad code: ads on screen, tick and interstitial counters,
 * the current scene and the foreground activity.
 */
package com.ht.adsdk.core.config;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public class AdSessionState {
    public static final AtomicInteger showingCount = new AtomicInteger();
    public static int currentScene;
    public static long tickCount;
    public static int interstitialCount;
    public static Activity activity;

    public static boolean canTick() { return activity != null; }

    public static boolean canShowInterstitial() {
        int interval = AdConfigStore.config.getInterstitialInterval();
        // Integer division: interval 5 allows every tick and 12 gives 2, so every second tick.
        // Below 5 it never allows, which also avoids a modulo by zero.
        return interval >= 5 && tickCount % (interval / 5) == 0;
    }
}
