// Stand-in for an internal class of the Datadog SDK under its shrinker-made name (the served
// dd-sdk-android has no class of this name). Only the members that this project's code uses.
package com.datadog.android.core.configuration;

import java.net.Proxy;

public class a_2 {
    public static class Core {
        public Sized batchSize;
        public Frequency uploadFrequency;
        public Proxy proxy;
        public Level batchProcessingLevel;
    }

    public static class Sized {
        public long size;
    }

    public static class Frequency {
        public long frequency;
    }

    public static class Level {
        public int level;
    }

    public Core a;
    public boolean f;
}
