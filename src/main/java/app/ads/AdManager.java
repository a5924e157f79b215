/*
 * Builds the app's ad units for each created activity and decides which ad follows which.
 * showScene records a scene id in AdSessionState.currentScene, shows one unit and preloads the
 * units that may come next. Each unit's close listener reads that same id to chain a follow-up ad,
 * and several paths reset the id to 0 to end the chain. onTick refreshes native and feed ads and,
 * when nothing is on screen, shows a periodic interstitial. Deferred work goes to AdScheduler as
 * numbered delayed messages, and game center, exit and splash handling go through the Xiaomi and
 * HT SDKs.
 */
package app.ads;

import launcher.ExemptActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.config.AdConfigStore;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.ya.Ads;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Random;

import gamecenter.GameCenterCallback;

import response.SdkResponse;

import scheduler.AdScheduler;

import base.ActivityHooks;
import base.BaseAdApplication;

import adunits.BannerAd;
import adunits.FeedAd;
import adunits.InterstitialAd;
import adunits.NativeAd;
import adunits.PopupAd;
import adunits.PreloadAd;
import adunits.ReviewAd;
import adunits.SceneAd;

import registry.AdRegistry;

import listener.AdCallback;
import listener.AdEventAdapter;
import listener.BaseAdListener;
import listener.FullScreenAdListener;

import adapi.AdHandle;
import adapi.AdStatusListener;

import util.AdBuildFlags;
import util.AdLogger;

import review.ReviewChecker;

/**
 * Acts as the application-level ad controller and as the AdStatusListener handed to Ads.init in
 * onCreate.
 */
public class AdManager extends BaseAdApplication implements AdStatusListener {

    /**
     * A second popup unit with a no-op adapter; the visible popupAd's shown and hidden callbacks
     * call reload on it, and onActivityDestroyed destroys it.
     */
    public AdHandle adHandler;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() { return instance; }

    /**
     * Runs per created activity and reassigns every unit field, so the units always belong to the
     * most recently created activity.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);

        bannerAd = new BannerAd(activity, AdConfigStore.config.getBannerId(), new BaseAdListener() {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                // Chaining happens only when no other ad is counted as showing; otherwise the
                // dismissal ends quietly.
                if (AdSessionState.showingCount.get() <= 0) {
                    if (AdSessionState.currentScene == 9) {
                        insertAd.show();
                    } else if (AdSessionState.currentScene == 14) {
                        scheduleDelayedTask();
                    } else if (AdSessionState.currentScene == 15) {
                        fullVideoAd.show();
                    } else if (AdSessionState.currentScene == 18) {
                        showRandomAd();
                    } else if (AdSessionState.currentScene == 17) {
                        showRandomAdOnce();
                    } else if (AdConfigStore.config.getSceneConfig() == null || bannerAd.isActive()) {
                        if (AdConfigStore.config.getCloseAdType() != 0) {
                            // A Message is built by hand because the close-ad type must travel in
                            // its data Bundle; what 27 selects the scheduler's handling case.
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("adType", AdConfigStore.config.getCloseAdType());
                            message.setData(bundle);
                            message.what = 27;
                            AdScheduler.getInstance().sendMessageDelayed(message, 100L);
                        }
                    }
                }
            }
        });

        // Example: showScene(20) shows this unit and preloads insert and popup; closing it with
        // scene still 20 shows insertAd, and closing that insert with scene 20 sends message 38.
        fullVideoAd = new InterstitialAd(AdEnums.AdType.FULL_VIDEO, activity, AdConfigStore.config.getFullVideoId(), new FullScreenAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (AdSessionState.showingCount.get() <= 0) {
                    if (AdSessionState.currentScene == 2) {
                        insertAd.show();
                    } else if (AdSessionState.currentScene == 13) {
                        scheduleDelayedTask();
                    } else if (AdSessionState.currentScene == 16) {
                        bannerAd.show(false);
                    } else if (AdSessionState.currentScene == 18) {
                        showRandomAd();
                    } else if (AdSessionState.currentScene == 20) {
                        insertAd.show();
                    }
                }
            }
        });

        // Scenes 19 and 20 both end in the delayed task, while 17 hands over to showRandomAdOnce,
        // which resets the scene.
        insertAd = new InterstitialAd(AdEnums.AdType.INSERT, activity, AdConfigStore.config.getInsertId(), new FullScreenAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (AdSessionState.showingCount.get() <= 0) {
                    if (AdSessionState.currentScene == 19) {
                        scheduleDelayedTask();
                    } else if (AdSessionState.currentScene == 20) {
                        scheduleDelayedTask();
                    } else if (AdSessionState.currentScene == 17) {
                        showRandomAdOnce();
                    }
                }

            }
        });

        popupAd = new PopupAd(activity, AdConfigStore.config.getPopupId(), true, new AdEventAdapter() {
            @Override
            public void onAdShown() {
                super.onAdShown();
                // Depends on adHandler, which is assigned a few lines below in this method, before
                // any popup can be shown.
                adHandler.reload();
            }

            @Override
            public void onAdHidden() {
                super.onAdHidden();
                adHandler.reload();
                if (AdSessionState.showingCount.get() <= 0) {
                    if (AdSessionState.currentScene == 21) {
                        insertAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked() {
                // Click sends message 40 with no delay instead of chaining another unit.
                AdScheduler.getInstance().sendDelayed(40, 0);
            }
        });


        // Uses the same popup id as popupAd but passes false for the flag popupAd sets to true.
        adHandler = new PopupAd(activity, AdConfigStore.config.getPopupId(), false, new AdEventAdapter());
        nativeAd = new NativeAd(activity);
        feedAd = new FeedAd(activity, AdConfigStore.config.getFeedId());
        preloadAd = new PreloadAd(activity);
        sceneAd = new SceneAd();
        reviewAd = new ReviewAd();
        // Registers the review unit so AdRegistry can reach it.
        AdRegistry.getInstance().register(reviewAd);

        preloadAd.start();

        initGameCenter(activity);

        // isInitialized is read on the calling thread before the thread starts, so the background
        // work acts on the state at activity creation.
        if (AdBuildFlags.isAutoLoadEnabled()) {
            boolean isInit = isInitialized();
            new Thread(() -> scheduleAdAfterInit(isInit)).start();
        }
    }

    @Override
    public void init(Application application, AdCallback callback) {
        super.init(application, callback);
    }

    /**
     * The WebView suffix is set before Ads.init because the platform accepts the suffix only
     * before the process creates its first WebView.
     */
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        setWebViewSuffix();
        Ads.init(AdManager.getInstance(), AdScheduler.getInstance());
    }

    /**
     * Only adHandler is torn down here; the null check covers a destroy that arrives before any
     * activity creation assigned it.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (adHandler != null) {
            adHandler.destroy();
        }
    }

    public AdHandle getAdHandler() {
        return adHandler;
    }

    /**
     * Accepts every code, including null, because the argument is never read.
     */
    public boolean canShowScene(Integer code) {
        return true;
    }

    /**
     * Example: a native interval of null or 0 gives 30000 ms, so message 6 is sent every 6th tick;
     * an interval of 12 gives 12000 / 5000 = 2 by integer division; an interval of 3 gives 0,
     * which Math.max raises to 1, so it fires every tick.
     */
    @Override
    public void onTick() {
        // tickCount advances only on ticks that canTick allows, so every modulo below counts
        // allowed ticks.
        if (!AdSessionState.canTick()) return;
        AdSessionState.tickCount++;
        // Ticks arrive every five seconds; the configured intervals are in seconds.
        long repeatDelayMs = AdConfigStore.config.getNativeInterval() == null || AdConfigStore.config.getNativeInterval() <= 0 ? 30000L : AdConfigStore.config.getNativeInterval() * 1000L;
        if (nativeAd.isEnabled() && AdSessionState.tickCount % Math.max(1, repeatDelayMs / 5000L) == 0) {
            AdScheduler.getInstance().sendDelayed(6, 0);
        }
        if (feedAd.isEnabled() && AdSessionState.tickCount % Math.max(1, AdConfigStore.config.getFeedInterval() * 1000L / 5000L) == 0) {
            AdScheduler.getInstance().sendDelayed(17, 0);
        }
        // Native and feed refreshes above still run while an ad is showing; only the interstitial
        // logic stops here.
        if (AdSessionState.showingCount.get() > 0) return;

        if (AdConfigStore.reviewMode) return;

        // A scene config with key "0" hands the periodic slot to Ads.triggerScene and skips the
        // built-in interstitial.
        if (AdConfigStore.config.getSceneConfig() != null && AdConfigStore.config.getSceneConfig().has("0")) {
            Ads.triggerScene("0");
        } else if (AdSessionState.canShowInterstitial()) {
            AdSessionState.interstitialCount += 1;

            // The > 0 check on the divisor avoids division by zero. Example: with an alt interval
            // of 3, counts 1 and 2 use the normal id and counts 3, 6, 9 use the alt id.
            if (AdConfigStore.config.getAltInterstitialEvery() > 0 && AdSessionState.interstitialCount > 0 && AdSessionState.interstitialCount % AdConfigStore.config.getAltInterstitialEvery() == 0) {
                sceneAd.show(AdConfigStore.config.getAltInterstitialId());
            } else {
                sceneAd.show(AdConfigStore.config.getInterstitialId());
            }
        }
    }

    /**
     * Calls the game center SDK when review mode is on or skipLogin is off; the callback ignores
     * its result.
     */
    public final void initGameCenter(Activity activity) {
        if (AdConfigStore.reviewMode || !AdConfigStore.skipLogin) {
            com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOoO(activity, new GameCenterCallback() {
                @Override
                public void onResult(int code, SdkResponse sdkResponse) {
                }
            });
        }
    }

    /**
     * Below API 28 nothing is set, since Application.getProcessName and setDataDirectorySuffix
     * exist only from that level; the process name gives each process its own WebView data
     * directory.
     */
    public final void setWebViewSuffix(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Starts the MiMo mediation SDK with debug off and the configured app id and key, then makes
     * one more game center call with the same context; the listener receives the mediation init
     * result.
     */
    public void initMiMoSdk(Context context, IMediationConfigInitListener iMediationConfigInitListener) {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(false).build();

        MiMoNewSdk.init(context.getApplicationContext(),
                AdConfigStore.config.getAppId(),
                AdConfigStore.config.getAppKey(),
                config,
                iMediationConfigInitListener);

        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OooooOo(context);
    }

    /**
     * Runs on the background thread from onActivityCreated and does nothing when the app was not
     * initialized. Example: an init delay of 3 sends message 19 after 3000 ms, and only when
     * initAdSwitch is nonzero.
     */
    private void scheduleAdAfterInit(boolean isInit){
        if (isInit) {
            bannerAd.load(false);
            if (AdConfigStore.config.getInitAdSwitch() != 0) {
                AdScheduler.getInstance().sendDelayed(19, AdConfigStore.config.getInitAdDelay() * 1000);
            }
        }
    }

    /**
     * Shared by several close chains; it always sends message 38 after 100 ms.
     */
    public final void scheduleDelayedTask() {
        AdScheduler.getInstance().sendDelayed(38, 100);
    }
    /**
     * The two draws are independent. Example: with randomAdChance 50 and randomInsertChance 40,
     * about 20% of calls show insertAd, 30% send the delayed task and 50% do nothing. Resetting
     * the scene to 0 means the insert shown here finds no scene-17 branch when it closes.
     */
    public final void showRandomAd(){
        Random r = new Random();
        if (r.nextInt(100) < AdConfigStore.config.getRandomAdChance()) {
            if (r.nextInt(100) < AdConfigStore.config.getRandomInsertChance()) {
                insertAd.show();
            } else {
               scheduleDelayedTask();
            }
        }
        AdSessionState.currentScene = 0;
    }

    /**
     * Same draws and reset as showRandomAd; the close listeners use this one for scene 17 and
     * showRandomAd for scene 18.
     */
    public final void showRandomAdOnce(){
        Random r = new Random();
        if (r.nextInt(100) < AdConfigStore.config.getRandomAdChance()) {
            if (r.nextInt(100) < AdConfigStore.config.getRandomInsertChance()) {
                insertAd.show();
            } else {
                scheduleDelayedTask();
            }
        }
        AdSessionState.currentScene = 0;
    }

    // Kills the process when the exit dialog reports code 10001.
    public static void exitOnCode(int code) {
        // Any other code leaves the process running.
        if (code == 10001) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Returns true whatever code the exit callback later reports.
     */
    @Override
    public boolean exitGame(Activity activity) {
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOOo(activity, code -> exitOnCode(code));
        return true;
    }

    /**
     * Returns a new forwarder on each call, mapping each lifecycle event onto this class's
     * matching onActivity method.
     */
    @Override
    public ActivityHooks.ActivityCallback getActivityCallback() {
        return new ActivityHooks.ActivityCallback() {
            @Override
            public void onCreated(Activity activity) { onActivityCreated(activity); }
            @Override
            public void onDestroyed(Activity activity) { onActivityDestroyed(activity); }
            @Override
            public void onResumed(Activity activity) { onActivityResumed(activity); }
            @Override
            public void onStarted(Activity activity) { onActivityStarted(activity); }
            @Override
            public void onPaused(Activity activity) { onActivityPaused(activity); }
            @Override
            public void onStopped(Activity activity) { onActivityStopped(activity); }
        };
    }

    @Override
    public ActivityHooks.ActivityAction getSplashAction() {
        return this::showSplashIfNeeded;
    }

    /**
     * The null check on config comes before getSplashMode, so a missing config only skips the
     * splash. The splash is launched with appContext rather than the activity.
     */
    private void showSplashIfNeeded(Activity activity) {
        boolean shouldShowSplash = !(activity instanceof ExemptActivity) && !AdConfigStore.reviewMode && AdConfigStore.config != null && AdConfigStore.config.getSplashMode().equals(2);
        if (shouldShowSplash) {
            HTSplashActivity.launch(appContext);
        }
    }

    /**
     * Only the scene strings "4" and "6" act; each picks uniformly among the delayed task,
     * insertAd and fullVideoAd and then resets the scene to 0.
     */
    public void showReviewRandomAd() {
        AdLogger.d(BaseAdApplication.TAG, "showReviewingRandomAd");
        if (AdSessionState.showingCount.get() > 0) return;
        if (ReviewChecker.shouldSkip()) return;
        String scene = Ads.getCurrScene();
        if (TextUtils.isEmpty(scene)) return;

        if (scene.equals("4") || scene.equals("6")) {
            int choice = new Random().nextInt(3);
            if (choice == 0) {
                scheduleDelayedTask();
            } else if (choice == 1) {
                insertAd.show();
            } else {
                fullVideoAd.show();
            }
            AdSessionState.currentScene = 0;
        }
    }

    /**
     * In review mode the requested id is ignored and the random review path runs instead.
     */
    @Override
    public boolean showScene(Integer sceneId) {
        if (AdConfigStore.reviewMode) {
            showReviewRandomAd();
            return true;
        }
        // Recorded before the switch so the close listeners can read it; a null id makes the
        // switch unboxing throw NullPointerException.
        AdSessionState.currentScene = sceneId;
        // Cases mostly show one unit and preload the unit its close chain needs; for example 9
        // shows the banner and loads insert, which the banner's scene-9 dismissal then shows.
        switch (sceneId) {
            // Cases 8, 10, 11 and 12 end the chain at once with scene 0 and send message 30 or 31
            // after 700 ms.
            case 8:
                popupAd.show();
                AdSessionState.currentScene = 0;
                AdScheduler.getInstance().sendDelayed(30, 700);
                break;
            case 10:
                popupAd.show();
                AdSessionState.currentScene = 0;
                AdScheduler.getInstance().sendDelayed(31, 700);
                break;
            case 19:
                insertAd.show();
                popupAd.load(false);
                break;
            case 2:
                fullVideoAd.show();
                insertAd.load(false);
                break;
            case 1:
                fullVideoAd.show();
                break;
            case 20:
                fullVideoAd.show();
                insertAd.load(false);
                popupAd.load(false);
                break;
            case 6:
            case 22:
                popupAd.show();
                break;
            case 21:
                popupAd.show();
                insertAd.load(false);
                break;
            case 11:
                insertAd.show();
                AdSessionState.currentScene = 0;
                AdScheduler.getInstance().sendDelayed(30, 700);
                break;
            case 12:
                insertAd.show();
                AdSessionState.currentScene = 0;
                AdScheduler.getInstance().sendDelayed(31, 700);
                break;
            case 14:
                bannerAd.show(false);
                popupAd.load(false);
                break;
            case 7:
                bannerAd.show(false);
                break;
            case 13:
                fullVideoAd.show();
                popupAd.load(false);
                break;
            case 15:
                bannerAd.show(false);
                fullVideoAd.load(false);
                break;
            case 16:
                fullVideoAd.show();
                bannerAd.load(false);
                break;
            // Example: a banner chance of 30 shows the banner about 30% of the time, otherwise
            // insertAd; the scene stays 17 either way, so the close chains to showRandomAdOnce.
            case 17:
                if (new Random().nextInt(100) < AdConfigStore.config.getBannerChance()) {
                    bannerAd.show(false);
                    insertAd.load(false);
                } else {
                    insertAd.show();
                }
                popupAd.load(false);
                break;
            case 18:
                if (new Random().nextInt(100) < AdConfigStore.config.getBannerChance()) {
                    bannerAd.show(false);
                } else {
                    fullVideoAd.show();
                }
                insertAd.load(false);
                popupAd.load(false);
                break;
            case 9:
                bannerAd.show(false);
                insertAd.load(false);
                break;
            case 4:
                insertAd.show();
                break;

        }
        // Returns true for every id, including ones no case matches; such ids still stay recorded
        // in currentScene.
        return true;
    }
}
