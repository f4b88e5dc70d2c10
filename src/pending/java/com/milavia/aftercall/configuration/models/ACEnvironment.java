package com.milavia.aftercall.configuration.models;

import helpers.EnumEntriesHelper;

import entries.EnumEntryList;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Target environment given to initialize and kept in the session configuration.
 */
@Keep
public enum ACEnvironment implements Serializable {
    DEV,
    PRE,
    QA,
    PRO;

    private static final EnumEntryList $ENTRIES = EnumEntriesHelper.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
