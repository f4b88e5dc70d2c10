/*
 * Acts as a named logger before the real one exists. Every interface call goes through
 * resolveDelegate, which returns the delegate once one is set. Until then it returns NOPLogger.b
 * when the logger was built in nop mode, or else a lazily made EventRecordingLogger bound to this
 * name and the shared queue. Equality and hashing use only the name, so two instances with the
 * same name are equal whatever their delegates.
 */
package log.registry;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.event.EventRecordingLogger;
import org.slf4j.event.Level;
import org.slf4j.helpers.NOPLogger;

// Forwards to a delegate once one is set; until then records events or discards them.
public final class DelegatingLogger implements ue.b_2 {

    public Method logMethod;
    /**
     * volatile, so a delegate set on one thread is seen by later calls on other threads. While it
     * is null, calls go to the fallback.
     */
    public volatile ue.b_2 delegate;
    public final String loggerName;
    public final LinkedBlockingQueue eventQueue;
    public final boolean useNopLogger;
    /**
     * Caches the result of hasLogMethod. null means the method has not been checked yet.
     */
    public Boolean enabledFlag;
    public EventRecordingLogger eventLogger;

    public DelegatingLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean useNopLogger) {
        this.loggerName = str;
        this.eventQueue = linkedBlockingQueue;
        this.useNopLogger = useNopLogger;
    }

    public final ue.b_2 resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.useNopLogger) {
            return NOPLogger.b;
        }
        // Built on first need and then reused. It is given this instance, the name and the queue,
        // so what it records stays tied to this logger.
        if (this.eventLogger == null) {
            this.eventLogger = new EventRecordingLogger();
            this.eventLogger.c = this;
            this.eventLogger.b = this.loggerName;
            this.eventLogger.d = this.eventQueue;
        }
        return this.eventLogger;
    }

    /**
     * Finds a public log method taking ve.a_2 on the delegate's class by reflection, and stores
     * the method and the yes-or-no answer. Later calls return the cached answer without looking
     * again. It reads delegate directly, so it must run only after a delegate is set.
     */
    public final boolean hasLogMethod() {
        if (this.enabledFlag != null) {
            return this.enabledFlag;
        }
        try {
            this.logMethod = this.delegate.getClass().getMethod("log", ve.a_2.class);
            this.enabledFlag = true;
        } catch (NoSuchMethodException e) {
            this.enabledFlag = false;
        }
        return this.enabledFlag;
    }

    /**
     * This method and each one below forward their arguments unchanged to resolveDelegate() and
     * return its result. The target can therefore change from the fallback to the real delegate
     * between two calls.
     */
    @Override
    public final boolean d() {
        return resolveDelegate().d();
    }

    @Override
    public final boolean g() {
        return resolveDelegate().g();
    }

    @Override
    public final boolean j() {
        return resolveDelegate().j();
    }

    @Override
    public final boolean l() {
        return resolveDelegate().l();
    }

    @Override
    public final boolean i() {
        return resolveDelegate().i();
    }

    @Override
    public final boolean m(Level level) {
        return resolveDelegate().m(level);
    }

    @Override
    public final void h(String str) {
        resolveDelegate().h(str);
    }

    @Override
    public final void k() {
        resolveDelegate().k();
    }

    @Override
    public final void e(Throwable th) {
        resolveDelegate().e(th);
    }

    @Override
    public final int hashCode() {
        // Uses only the name, matching equals, so equal loggers hash alike in sets and maps.
        return loggerName.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DelegatingLogger delegatingLogger = (DelegatingLogger) obj;
        if (this.loggerName.equals(delegatingLogger.loggerName)) {
            return true;
        }
        return false;
    }
}
