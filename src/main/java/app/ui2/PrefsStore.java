/*
 * Lazily created single store wrapping the default SharedPreferences. Its typed getters fall back
 * to false, 0 or an empty string, and each setter writes one key in its own apply() call. The
 * put*2 methods do the work and the put* methods delegate to them. Both accessors return the same
 * preferences object.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsStore {
    public static PrefsStore instance;
    public SharedPreferences prefs;

    /**
     * The context is used only on the first call; later calls return the cached store whatever
     * context they pass.
     */
    public static PrefsStore getInstance(Context context) {
        PrefsStore current = instance;
        if (current != null) return current;
        PrefsStore store = new PrefsStore();
        store.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        instance = store;
        return store;
    }

    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public final int getInt(String key) {
        // A missing key yields 0; a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        return prefs.getInt(key, 0);
    }

    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    public final void putBoolean2(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously, so disk
        // failures are not reported to the caller.
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public final void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // The same writes under the names most callers use.
    public final void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public final void putInt(String key, int value) {
        putInt2(key, value);
    }

    public final void putLong(String key, long value) {
        putLong2(key, value);
    }

    public final void putString(String key, String value) {
        putString2(key, value);
    }

    public final SharedPreferences getPreferences() {
        return prefs;
    }

    public final SharedPreferences getSharedPreferences() {
        return prefs;
    }
}
