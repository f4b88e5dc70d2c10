/*
 * Declares a closable channel for writing and reading untyped values.
 */
package app.config;

public interface ValueChannel extends AutoCloseable {
    void write(Object value);

    Object read();
}
