/*
 * Stores the AdStatusListener and queues the scheduler's first TICK five seconds after init. It
 * maps scene keys to numeric ids through sceneConfig. triggerScene needs init to have run first,
 * because it calls the stored listener.
 */
package com.ht.adsdk.ya;

import com.ht.adsdk.core.config.AdConfigStore;

import org.json.JSONObject;

import adapi.AdStatusListener;
import scheduler.AdScheduler;

public class Ads {
    private static AdStatusListener listener;
    private static String currScene;

    public static void init(AdStatusListener statusListener, AdScheduler scheduler) {
        listener = statusListener;
        scheduler.sendDelayed(AdScheduler.TICK, 5000);
    }

    public static String getCurrScene() { return currScene; }

    public static void triggerScene(String key) {
        // Recorded even when the scene is then refused.
        currScene = key;
        JSONObject scenes = AdConfigStore.config.getSceneConfig();
        // A key absent from sceneConfig also yields 0 through optInt. For example, with {"0":7},
        // key "5" asks about scene 0.
        Integer sceneId = scenes == null ? 0 : scenes.optInt(key);
        if (listener.canShowScene(sceneId)) listener.showScene(sceneId);
    }
}
