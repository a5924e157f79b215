/*
 * tryShow succeeds at most once per 60 seconds of elapsed realtime; the first call always
 * succeeds.
 */
package adunits;

import android.os.SystemClock;

public class ReviewAd {
    private long next;

    public boolean tryShow() {
        long now = SystemClock.elapsedRealtime();
        if (now < next) return false;
        next = now + 60000;
        return true;
    }
}
