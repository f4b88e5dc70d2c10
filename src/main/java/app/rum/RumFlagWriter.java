/*
 * Single-method contract for writing a named boolean flag.
 */
package app.rum;

public interface RumFlagWriter {
    void setFlag(String key, boolean value);
}
