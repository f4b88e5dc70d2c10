/*
 * Deployment environments the library can be set up for.
 */
package com.milavia.aftercall.configuration.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum ACEnvironment implements Serializable {
    DEV,
    PRE,
    QA,
    PRO;

    /**
     * Built once from values(), so getEntries returns one shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
