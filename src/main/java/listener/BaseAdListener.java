/*
 * Keeps AdSessionState.showingCount in step with ads on screen, adding one when an ad is shown and
 * subtracting one when it is dismissed.
 */
package listener;

import com.ht.adsdk.core.config.AdSessionState;

public class BaseAdListener {
    public void onAdShown() { AdSessionState.showingCount.incrementAndGet(); }
    public void onAdDismissed() { AdSessionState.showingCount.decrementAndGet(); }
}
