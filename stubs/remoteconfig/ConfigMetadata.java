// Stand-in for an internal class of Firebase Remote Config that the shrinker renamed (the served
// firebase-config keeps these members private). Only the members that this project's code uses.
package remoteconfig;

import android.content.SharedPreferences;

import java.util.Date;

public class ConfigMetadata {
    public static final Date NO_BACKOFF = new Date(-1L);

    public final Object lock = new Object();
    public final SharedPreferences prefs;
    private int backoffCount;
    private Date backoffEnd = NO_BACKOFF;

    public ConfigMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setBackoff(int count, Date end) {
        synchronized (lock) {
            backoffCount = count;
            backoffEnd = end;
        }
    }
}
