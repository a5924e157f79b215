/*
 * Creates a WebView bound to the activity on start and loads about:blank into it.
 */
package adunits;

import android.app.Activity;
import android.webkit.WebView;

public class PreloadAd {
    private final Activity activity;
    WebView webView;

    public PreloadAd(Activity activity) { this.activity = activity; }

    public void start() {
        webView = new WebView(activity);
        webView.loadUrl("about:blank");
    }
}
