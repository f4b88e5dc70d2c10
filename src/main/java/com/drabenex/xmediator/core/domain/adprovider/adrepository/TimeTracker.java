/*
 * Declares a stopwatch-style contract: start, stop, and read the elapsed time in milliseconds.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

public interface TimeTracker {
    long elapsedMillis();

    void start();

    void stop();
}
