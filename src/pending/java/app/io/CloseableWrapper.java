/*
 * Closeable adapter that closes the wrapped resource as a BufferedReader for kind 0 or as an
 * AppState otherwise, and rethrows any failure unchanged.
 */
package app.io;

import java.io.BufferedReader;
import java.io.Closeable;

import state.AppState;

public final class CloseableWrapper implements Closeable {

    public final Closeable resource;
    public final int kind;

    public CloseableWrapper(Closeable input, int kind) {
        this.kind = kind;
        this.resource = input;
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0:
                    ((BufferedReader) this.resource).close();
                    break;
                default:
                    ((AppState) this.resource).close();
                    break;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw lets the compiler treat this path as
            // ending, and the original exception, checked or not, reaches the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException here.
        throw (T) thrown;
    }
}
