/*
 * Static slot for one ContextHolder, which is null until assigned, plus a single eagerly created
 * instance.
 */
package app.holders;

import app.context.ContextHolder;

public final class SharedHolder {

    public static ContextHolder sharedValue;

    public static final SharedHolder instance = new SharedHolder();
}
