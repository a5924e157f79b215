/*
 * Ad kinds an InterstitialAd can take; the name becomes its dialog title.
 */
package com.ht.adsdk.core.constants;

public class AdEnums {
    public enum AdType { INSERT, FULL_VIDEO }
}
