/*
 * Main-thread Handler singleton that drives the ads. A TICK message calls AdManager's onTick and
 * re-posts itself every five seconds, and the other numbered messages show particular AdManager
 * units.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.AdManager;
import base.BaseAdApplication;
import util.AdLogger;

public class AdScheduler extends Handler {
    public static final int TICK = 1;
    private static final AdScheduler instance = new AdScheduler();

    /**
     * Bound to the main looper, so handleMessage and the dialogs it opens run on the UI thread
     * whichever thread sends the message.
     */
    private AdScheduler() { super(Looper.getMainLooper()); }

    public static AdScheduler getInstance() { return instance; }

    public void sendDelayed(int what, long delayMs) { sendEmptyMessageDelayed(what, delayMs); }

    @Override
    public void handleMessage(Message msg) {
        AdManager ads = AdManager.getInstance();
        switch (msg.what) {
            case TICK:
                ads.onTick();
                // Re-posted only after onTick returns; the first TICK comes from Ads.init.
                sendDelayed(TICK, 5000);
                break;
            case 6: ads.nativeAd.show(); break;
            case 17: ads.feedAd.show(); break;
            case 19: ads.bannerAd.show(false); break;
            case 27:
                // adType 2 in the message's Bundle picks the full-video unit. Any other value, or
                // none, since getInt defaults to 0, picks the insert unit.
                if (msg.getData().getInt("adType") == 2) ads.fullVideoAd.show();
                else ads.insertAd.show();
                break;
            case 38: ads.popupAd.show(); break;
            // Codes without a case are only logged.
            default: AdLogger.d(BaseAdApplication.TAG, "message " + msg.what);
        }
    }
}
