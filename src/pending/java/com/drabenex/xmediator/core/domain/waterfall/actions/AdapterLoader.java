package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapter;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterLoadRequest;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoader {
    /**
     * Kotlin suspend form: the continuation resumes with either an AdapterLoadError or the loaded
     * Loadable. The activity is held weakly, so it may already be cleared when the load uses it.
     */
    @Nullable
    Object load(
        @NotNull MediationAdapter mediationAdapter,
        @NotNull AdapterLoadRequest request,
        @NotNull Application application,
        @NotNull WeakReference<Activity> weakReference,
        @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation
    );
}
