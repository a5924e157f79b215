/*
 * Starts the ads when the process starts: AdManager's onCreate, then init. The init result is
 * logged as "init true" or "init false" under BaseAdApplication.TAG.
 */
package launcher;

import android.app.Application;

import app.ads.AdManager;
import base.BaseAdApplication;
import util.AdLogger;

public class LauncherApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().onCreate(this);
        AdManager.getInstance().init(this, success -> AdLogger.d(BaseAdApplication.TAG, "init " + success));
    }
}
