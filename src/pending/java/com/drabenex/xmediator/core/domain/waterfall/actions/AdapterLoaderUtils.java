/*
 * Provides the adapter loader's log tag and two ways to run a callback: posted to the main thread,
 * or run at once on the caller's thread.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.CallbackRunner;
import com.drabenex.xmediator.core.utils.logging.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdapterLoaderUtils {
    @NotNull
    public static final String tag = Category.constructor_impl("ADAPTER-LOADER");

    /**
     * Posting is asynchronous, so this returns before the function runs, even when called from the
     * main thread.
     */
    public static final void runOnMainThread(Function0<Unit> function) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunner(function, 2));
    }

    public static final void runInline(Function0 function) {
        // The function's return value is discarded.
        function.invoke();
    }
}
