/*
 * Holds one shared BufferPool, created once when the class loads.
 */
package app.config;

public abstract class BufferLimits {

    public static final BufferPool defaultBuffer = new BufferPool(128, 0);
}
