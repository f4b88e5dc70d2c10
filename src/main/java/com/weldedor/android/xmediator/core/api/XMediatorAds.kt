package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.initialization.entities.InitSettingsFlags
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.di.DIComponent

/**
 * Java-facing entry point. Each ad facade, the CMP service and the event tracker come from
 * DIComponent on first access, and later reads return that same instance. Kotlin's default lazy is
 * synchronized, so concurrent first reads build only one instance.
 */
public object XMediatorAds {
    private val interstitialLazy by lazy { DIComponent.provideInterstitialAds() }

    private val appOpenLazy by lazy { DIComponent.provideAppOpenAds() }

    private val rewardedLazy by lazy { DIComponent.provideRewardedAds() }

    private val bannerLazy by lazy { DIComponent.provideBannerAds() }

    private val nativeLazy by lazy { DIComponent.provideNativeAds() }

    private val cmpProviderLazy by lazy { DIComponent.provideCMPProviderService() }

    private val eventTrackerLazy by lazy { DIComponent.provideEventTracker() }

    /**
     * Initializes the SDK with provided `initSettings`.
     *
     * @param activity from which this Sdk is initialized
     * @param appKey the application key
     * @param initSettings to control some features like test mode or verbose logs etc.
     * @param initCallback called with [InitResult] on SDK initialization completion
     */

    @JvmStatic
    @JvmOverloads
    public fun startWith(activity: Activity, appKey: String, initSettings: InitSettings = InitSettings(), initCallback: (InitResult) -> Unit): Unit {
        // Wraps the caller's callback so the init outcome is logged before it is forwarded. The
        // test and verbose flags are read through InitSettingsFlags, and the log adds "(override)"
        // whenever DeveloperSettingsHelper.overrideTestMode is set.
        XMediatorSdk.initialize(activity, appKey, initSettings, { initResult ->
            XMediatorLogger.info(Category.xMediatorAdsInit) {
                "Init finished, test:${InitSettingsFlags.from(initSettings).test}, verbose: ${InitSettingsFlags.from(initSettings).verbose} ${if (DeveloperSettingsHelper.overrideTestMode != null) " (override)" else ""}"
            }
            initCallback(initResult)
        })
        // This line runs after initialize returns. If the callback fires synchronously, "Init
        // finished" appears in the log before this entry.
        XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #startWith, test:${initSettings.test}, verbose: ${initSettings.verbose}" }
    }

    /**
     * The JvmStatic accessors let Java call XMediatorAds.getConsentInformation() and
     * setConsentInformation() without going through INSTANCE.
     */
    @get:JvmStatic
    @set:JvmStatic
    public var consentInformation: ConsentInformation
        get() = XMediatorSdk.getConsentInformation()
        set(value) {
            // Only the setter logs here. Reads go straight to XMediatorSdk.
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setConsentInformation" }
            XMediatorSdk.setConsentInformation(value)
        }

    /**
     * Checks for SDK initialization.
     *
     * @return true if initialized, false otherwise
     */

    @JvmStatic
    public fun isInitialized(): Boolean {
        return XMediatorSdk.isInitialized()
    }

    @get:JvmStatic
    @set:JvmStatic
    public var userProperties: UserProperties
        get() {
            // Unlike consentInformation, both reading and writing are logged.
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #getUserProperties" }
            return XMediatorSdk.getUserProperties()
        }
        set(value) {
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setUserProperties" }
            XMediatorSdk.setUserProperties(value)
        }

    /**
     * Provides an instance of [AppOpenAds] to manage SDK behavior for the App Open Ads.
     */
    @JvmStatic
    public val appOpen: AppOpenAds
        get() = appOpenLazy

    /**
     * Provides an instance of [BannerAds] to manage SDK behavior for the Banner Ads.
     */
    @JvmStatic
    public val banner: BannerAds
        get() = bannerLazy

    /**
     * Provides an instance of [CMPProviderService] to manage SDK behavior for the Consent Management Providers.
     */
    @JvmStatic
    public val CMPProvider: CMPProviderService
        get() = cmpProviderLazy

    /**
     * Provides an instance of [EventTracker].
     */
    @JvmStatic
    internal val eventTracker: EventTracker
        get() = eventTrackerLazy

    /**
     * Provides an instance of [InterstitialAds] to manage SDK behavior for the Interstitial Ads.
     */
    @JvmStatic
    public val interstitial: InterstitialAds
        get() = interstitialLazy

    /**
     * Provides an instance of [NativeAds] to manage SDK behavior for the Native Ads.
     */
    @JvmStatic
    public val native: NativeAds
        get() = nativeLazy

    /**
     * Provides an instance of [RewardedAds] to manage SDK behavior for the Rewarded Ads.
     */
    @JvmStatic
    public val rewarded: RewardedAds
        get() = rewardedLazy

    /**
     * Opens XMediator Debugging Suite window.
     */
    @JvmStatic
    public fun openDebuggingSuite(context: Context) {
        XMediatorSdk.openDebuggingSuite(context)
    }
}
