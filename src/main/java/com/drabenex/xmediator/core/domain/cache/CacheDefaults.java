/*
 * Declares an empty final class; the shown code gives it no members.
 */
package com.drabenex.xmediator.core.domain.cache;

public final class CacheDefaults {
}
