package io.buffers;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ReadWriteState extends AbstractBufferState {

    /**
     * Must stay a volatile int named b, or newUpdater fails when the class initializes.
     */
    public volatile int b;
    // Atomic access to the volatile field "b"
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(ReadWriteState.class, "b");
}
