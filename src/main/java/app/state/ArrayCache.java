package app.state;

import app.reporting.CrashReporter;

import java.util.ArrayList;

public abstract class ArrayCache {

    public static final CrashReporter emptyEntry = new CrashReporter(2);
    /**
     * Volatile so a reassigned array is seen by all threads; starts empty, not null.
     */
    public static volatile CrashReporter[] entries;

    /** The tag the next log line is written under, as the settings screen sets it. */
    public static final Tagger instance = new Tagger();

    public static final class Tagger {
        public volatile String lastTag = "App";

        public Tagger tag(String tag) {
            lastTag = tag;
            return this;
        }
    }

    static {
        new ArrayList<>();
        entries = new CrashReporter[0];
    }
}
