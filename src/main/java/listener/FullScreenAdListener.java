/*
 * Interstitial listener whose close event counts as a dismissal.
 */
package listener;

public class FullScreenAdListener extends BaseAdListener {
    public void onAdClosed() { onAdDismissed(); }
}
