/*
 * Reads the ad settings from the classpath resource /ad_config.json and exposes them through typed
 * getters. load sets the static config and copies the reviewMode and skipLogin flags. Any read or
 * parse error, including a missing resource (which makes the stream null and fails on
 * readAllBytes), becomes an IllegalStateException. Code that reads config must run after a
 * successful load, or after config is set directly as the tests do.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AdConfigStore {
    public static AdConfigStore config;
    /**
     * Copied from the JSON only in load. Assigning them later changes behaviour without touching
     * the JSON, and building a store with the constructor leaves them unchanged.
     */
    public static boolean reviewMode, skipLogin;

    private final JSONObject json;

    public AdConfigStore(JSONObject json) { this.json = json; }

    public static void load() {
        try (InputStream in = AdConfigStore.class.getResourceAsStream("/ad_config.json")) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            reviewMode = json.optBoolean("reviewMode");
            skipLogin = json.optBoolean("skipLogin");
            config = new AdConfigStore(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives null rather than 0 for a missing key, so callers can tell an absent setting from zero.
     * A present value that isn't a number still gives 0 through optInt.
     */
    private Integer optInt(String key) { return json.has(key) ? json.optInt(key) : null; }

    /**
     * Missing keys give an empty string or 0 from these getters instead of throwing.
     */
    public String getAppId() { return json.optString("appId"); }
    public String getAppKey() { return json.optString("appKey"); }
    public String getBannerId() { return json.optString("bannerId"); }
    public String getFullVideoId() { return json.optString("fullVideoId"); }
    public String getInsertId() { return json.optString("insertId"); }
    public String getPopupId() { return json.optString("popupId"); }
    public String getFeedId() { return json.optString("feedId"); }
    public String getNativeId() { return json.optString("nativeId"); }
    public String getInterstitialId() { return json.optString("interstitialId"); }
    public String getAltInterstitialId() { return json.optString("altInterstitialId"); }
    public int getFeedInterval() { return json.optInt("feedInterval"); }
    public int getInterstitialInterval() { return json.optInt("interstitialInterval"); }
    public int getAltInterstitialEvery() { return json.optInt("altInterstitialEvery"); }
    public int getCloseAdType() { return json.optInt("closeAdType"); }
    public int getInitAdSwitch() { return json.optInt("initAdSwitch"); }
    public int getInitAdDelay() { return json.optInt("initAdDelay"); }
    public int getRandomAdChance() { return json.optInt("randomAdChance"); }
    public int getRandomInsertChance() { return json.optInt("randomInsertChance"); }
    public int getBannerChance() { return json.optInt("bannerChance"); }
    /**
     * Nullable, unlike the int getters, through optInt above.
     */
    public Integer getNativeInterval() { return optInt("nativeInterval"); }
    public Integer getSplashMode() { return optInt("splashMode"); }
    /**
     * Null when the key is missing or doesn't hold an object; Ads.triggerScene then falls back to
     * scene id 0.
     */
    public JSONObject getSceneConfig() { return json.optJSONObject("sceneConfig"); }
}
