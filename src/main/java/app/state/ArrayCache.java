package app.state;

import app.reporting.CrashReporter;

import java.util.ArrayList;

public abstract class ArrayCache {

    public static final CrashReporter emptyEntry = new CrashReporter(2);
    /**
     * Volatile so a reassigned array is seen by all threads; starts empty, not null.
     */
    public static volatile CrashReporter[] entries;

    static {
        new ArrayList<>();
        entries = new CrashReporter[0];
    }
}
