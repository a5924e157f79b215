/*
 * Closable popup ad whose id is read from nativeId, so a config must already be loaded when it is
 * constructed.
 */
package adunits;

import android.app.Activity;

import com.ht.adsdk.core.config.AdConfigStore;

import listener.AdEventAdapter;

public class NativeAd extends PopupAd {
    public NativeAd(Activity activity) { super(activity, AdConfigStore.config.getNativeId(), true, new AdEventAdapter()); }
}
