/*
 * Dialog ad with an Open button that reports clicks and a Close button only when closable; closing
 * reports onAdHidden. As an AdHandle, reload drops the old dialog and prebuilds a hidden
 * replacement, while destroy dismisses it and forgets it.
 */
package adunits;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import adapi.AdHandle;
import listener.AdEventAdapter;

public class PopupAd extends DialogAd implements AdHandle {
    private final boolean closable;

    public PopupAd(Activity activity, String id, boolean closable, AdEventAdapter listener) {
        super(activity, id, listener);
        this.closable = closable;
    }

    /**
     * True only when the id is neither null nor empty.
     */
    public boolean isEnabled() { return !TextUtils.isEmpty(id); }

    @Override
    AlertDialog.Builder buttons(AlertDialog.Builder builder) {
        builder.setNeutralButton("Open", (d, which) -> ((AdEventAdapter) listener).onAdClicked());
        return closable ? super.buttons(builder) : builder;
    }

    @Override void dismissed() { ((AdEventAdapter) listener).onAdHidden(); }

    @Override
    public void reload() {
        // Clearing first forces load to build a new dialog, and load(false) never shows it.
        dialog = null;
        load(false);
    }

    @Override
    public void destroy() {
        // Dismissing a showing dialog fires dismissed(), so the count drops before the reference
        // is cleared.
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
