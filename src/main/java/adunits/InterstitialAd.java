/*
 * Dialog ad titled with its AdType name, INSERT or FULL_VIDEO. Closing calls onAdClosed, which
 * goes on to onAdDismissed and lowers the showing count.
 */
package adunits;

import android.app.Activity;

import com.ht.adsdk.core.constants.AdEnums;

import listener.FullScreenAdListener;

public class InterstitialAd extends DialogAd {
    private final AdEnums.AdType type;

    public InterstitialAd(AdEnums.AdType type, Activity activity, String id, FullScreenAdListener listener) {
        super(activity, id, listener);
        this.type = type;
    }

    @Override String title() { return type.name(); }

    /**
     * The cast holds because the constructor accepts only a FullScreenAdListener.
     */
    @Override void dismissed() { ((FullScreenAdListener) listener).onAdClosed(); }
}
