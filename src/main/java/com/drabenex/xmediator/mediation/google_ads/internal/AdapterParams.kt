/*
 * Turns the untyped parameter map given to the Google ads adapter into one immutable object, then
 * exposes its values again under a second set of property names. Callers build it through the
 * companion's fromParams, which hands off to AdapterParamsFactory; the factory reads each key,
 * parses it and falls back to a default when the key is missing. The getters keep no state of
 * their own and only read the constructor values.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context

internal class AdapterParams(
    val context: Context,
    val settings: GoogleInitParams,
    val test: Boolean,
    val mediationName: String,
    val partnerName: String?,
    val blockDescendantsFocusability: Boolean,
    val admobBiddingCacheBanner: Boolean,
    val admobBiddingCacheInterstitial: Boolean,
    val admobBiddingCacheRewarded: Boolean,
    val ecpmLegacyDisabled: Boolean,
    val ecpmRecursive: Boolean,
    val ecpmRecursiveFallback: Boolean
) {
    // The names the client-bidding network reads these settings by.
    val initParams get() = settings
    /**
     * testDevicesEnabled and isTest both read the same test flag, so they can never disagree.
     */
    val testDevicesEnabled get() = test
    val isTest get() = test
    val subNetworkName get() = partnerName
    val bannerOptionEnabled get() = admobBiddingCacheBanner
    val interstitialOptionEnabled get() = admobBiddingCacheInterstitial
    val rewardedOptionEnabled get() = admobBiddingCacheRewarded
    /** The eCPM readers: the ad's own field path (legacy), the recursive search of the response, and its long-field fallback. */
    val clientEnabled get() = !ecpmLegacyDisabled
    val connectorEnabled get() = ecpmRecursive
    val bundleInfoEnabled get() = ecpmRecursiveFallback

    companion object {
        fun fromParams(context: Context, params: Map<String, Any?>) = AdapterParamsFactory.fromParams(context, params)
    }

    object AdapterParamsFactory {
        fun fromParams(context: Context, params: Map<String, Any?>): AdapterParams {
            // Each boolean is read as toString().toBoolean(), so a Boolean true or the string
            // "true" in any case gives true, while "1", "yes" or any other value gives false; a
            // missing or null key takes the default after ?:. The application context is stored
            // instead of the passed one, so no Activity is held here.
            return AdapterParams(
                context = context.applicationContext,
                settings = GoogleInitParams.Factory.fromMap(params),
                test = params["test"]?.toString()?.toBoolean() ?: false,
                mediationName = params["mediation_name"] as? String ?: "XMediator",
                partnerName = params["ad_instance_partner_name"] as? String,
                blockDescendantsFocusability = params["block_descendants_focusability"]?.toString()?.toBoolean()
                    ?: false,
                admobBiddingCacheBanner = params["adapter_admob_bidding_cache_ban"]?.toString()?.toBoolean() ?: false,
                admobBiddingCacheInterstitial = params["adapter_admob_bidding_cache_itt"]?.toString()?.toBoolean()
                    ?: false,
                admobBiddingCacheRewarded = params["adapter_admob_bidding_cache_rew"]?.toString()?.toBoolean() ?: false,
                ecpmLegacyDisabled = params["adapter_admob_bidding_ecpm_legacy_disabled"]?.toString()?.toBoolean()
                    ?: true,
                ecpmRecursive = params["adapter_admob_bidding_ecpm_recursive"]?.toString()?.toBoolean() ?: false,
                ecpmRecursiveFallback = params["adapter_admob_bidding_ecpm_recursive_fallback"]?.toString()?.toBoolean()
                    ?: false
            )
        }
    }
}
