/*
 * Robolectric tests of the AdManager singleton, run through the real main-looper scheduler, shadow
 * dialogs and shadow logs. start expects app startup alone to have initialized the manager. Static
 * state outlives each test, so reset zeroes the shared counters, and config rebuilds
 * AdConfigStore.config from /ad_config.json with overrides. Helpers open activities, advance the
 * looper clock, and read or close the newest dialog. showing() reads the count that BaseAdListener
 * keeps.
 */
package adunits;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;

import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.config.*;
import com.ht.adsdk.ya.Ads;
import com.xiaomi.gamecenter.sdk.OooO00o_2;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import app.ads.AdManager;
import base.BaseAdApplication;
import launcher.ExemptActivity;
import registry.AdRegistry;
import scheduler.AdScheduler;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager m = AdManager.getInstance();

    @Before
    public void reset() {
        // Counters from an earlier test would otherwise skew the showing() and tick checks.
        AdSessionState.showingCount.set(0);
        AdSessionState.tickCount = 0;
        AdSessionState.interstitialCount = 0;
    }

    /**
     * Arguments alternate key and value; for example, config("appId", "") overrides one key of the
     * resource. Only config is replaced, so reviewMode and skipLogin keep their current values.
     */
    private static void config(Object... keysAndValues) {
        try {
            JSONObject json = new JSONObject(new String(AdManagerTest.class.getResourceAsStream("/ad_config.json").readAllBytes()));
            // On Android's JSONObject, a null value removes the key, which closeAdType uses to
            // drop sceneConfig.
            for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            AdConfigStore.config = new AdConfigStore(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity open() {
        Activity activity = buildActivity(Activity.class).setup().get();
        // Waits up to 100 × 10 ms of real time for message 19 to be queued. If none appears it
        // still returns, which initFailure relies on.
        for (int i = 0; i < 100 && !AdScheduler.getInstance().hasMessages(19); i++) LockSupport.parkNanos(10_000_000);
        return activity;
    }

    /**
     * Runs main-looper tasks due within ms of Robolectric's clock, firing delayed dialogs and
     * TICKs without real waiting.
     */
    private static void idle(long ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static AlertDialog latest() { return ShadowAlertDialog.getLatestAlertDialog(); }

    private static String title() { return shadowOf(latest()).getTitle().toString(); }

    private static void close() {
        latest().dismiss();
        // Lets tasks posted by the close run, so the next title check sees any dialog that
        // follows.
        idle(200);
    }

    private static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    private static int showing() { return AdSessionState.showingCount.get(); }

    @Test
    public void start() {
        assertTrue(m.isInitialized());
        assertEquals(1, logs(BaseAdApplication.TAG, "init true"));
        assertEquals(1, logs(OooO00o_2.TAG, "init"));
        assertTrue(AdScheduler.getInstance().hasMessages(AdScheduler.TICK));
        assertSame(open(), AdSessionState.activity);
    }

    @Test
    public void initFailure() {
        // An empty appId makes mediation init fail. heard starts true, so the check passes only if
        // the callback ran with false. Message 19, which shows the banner, must then not be queued
        // on open.
        config("appId", "");
        boolean[] heard = {true};
        m.init(RuntimeEnvironment.getApplication(), success -> heard[0] = success);
        assertFalse(heard[0] || m.isInitialized());
        open();
        assertFalse(AdScheduler.getInstance().hasMessages(19));
    }

    @Test
    public void login() {
        // Two opens, the second with skipLogin set, give one login in total. With reviewMode also
        // set, a third open adds another.
        open();
        AdConfigStore.skipLogin = true;
        open();
        assertEquals(1, logs(OooO00o_2.TAG, "login"));
        AdConfigStore.reviewMode = true;
        open();
        assertEquals(2, logs(OooO00o_2.TAG, "login"));
    }

    @Test
    public void activityCreated() {
        // Creating an activity must bind all six dialog units to it, register reviewAd, and load
        // the preload WebView. After 3000 ms of looper time the banner must be showing.
        Activity activity = open();
        for (DialogAd unit : new DialogAd[]{m.bannerAd, m.fullVideoAd, m.insertAd, m.popupAd, m.nativeAd, m.feedAd}) assertSame(activity, unit.activity);
        assertSame(m.reviewAd, AdRegistry.getInstance().get(ReviewAd.class));
        assertEquals("about:blank", shadowOf(m.preloadAd.webView).getLastLoadedUrl());
        idle(3000);
        assertTrue(m.bannerAd.isActive());
    }

    @Test
    public void scenes() {
        open();
        for (String[] scene : new String[][]{{"2", "FULL_VIDEO"}, {"9", "BannerAd"}, {"21", "PopupAd"}}) {
            // Clearing the insert dialog checks that each scene builds a fresh one and leaves it
            // hidden.
            m.insertAd.dialog = null;
            m.showScene(Integer.valueOf(scene[0]));
            assertEquals(scene[1], title());
            assertFalse(m.insertAd.dialog.isShowing());
        }
        m.showScene(99);
        // None of the three ads was closed and scene 99 adds none, so three stay on screen.
        assertEquals(3, showing());
    }

    @Test
    public void closeChains() {
        open();
        // Each pair is a scene id and the title expected once its first ad is closed; for example,
        // scene 14 leads to a PopupAd.
        for (String[] scene : new String[][]{{"2", "INSERT"}, {"9", "INSERT"}, {"14", "PopupAd"}, {"21", "INSERT"}}) {
            m.showScene(Integer.valueOf(scene[0]));
            close();
            assertEquals(scene[1], title());
            close();
        }
        m.showScene(7);
        m.showScene(2);
        close();
        // Scene 7, then scene 2, then one close must leave exactly one ad up and the insert dialog
        // hidden.
        assertEquals(1, showing());
        assertFalse(m.insertAd.dialog.isShowing());
    }

    @Test
    public void popupHandle() {
        var controller = buildActivity(Activity.class).setup();
        // The popup is reached as an AdHandle. Scene 6 loads its dialog, closing replaces it with
        // a new one, and destroying the activity clears it.
        PopupAd handle = (PopupAd) m.getAdHandler();
        m.showScene(6);
        AlertDialog loaded = handle.dialog;
        assertNotNull(loaded);
        close();
        assertNotSame(loaded, handle.dialog);
        controller.destroy();
        assertNull(handle.dialog);
    }

    @Test
    public void triggerScene() {
        open();
        // Keys resolve through the resource's sceneConfig: "4" must open the full video, and "5"
        // must add nothing.
        Ads.triggerScene("4");
        assertEquals("FULL_VIDEO", title());
        Ads.triggerScene("5");
        assertEquals(1, showing());
    }

    @Test
    public void ticks() {
        // Interval 5 lets every tick show an interstitial, since 5 / 5 = 1 in canShowInterstitial.
        // altInterstitialEvery 2 is expected to switch the second one to the alternate id.
        config("interstitialInterval", 5, "altInterstitialEvery", 2, "initAdSwitch", 0);
        var controller = buildActivity(Activity.class).setup();
        for (String id : new String[]{"interstitial-id", "alt-interstitial-id"}) {
            idle(5000);
            assertEquals(id, shadowOf(latest()).getMessage().toString());
            close();
        }
        controller.pause();
        idle(5000);
        // Pausing clears the session activity, so the third 5 s period is expected to add no tick,
        // leaving two.
        assertEquals(2, AdSessionState.tickCount);
    }

    @Test
    public void tickRules() {
        // Drives onTick directly: the first tick shows the banner, and in reviewMode a tick leaves
        // two ads up with the feed ad newest. Outside reviewMode the closed banner stays hidden.
        // The final call only has to finish without throwing with feedInterval 0.
        config("nativeInterval", 10, "feedInterval", 10, "sceneConfig", new JSONObject(Map.of("0", 7)));
        open();
        m.onTick();
        assertTrue(m.bannerAd.isActive());
        close();
        AdConfigStore.reviewMode = true;
        m.onTick();
        idle(0);
        assertEquals(2, showing());
        assertEquals("FeedAd", title());
        AdConfigStore.reviewMode = false;
        m.onTick();
        assertFalse(m.bannerAd.isActive());
        config("nativeInterval", 4, "feedInterval", 0);
        m.onTick();
    }

    @Test
    public void closeAdType() {
        open();
        for (int type : new int[]{1, 2, 0}) {
            // Removing sceneConfig makes scene 7 resolve with defaults; the loop checks types 1, 2
            // and 0 in that order.
            config("sceneConfig", null, "closeAdType", type);
            m.showScene(7);
            close();
            // Math.min gives 0 for type 0 and 1 otherwise, and only types 1 and 2 leave a dialog
            // to close.
            assertEquals(Math.min(type, 1), showing());
            assertEquals(new String[]{"BannerAd", "INSERT", "FULL_VIDEO"}[type], title());
            if (type != 0) close();
        }
    }

    @Test
    public void reviewMode() {
        // With reviewMode on, key "4" still shows one ad; after key "6" and a new activity, key
        // "5" must leave nothing showing.
        open();
        AdConfigStore.reviewMode = true;
        Ads.triggerScene("4");
        idle(200);
        assertEquals(1, showing());
        close();
        Ads.triggerScene("6");
        open();
        Ads.triggerScene("5");
        idle(200);
        assertEquals(0, showing());
    }

    @Test
    public void splash() {
        // Only the fourth activity, with splashMode 2, may start HTSplashActivity. The
        // ExemptActivity, the reviewMode run and splashMode 1 start nothing. Each earlier activity
        // is stopped so ActivityHooks' count returns to zero and the splash action runs on the
        // next start.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        buildActivity(ExemptActivity.class).setup().pause().stop();
        AdConfigStore.reviewMode = true;
        buildActivity(Activity.class).setup().pause().stop();
        AdConfigStore.reviewMode = false;
        config("splashMode", 1);
        buildActivity(Activity.class).setup().pause().stop();
        assertNull(app.getNextStartedActivity());
        config("splashMode", 2);
        buildActivity(Activity.class).setup();
        Intent intent = app.getNextStartedActivity();
        assertEquals(HTSplashActivity.class.getName(), intent.getComponent().getClassName());
        HTSplashActivity splash = buildActivity(HTSplashActivity.class, intent).setup().get();
        // The splash must finish on its own after 3000 ms, or at once when its content view is
        // tapped.
        idle(3000);
        assertTrue(splash.isFinishing());
        splash = buildActivity(HTSplashActivity.class, intent).setup().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exit() {
        // exitGame shows a quit dialog: Cancel must leave the process alive, and Quit must kill
        // it.
        Activity activity = open();
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            m.exitGame(activity);
            latest().getButton(button).performClick();
            idle(0);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
