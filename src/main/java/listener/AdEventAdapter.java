/*
 * Popup listener: hiding counts as a dismissal, and clicks do nothing by default.
 */
package listener;

public class AdEventAdapter extends BaseAdListener {
    public void onAdHidden() { onAdDismissed(); }
    public void onAdClicked() {}
}
