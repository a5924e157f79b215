/*
 * Base for the dialog-based ad units. load builds one AlertDialog lazily on the UI thread and
 * shows it only when asked. Subclasses hook in the title, buttons, placement and dismiss callback.
 * The dialog is reused until a subclass clears the field, so a later load only shows it again.
 */
package adunits;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;

import listener.BaseAdListener;

// Stand-in for the ad network: each ad is a plain dialog that the user closes.
abstract class DialogAd {
    final Activity activity;
    final String id;
    final BaseAdListener listener;
    AlertDialog dialog;

    DialogAd(Activity activity, String id, BaseAdListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
    }

    String title() { return getClass().getSimpleName(); }

    AlertDialog.Builder buttons(AlertDialog.Builder builder) { return builder.setPositiveButton("Close", null); }

    void place(Window window) {}

    abstract void dismissed();

    public void load(boolean show) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // dialog may not exist yet when load returns.
        activity.runOnUiThread(() -> {
            // Built once; the dismiss listener calls dismissed() whether the user or code closes
            // the dialog.
            if (dialog == null) {
                dialog = buttons(new AlertDialog.Builder(activity)).setTitle(title()).setMessage(id)
                        .setOnDismissListener(d -> dismissed()).create();
            }
            // onAdShown fires only when a hidden dialog is shown, so repeated show calls on a
            // visible ad don't raise the showing count again.
            if (show && !dialog.isShowing()) {
                place(dialog.getWindow());
                dialog.show();
                listener.onAdShown();
            }
        });
    }

    public void show() { load(true); }
}
