/*
 * Creates a logger the first time a name is requested and returns that same instance afterwards. g
 * is synchronized, so the lookup and insert cannot create two loggers for one name.
 */
package log.registry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

// Hands out one delegating logger per name, all sharing a single event queue.
public final class LoggerRegistry implements ue.a_2 {
    /**
     * Read only when a logger is created, so changing it affects only loggers made afterwards.
     */
    public volatile boolean nopMode = false;
    public final ConcurrentHashMap<String, DelegatingLogger> loggers = new ConcurrentHashMap<>();
    /**
     * Each logger this registry creates receives this same queue, so their recorded events collect
     * in one place.
     */
    public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue<>();

    public LoggerRegistry() {
    }

    @Override
    public final synchronized ue.b_2 g(String str) {
        DelegatingLogger newDelegatingLogger = loggers.get(str);
        if (newDelegatingLogger == null) {
            newDelegatingLogger = new DelegatingLogger(str, eventQueue, nopMode);
            loggers.put(str, newDelegatingLogger);
        }
        return newDelegatingLogger;
    }
}
