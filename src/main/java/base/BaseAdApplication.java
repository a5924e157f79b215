/*
 * Holds app-wide ad state: the application context, one field per ad unit, and whether mediation
 * init succeeded. onCreate must run first: it loads the ad config, throwing if it can't, and
 * registers ActivityHooks built from the subclass's callback and splash action. init then passes a
 * listener to the subclass's initMiMoSdk and reports the outcome through AdCallback. The resume
 * and pause hooks keep AdSessionState.activity pointing at the foreground activity, which canTick
 * and SceneAd read.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ht.adsdk.core.config.AdConfigStore;
import com.ht.adsdk.core.config.AdSessionState;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import adunits.BannerAd;
import adunits.FeedAd;
import adunits.InterstitialAd;
import adunits.NativeAd;
import adunits.PopupAd;
import adunits.PreloadAd;
import adunits.ReviewAd;
import adunits.SceneAd;
import listener.AdCallback;

public abstract class BaseAdApplication {
    public static final String TAG = "AdManager";
    public Context appContext;
    public BannerAd bannerAd;
    public InterstitialAd fullVideoAd, insertAd;
    public PopupAd popupAd;
    public NativeAd nativeAd;
    public FeedAd feedAd;
    public PreloadAd preloadAd;
    public SceneAd sceneAd;
    public ReviewAd reviewAd;
    private boolean initialized;

    public boolean isInitialized() { return initialized; }

    public void onCreate(Application application) {
        appContext = application;
        // Must come before registering the hooks, since the callbacks and ad units read
        // AdConfigStore.config.
        AdConfigStore.load();
        application.registerActivityLifecycleCallbacks(new ActivityHooks(getActivityCallback(), getSplashAction()));
    }

    public void init(Application application, AdCallback callback) {
        initMiMoSdk(application, new IMediationConfigInitListener() {
            // The result is stored before the callback runs, so isInitialized already matches
            // inside onInit.
            @Override public void onSuccess() { callback.onInit(initialized = true); }
            @Override public void onFailed(int code) { callback.onInit(initialized = false); }
        });
    }

    public void onActivityCreated(Activity activity) {}
    public void onActivityStarted(Activity activity) {}
    public void onActivityResumed(Activity activity) { AdSessionState.activity = activity; }
    /**
     * Cleared on pause so canTick is false while nothing is in front; the next resume sets it
     * again.
     */
    public void onActivityPaused(Activity activity) { AdSessionState.activity = null; }
    public void onActivityStopped(Activity activity) {}
    public void onActivityDestroyed(Activity activity) {}

    public abstract void initMiMoSdk(Context context, IMediationConfigInitListener listener);
    public abstract boolean exitGame(Activity activity);
    public abstract ActivityHooks.ActivityCallback getActivityCallback();
    public abstract ActivityHooks.ActivityAction getSplashAction();
}
