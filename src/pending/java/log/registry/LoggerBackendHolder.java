/*
 * Chooses the logger factory once, in the constructor, from kind. A kind of 1 gives a new
 * LoggerRegistry, and any other value gives a DeleteIconEvent created with 26. The final field
 * keeps that choice for the holder's lifetime.
 */
package log.registry;

import app.billing.compat.DeleteIconEvent;

import java.util.concurrent.ConcurrentHashMap;

public final class LoggerBackendHolder {
    // Selects which logger factory backs this holder.
    public final int kind;
    public final ue.a_2 loggerFactory;

    public LoggerBackendHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                loggerFactory = new LoggerRegistry();
                new ConcurrentHashMap<>();
                new ThreadLocal<>();
                new MdcContextCopier();
                return;
            default:
                loggerFactory = new DeleteIconEvent(26);
                new ConcurrentHashMap<>();
                return;
        }
    }
}
