/*
 * Contract for starting initialization from an Activity with a key and InitSettings, reporting
 * outcomes through two Kotlin callbacks, one receiving an InitResult and one a MediationResult,
 * and exposing the current ApplicationState.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.MediationResult;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface InitializationService {
    void initialize(@NotNull Activity activity, @NotNull String key, @NotNull InitSettings settings,
            @NotNull Function1<? super InitResult, Unit> onInitResult,
            @NotNull Function1<? super MediationResult, Unit> onMediationResult);

    @NotNull
    ApplicationState getInitState();
}
