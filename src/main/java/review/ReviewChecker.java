/*
 * True when no ReviewAd is registered or its 60-second window hasn't passed. A false result uses
 * up that window.
 */
package review;

import adunits.ReviewAd;
import registry.AdRegistry;

public class ReviewChecker {
    public static boolean shouldSkip() {
        ReviewAd ad = AdRegistry.getInstance().get(ReviewAd.class);
        return ad == null || !ad.tryShow();
    }
}
