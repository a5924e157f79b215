/*
 * Forwards each activity lifecycle event, except save-instance-state, to one ActivityCallback. It
 * also counts started activities, so the splash action runs whenever that count rises from zero:
 * on the first start, and again each time the app comes back after all of its activities have
 * stopped. The splash action runs before onStarted is forwarded for that activity.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityHooks implements Application.ActivityLifecycleCallbacks {
    public interface ActivityCallback {
        void onCreated(Activity activity);
        void onDestroyed(Activity activity);
        void onResumed(Activity activity);
        void onStarted(Activity activity);
        void onPaused(Activity activity);
        void onStopped(Activity activity);
    }

    public interface ActivityAction { void run(Activity activity); }

    private final ActivityCallback callback;
    private final ActivityAction splashAction;
    /**
     * Number of activities between start and stop.
     */
    private int started;

    public ActivityHooks(ActivityCallback callback, ActivityAction splashAction) {
        this.callback = callback;
        this.splashAction = splashAction;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { callback.onCreated(activity); }
    @Override public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value. With A and B: A starts (0 to 1, splash runs), B
        // starts (1 to 2, no splash), A stops (2 to 1). Only after both stop does the next start
        // run the splash action again.
        if (started++ == 0) splashAction.run(activity);
        callback.onStarted(activity);
    }
    @Override public void onActivityResumed(Activity activity) { callback.onResumed(activity); }
    @Override public void onActivityPaused(Activity activity) { callback.onPaused(activity); }
    @Override public void onActivityStopped(Activity activity) {
        started--;
        callback.onStopped(activity);
    }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) { callback.onDestroyed(activity); }
}
