/*
 * Thread factory whose threads all share one fixed name, with type choosing how they are made.
 * Types 0 to 2 delegate creation to helper methods. Type 3 makes daemon threads, and any other
 * type makes plain threads.
 */
package app.dispatch2;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import yads.mb3;

public final class NamedThreadFactory implements ThreadFactory {
    // Selects how threads are created; 3 makes daemon threads.
    public final int type;
    public final String name;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                return mb3.a(this.name, runnable);
            case 1:
                return Util.d(this.name, runnable);
            case 2:
                return Util.e(this.name, runnable);
            case 3:
                Thread thread = new Thread(runnable, this.name);
                // Daemon threads do not keep the JVM alive once other threads end. This must be
                // set before the thread starts.
                thread.setDaemon(true);
                return thread;
            default:
                // Threads from this case keep the daemon state of whichever thread creates them.
                return new Thread(runnable, this.name);
        }
    }

    public NamedThreadFactory(String name, int type) {
        this.type = type;
        this.name = name;
    }

    /**
     * Always produces type 3, so every thread from this constructor is a daemon.
     */
    public NamedThreadFactory(String name, AtomicInteger counter) {
        this.type = 3;
        this.name = name;
    }
}
