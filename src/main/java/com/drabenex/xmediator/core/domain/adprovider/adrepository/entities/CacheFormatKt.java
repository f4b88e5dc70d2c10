/*
 * Delegates the final int and closing char of CacheSize and RetryPolicy toString text to
 * CommonUtils.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import app.actions.CommonUtils;

public final class CacheFormatKt {
    public static String formatCacheRange(StringBuilder sb, int intValue, char c) {
        return CommonUtils.appendIntAndChar(sb, intValue, c);
    }
}
