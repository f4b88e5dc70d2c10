/*
 * Exposes a static int lookup over a map with two int arguments by passing all three, in order, to
 * a static helper and returning its result.
 */
package com.drabenex.xmediator.core.api.entities;

import java.util.Map;

public final class MapIndexHelper {
    public static int mapKeyIndex(Map map, int flags, int split) {
        return androidx.datastore.preferences.protobuf.a_2.b(map, flags, split);
    }
}
