/*
 * Holds one static, process-wide LinkedHashMap, shared by every caller and iterated in insertion
 * order.
 */
package app.cache;

import java.util.LinkedHashMap;

public abstract class SessionCache {

    public static final LinkedHashMap cache = new LinkedHashMap<>();
}
