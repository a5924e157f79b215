/*
 * Closable popup ad with the given id and a fresh AdEventAdapter listener.
 */
package adunits;

import android.app.Activity;

import listener.AdEventAdapter;

public class FeedAd extends PopupAd {
    public FeedAd(Activity activity, String id) { super(activity, id, true, new AdEventAdapter()); }
}
