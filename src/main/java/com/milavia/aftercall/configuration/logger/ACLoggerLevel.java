/*
 * Log verbosity levels, ordered from NOTHING to DEBUG.
 */
package com.milavia.aftercall.configuration.logger;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum ACLoggerLevel implements Serializable {
    NOTHING,
    ANALYTICS,
    ERROR,
    WARNING,
    INFO,
    DEBUG;

    /**
     * Created once from values(), so getEntries returns one shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
