package com.milavia.aftercall.configuration;

import domain.GetPreferencesUseCase;
import domain.UpdatePreferencesUseCase;

import data.GetPreferencesUseCaseImpl;
import data.UpdatePreferencesUseCaseImpl;

import runtime.LazyValue;
import runtime.LazyThreadMode;

import lazyinit.LazyFactory;

import androidx.annotation.Keep;

import component.DependencyComponent;

import com.milavia.aftercall.configuration.models.ACAdsConfiguration;

import checks.LogTagKt;

import analytics.AnalyticsSender;
import analytics.ConfigDependencyFactory;

import sessionstore.AdsConfigProvider;

import platform.DependencyContainerProvider;

import tracking.AnalyticsProvider;

import logging.AppLogger;

import session.SessionConfiguration;

import container.DependencyContainer;

/**
 * Runtime switches for the after-call screen and ads. Every change is written back through the
 * update use case so it is kept beyond the current session.
 */
@Keep
public final class ACDefaultUpdateAfterCallSettings implements ACUpdateAfterCallSettings, DependencyComponent {
    private final LazyValue analyticsDelegate;
    private final LazyValue getPreferencesUseCaseDelegate;
    private final LazyValue loggerDelegate;
    private final LazyValue sessionConfigurationDelegate;
    private final LazyValue updatePreferencesUseCaseDelegate;

    /**
     * Each collaborator is synchronized-lazy: it is resolved at most once per instance, on first
     * use, from whichever thread asks first.
     */
    public ACDefaultUpdateAfterCallSettings() {
        LazyThreadMode lazyThreadMode = LazyThreadMode.SYNCHRONIZED;
        this.loggerDelegate = LazyFactory.create(lazyThreadMode, new ConfigDependencyFactory(this, 7));
        this.sessionConfigurationDelegate = LazyFactory.create(lazyThreadMode, new ConfigDependencyFactory(this, 8));
        this.analyticsDelegate = LazyFactory.create(lazyThreadMode, new ConfigDependencyFactory(this, 9));
        this.getPreferencesUseCaseDelegate = LazyFactory.create(lazyThreadMode, new ConfigDependencyFactory(this, 10));
        this.updatePreferencesUseCaseDelegate = LazyFactory.create(lazyThreadMode, new ConfigDependencyFactory(this, 11));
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

    /**
     * Reads the stored preferences, not the live session, so this reflects the last saved value.
     * Returns false while nothing has been stored.
     */
    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public boolean getGetShowAfterCall() {
        AdsConfigProvider storedConfiguration = ((GetPreferencesUseCaseImpl) getGetPreferencesUseCase()).getStoredConfiguration();
        if (storedConfiguration != null) {
            return storedConfiguration.isShowAfterCall();
        }
        return false;
    }

    @Override // component.DependencyComponent
    public DependencyContainer getKoin() {
        return DependencyContainerProvider.get();
    }

    /**
     * Without an ads configuration the flag is dropped, but the session is still saved and the
     * call still logged.
     */
    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public void setIsAdsEnabled(boolean z) {
        ACAdsConfiguration adsConfiguration = ((AdsConfigProvider) getSessionConfiguration()).getAdsConfiguration();
        if (adsConfiguration != null) {
            adsConfiguration.setAreAdsEnabled(z);
        }
        ((UpdatePreferencesUseCaseImpl) getUpdatePreferencesUseCase()).update((SessionConfiguration) getSessionConfiguration());
        AppLogger logger = getLogger();
        String concat = "update session configuration isAdsEnabled: ".concat(String.valueOf(z));
        logger.getClass();
        AppLogger.debug(concat, LogTagKt.tagOf(this));
    }

    /**
     * The session is saved before analytics. The event is sent only when the screen is switched
     * on.
     */
    @Override // com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
    public void setShowAfterCall(boolean z) {
        ((AdsConfigProvider) getSessionConfiguration()).setShowAfterCall(z);
        ((UpdatePreferencesUseCaseImpl) getUpdatePreferencesUseCase()).update((SessionConfiguration) getSessionConfiguration());
        AppLogger logger = getLogger();
        String concat = "update session configuration showAfterCall isGranted: ".concat(String.valueOf(z));
        logger.getClass();
        AppLogger.debug(concat, LogTagKt.tagOf(this));
        if (z) {
            ((AnalyticsSender) getAnalytics()).send();
        }
    }
}
