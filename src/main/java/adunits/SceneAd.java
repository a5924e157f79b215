/*
 * Each show builds a new INSERT interstitial on AdSessionState's current activity, with the given
 * id and a fresh listener.
 */
package adunits;

import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;

import listener.FullScreenAdListener;

public class SceneAd {
    public void show(String id) {
        new InterstitialAd(AdEnums.AdType.INSERT, AdSessionState.activity, id, new FullScreenAdListener()).show();
    }
}
