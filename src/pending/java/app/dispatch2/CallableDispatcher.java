/*
 * Callable that carries three untyped operands and a kind. call reads the operands according to
 * kind and returns the result of a ws2 call on a Display, the result of a Processor call, or a
 * Future from submitting a wrapped task to an executor.
 */
package app.dispatch2;

import android.graphics.Point;
import android.view.Display;

import androidx.work.impl.Processor;

import app.concurrent.ExecutorHolder;
import app.util.DelegatingListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import yads.ws2;

/**
 * Callable, выполняющий одну из операций в зависимости от kind.
 */
public final class CallableDispatcher implements Callable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CallableDispatcher(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object call() {
        switch (kind) {
            // For kind 0, first must be a Display, second a Point and third a ws2. For kind 1,
            // first must be a Processor, second an ArrayList and third a String.
            case 0:
                final Point out = (Point) second;
                final ws2 context = (ws2) third;
                return ws2.a((Display) first, out, context);
            case 1:
                final ArrayList arrayList = (ArrayList) second;
                final String tag = (String) third;
                return Processor.a((Processor) first, arrayList, tag);
            // Every kind other than 0 and 1 takes this path. second and third are wrapped together
            // with selector 22 into an e_2 and submitted, so call returns the pending Future, not
            // the task's value.
            default:
                final ExecutorHolder executor = (ExecutorHolder) first;
                // getClass only forces a NullPointerException here when first is null, before
                // anything is submitted.
                executor.getClass();
                final androidx.camera.video.internal.audio.e_2 runnable = new androidx.camera.video.internal.audio.e_2(22, (Callable) second, (DelegatingListener) third);
                return executor.executorService.submit(runnable);
        }
    }

}
