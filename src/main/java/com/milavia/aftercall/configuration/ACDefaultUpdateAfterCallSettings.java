/*
 * Lets the host app change AfterCall settings after setup and read one stored flag back. Five
 * synchronized lazies are created in the constructor; each resolves its dependency on first use
 * and then stays cached for the object's life. Each setter changes the in-memory session
 * configuration and then persists the whole session through the update use case, so the stored
 * copy follows every change. The getter reads from preferences, not from the session.
 */
package com.milavia.aftercall.configuration;

import domain.GetPreferencesUseCase;
import domain.UpdatePreferencesUseCase;

import data.GetPreferencesUseCaseImpl;
import data.UpdatePreferencesUseCaseImpl;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import androidx.annotation.Keep;

import org.koin.core.component.KoinComponent;

import com.milavia.aftercall.configuration.models.ACAdsConfiguration;

import util.Helpers;

import analytics.AnalyticsSender;
import analytics.ConfigDependencyFactory;

import sessionstore.AdsConfigProvider;

import di.AfterCallKoinContext;

import analytics.AnalyticsProvider;

import logging.AppLogger;

import session.SessionConfiguration;

import org.koin.core.Koin;

@Keep
public final class ACDefaultUpdateAfterCallSettings implements ACUpdateAfterCallSettings, KoinComponent {
    private final Lazy analyticsDelegate;
    private final Lazy getPreferencesUseCaseDelegate;
    private final Lazy loggerDelegate;
    private final Lazy sessionConfigurationDelegate;
    private final Lazy updatePreferencesUseCaseDelegate;

    /**
     * Only builds the lazies; nothing is resolved here, and each factory runs once, on the first
     * getValue of its Lazy.
     */
    public ACDefaultUpdateAfterCallSettings() {
        LazyThreadSafetyMode lazyThreadMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.loggerDelegate = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 7));
        this.sessionConfigurationDelegate = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 8));
        this.analyticsDelegate = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 9));
        this.getPreferencesUseCaseDelegate = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 10));
        this.updatePreferencesUseCaseDelegate = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 11));
    }

    private final AnalyticsProvider getAnalytics() {
        return (AnalyticsProvider) this.analyticsDelegate.getValue();
    }

    private final GetPreferencesUseCase getGetPreferencesUseCase() {
        return (GetPreferencesUseCase) this.getPreferencesUseCaseDelegate.getValue();
    }

    private final AppLogger getLogger() {
        return (AppLogger) this.loggerDelegate.getValue();
    }

    private final SessionConfiguration getSessionConfiguration() {
        return (SessionConfiguration) this.sessionConfigurationDelegate.getValue();
    }

    private final UpdatePreferencesUseCase getUpdatePreferencesUseCase() {
        return (UpdatePreferencesUseCase) this.updatePreferencesUseCaseDelegate.getValue();
    }

    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public boolean getGetShowAfterCall() {
        // Reads the persisted configuration, not the live session, so it reflects the last update
        // call; when nothing is stored the result is false.
        AdsConfigProvider storedConfiguration = ((GetPreferencesUseCaseImpl) getGetPreferencesUseCase()).getStoredConfiguration();
        if (storedConfiguration != null) {
            return storedConfiguration.isShowAfterCall();
        }
        return false;
    }

    @Override // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        return AfterCallKoinContext.INSTANCE.getKoin();
    }

    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public void setIsAdsEnabled(boolean z) {
        // When the session has no ads configuration the flag is dropped. The session is still
        // persisted and the change is still logged.
        ACAdsConfiguration adsConfiguration = ((AdsConfigProvider) getSessionConfiguration()).getAdsConfiguration();
        if (adsConfiguration != null) {
            adsConfiguration.setAreAdsEnabled(z);
        }
        ((UpdatePreferencesUseCaseImpl) getUpdatePreferencesUseCase()).update(getSessionConfiguration());
        AppLogger logger = getLogger();
        String concat = "update session configuration isAdsEnabled: ".concat(String.valueOf(z));
        logger.getClass();
        AppLogger.debug(concat, Helpers.describe(this));
    }

    /**
     * Steps run in a fixed order: change the session, persist it, log, then maybe send analytics.
     */
    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public void setShowAfterCall(boolean z) {
        ((AdsConfigProvider) getSessionConfiguration()).setShowAfterCall(z);
        ((UpdatePreferencesUseCaseImpl) getUpdatePreferencesUseCase()).update(getSessionConfiguration());
        AppLogger logger = getLogger();
        String concat = "update session configuration showAfterCall isGranted: ".concat(String.valueOf(z));
        logger.getClass();
        AppLogger.debug(concat, Helpers.describe(this));
        // Analytics are sent only when showing is turned on; turning it off sends nothing.
        if (z) {
            ((AnalyticsSender) getAnalytics()).send();
        }
    }
}
