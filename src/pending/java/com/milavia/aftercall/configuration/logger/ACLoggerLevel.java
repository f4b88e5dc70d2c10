package com.milavia.aftercall.configuration.logger;

import helpers.EnumEntriesHelper;

import entries.EnumEntryList;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Declared from quietest to most verbose, so reordering changes each constant's ordinal().
 */
@Keep
public enum ACLoggerLevel implements Serializable {
    NOTHING,
    ANALYTICS,
    ERROR,
    WARNING,
    INFO,
    DEBUG;

    private static final EnumEntryList $ENTRIES = EnumEntriesHelper.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
