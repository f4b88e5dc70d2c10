/*
 * Runs the one-time setup of the AfterCall library. initialize first checks its arguments for
 * null. It then sets the global log level, starts Koin if needed, and hands the environment,
 * navigation names and ads settings to session objects. Last, it persists the session
 * configuration and log level to preferences. Each private step builds its own synchronized Lazy
 * from ConfigDependencyFactory with this KoinComponent and reads it at once, so no dependency is
 * kept in fields between calls. Blank navigation names and failed preference writes are logged
 * rather than thrown.
 */
package com.milavia.aftercall.configuration;

import data.UpdatePreferencesUseCaseImpl;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import kotlin.LazyKt;

import com.google.gson.Gson;

import android.content.Context;

import androidx.annotation.Keep;

import org.koin.core.component.KoinComponent;

import org.koin.core.Koin;

import com.milavia.aftercall.configuration.logger.ACLoggerLevel;
import com.milavia.aftercall.configuration.models.ACAdsConfiguration;
import com.milavia.aftercall.configuration.models.ACEnvironment;
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration;

import kotlin.jvm.internal.Intrinsics;
import util.Helpers;

import kotlin.text.StringsKt;

import analytics.AnalyticsSender;
import analytics.ConfigDependencyFactory;

import di.AfterCallKoinContext;

import storage.AnalyticsKey;
import storage.PreferencesStorage;

import prefs.SharedPreferencesStorage;

import text.MessageBuilder;

import domain.UpdatePreferencesUseCase;

import logging.AppLogger;

import analytics.AnalyticsProvider;

import di.KoinSetup;

import session.SessionConfiguration;

import sessionstore.AdsConfigProvider;

@Keep
public final class ACDefaultConfiguration implements ACConfiguration, KoinComponent {
    private final void sendAnalytics() {
        ((AnalyticsSender) sendAnalyticsProvider(LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigDependencyFactory(this, 1)))).send();
    }

    /**
     * Forces the lazy. SYNCHRONIZED mode runs the factory at most once per Lazy, but each call
     * site creates a new Lazy, so every call resolves the dependency again.
     */
    private static final AnalyticsProvider sendAnalyticsProvider(Lazy lazy) {
        return (AnalyticsProvider) lazy.getValue();
    }

    /**
     * Passes both the context and the ads configuration to the resolved session object; initialize
     * calls this only after setUpKoin.
     */
    private final void setUpAds(Context context, ACAdsConfiguration aCAdsConfiguration) {
        ((AdsConfigProvider) setUpAdsProvider(LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigDependencyFactory(this, 2)))).setUpAds(context, aCAdsConfiguration);
    }

    private static final SessionConfiguration setUpAdsProvider(Lazy lazy) {
        return (SessionConfiguration) lazy.getValue();
    }

    /**
     * Stores the navigation configuration first and then checks three class names. isBlank treats
     * empty or whitespace-only names as missing, and each missing name is only logged at error
     * level, so setup goes on with the blank value already stored.
     */
    private final void setUpConfiguration(ACNavigationConfiguration aCNavigationConfiguration) {
        ((AdsConfigProvider) setUpConfigurationProvider(LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigDependencyFactory(this, 3)))).setUpNavigation(aCNavigationConfiguration);
        String applicationContactDetailActivityName = aCNavigationConfiguration.getApplicationContactDetailActivityName();
        if (StringsKt.isBlank(applicationContactDetailActivityName)) {
            AppLogger appLogger = AppLogger.INSTANCE;
            AppLogger.error("configuration setUp empty activity for required applicationMainActivityName", Helpers.describe(this));
        }
        String afterCallTabHomeFragmentName = aCNavigationConfiguration.getAfterCallTabHomeFragmentName();
        if (StringsKt.isBlank(afterCallTabHomeFragmentName)) {
            AppLogger appLogger2 = AppLogger.INSTANCE;
            AppLogger.error("configuration setUp empty fragment for required afterCallMoreOptionsFragmentName", Helpers.describe(this));
        }
        String afterCallTabMoreOptionsFragmentName = aCNavigationConfiguration.getAfterCallTabMoreOptionsFragmentName();
        if (StringsKt.isBlank(afterCallTabMoreOptionsFragmentName)) {
            AppLogger appLogger3 = AppLogger.INSTANCE;
            AppLogger.error("configuration setUp empty fragment for required afterCallMoreOptionsFragmentName", Helpers.describe(this));
        }
    }

    private static final SessionConfiguration setUpConfigurationProvider(Lazy lazy) {
        return (SessionConfiguration) lazy.getValue();
    }

    private final void setUpEnvironment(ACEnvironment aCEnvironment) {
        ((AdsConfigProvider) setUpEnvironmentProvider(LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigDependencyFactory(this, 4)))).setEnvironment(aCEnvironment);
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.debug("setUp configuration environment: " + aCEnvironment, Helpers.describe(this));
    }

    private static final SessionConfiguration setUpEnvironmentProvider(Lazy lazy) {
        return (SessionConfiguration) lazy.getValue();
    }

    /**
     * Starts Koin only when KoinSetup reports it is not running, so a second initialize call
     * reuses the existing container instead of starting another.
     */
    private final void setUpKoin(Context context) {
        if (!KoinSetup.isStarted()) {
            AppLogger appLogger = AppLogger.INSTANCE;
            AppLogger.debug("configuration Koin is not initialize", Helpers.describe(this));
            KoinSetup.INSTANCE.start(context);
        }
    }

    /**
     * Writes the static AppLogger.level, which is shared process-wide; storeAllConfigurationData
     * later reads this same field back to persist it.
     */
    private final void setUpLoggerLevel(ACLoggerLevel aCLoggerLevel) {
        AppLogger appLogger = AppLogger.INSTANCE;
        Intrinsics.checkNotNullParameter(aCLoggerLevel, "level");
        AppLogger.level = aCLoggerLevel;
        AppLogger.debug("configuration setUp logLevel: " + aCLoggerLevel, Helpers.describe(this));
    }

    /**
     * Persists the session configuration through the update use case, then writes the current log
     * level as a separate preference entry.
     */
    private final void storeAllConfigurationData() {
        LazyThreadSafetyMode lazyThreadMode = LazyThreadSafetyMode.SYNCHRONIZED;
        Lazy sessionLazy = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 5));
        Lazy useCaseLazy = LazyKt.lazy(lazyThreadMode, new ConfigDependencyFactory(this, 6));
        ((UpdatePreferencesUseCaseImpl) storeAllConfigurationDataUseCase(useCaseLazy)).update(storeAllConfigurationDataSession(sessionLazy));
        // Reads the same Lazy again, so this returns the instance already used above rather than
        // resolving a new one.
        UpdatePreferencesUseCase storeAllConfigurationDataUseCase = storeAllConfigurationDataUseCase(useCaseLazy);
        ACLoggerLevel loggerLevel = AppLogger.level;
        UpdatePreferencesUseCaseImpl updatePreferencesUseCaseImpl = (UpdatePreferencesUseCaseImpl) storeAllConfigurationDataUseCase;
        updatePreferencesUseCaseImpl.getClass();
        Intrinsics.checkNotNullParameter(loggerLevel, "loggerLevel");
        // Any exception from serialization or the preference write is caught and logged, so a
        // storage failure does not abort initialize.
        try {
            PreferencesStorage preferencesStorage = updatePreferencesUseCaseImpl.preferences;
            AnalyticsKey analyticsKey = AnalyticsKey.LOGGER_LEVEL;
            // Gson serializes an enum as its quoted name, so DEBUG is stored under LOGGER_LEVEL as
            // the JSON string "DEBUG", quotes included.
            String json = new Gson().toJson(loggerLevel);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
            ((SharedPreferencesStorage) preferencesStorage).putString(analyticsKey, json);
        } catch (Exception e) {
            String message = MessageBuilder.of("error updating preferences LoggerLevel: ", e).append(kotlin.Unit.INSTANCE).toString();
            String tag = Helpers.describe(updatePreferencesUseCaseImpl);
            updatePreferencesUseCaseImpl.logger.getClass();
            AppLogger.error(message, tag);
        }
        AppLogger appLogger2 = AppLogger.INSTANCE;
        // Reads the cached session object again only to put its string form into the debug
        // message.
        SessionConfiguration storeAllConfigurationDataSession = storeAllConfigurationDataSession(sessionLazy);
        AppLogger.debug("configuration afterCall store allConfigurationData: " + storeAllConfigurationDataSession, Helpers.describe(this));
    }

    private static final SessionConfiguration storeAllConfigurationDataSession(Lazy lazy) {
        return (SessionConfiguration) lazy.getValue();
    }

    private static final UpdatePreferencesUseCase storeAllConfigurationDataUseCase(Lazy lazy) {
        return (UpdatePreferencesUseCase) lazy.getValue();
    }

    @Override // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        // Resolves against the library's own AfterCallKoinContext instead of the default global
        // Koin context.
        return AfterCallKoinContext.INSTANCE.getKoin();
    }

    @Override // com.milavia.aftercall.configuration.ACConfiguration
    public void initialize(Context context, ACEnvironment environment, ACLoggerLevel loggerLevel, ACNavigationConfiguration navigationConfiguration, ACAdsConfiguration adsConfiguration) {
        // The null checks run before any setup step, so a null argument throws before any state
        // changes.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(environment, "environment");
        Intrinsics.checkNotNullParameter(loggerLevel, "loggerLevel");
        Intrinsics.checkNotNullParameter(navigationConfiguration, "navigationConfiguration");
        Intrinsics.checkNotNullParameter(adsConfiguration, "adsConfiguration");
        // The log level is set first so every following step logs under the caller's level. Koin
        // is started before the steps that resolve dependencies, and storing runs last so it
        // follows all the setters.
        setUpLoggerLevel(loggerLevel);
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.info("Initialize AfterCall library configuration started", Helpers.describe(this));
        setUpKoin(context);
        setUpEnvironment(environment);
        setUpConfiguration(navigationConfiguration);
        setUpAds(context, adsConfiguration);
        storeAllConfigurationData();
        AppLogger.info("Initialize AfterCall library configuration ended", Helpers.describe(this));
    }
}
