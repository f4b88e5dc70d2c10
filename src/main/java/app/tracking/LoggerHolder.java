/*
 * Provides one shared static logger, created with this class's simple name and the value 1.
 */
package app.tracking;

public abstract class LoggerHolder {
    public static final ParcelCreator logger = new ParcelCreator(LoggerHolder.class.getSimpleName(), 1);
}
