/*
 * Shows a dialog ad pinned to the top or bottom edge of the window. show(boolean) records the side
 * before loading, and closing reports onAdDismissed, which lowers the shared showing count.
 */
package adunits;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;

import listener.BaseAdListener;

public class BannerAd extends DialogAd {
    /**
     * Starts false, so the inherited show() places the banner at the bottom.
     */
    private boolean top;

    public BannerAd(Activity activity, String id, BaseAdListener listener) { super(activity, id, listener); }

    public void show(boolean top) {
        this.top = top;
        load(true);
    }

    public boolean isActive() { return dialog != null && dialog.isShowing(); }

    /**
     * Runs before each show, so a later show(boolean) with another side moves an already built
     * dialog.
     */
    @Override void place(Window window) { window.setGravity(top ? Gravity.TOP : Gravity.BOTTOM); }

    @Override void dismissed() { listener.onAdDismissed(); }
}
