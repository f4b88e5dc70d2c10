// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Key-value settings handed to the SDK; commit makes them current. */
public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) { committed.putAll(values); }
    }

    public static Object get(String key) {
        synchronized (committed) { return committed.get(key); }
    }
}
