/*
 * Read-only view of initialization data, each value declared non-null: an instance id string, the
 * AdRepositoryConfiguration, the InitParams returned by getInitStatus and the DebuggingSettings
 * returned by getInitConfig.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings;
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams;

import org.jetbrains.annotations.NotNull;

public interface InitializationState {
    @NotNull
    String getInstanceId();

    @NotNull
    InitParams getInitStatus();

    @NotNull
    AdRepositoryConfiguration getAdRepository();

    @NotNull
    DebuggingSettings getInitConfig();
}
