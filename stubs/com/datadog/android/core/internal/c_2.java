// Stand-in for an internal class of the Datadog SDK under its shrinker-made name (the served
// dd-sdk-android has no class of this name). Only the members that this project's code uses.
package com.datadog.android.core.internal;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public interface Feature {
        void a(Map<String, Object> event);
    }

    private final Map<String, Feature> features = new HashMap<>();

    /** Flushes what the core holds; the stand-in holds no pending data. */
    public void w() {
    }

    public Feature l(String name) {
        return features.get(name);
    }
}
