package com.talnevia.elysiumsdk.velveno.adapter

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.velveno.core.port.StoreUrlProvider

/**
 * Resolves store URLs for the currently integrated app.
 *
 * When `IntegrationSDK.storePage` is set and not blank it's used as the web
 * store URL; otherwise we fall back to the standard Play Store URL string.
 */
class TalneviaStoreUrlProvider(
    private val packageName: String,
) : StoreUrlProvider {

    override val marketUri: String
        get() = "market://details?id=$packageName"

    /**
     * Evaluated on every read, so a later change to IntegrationSDK.storePage applies without
     * rebuilding the provider; a blank value counts as unset.
     */
    override val webStoreUrl: String
        get() = IntegrationSDK
            .getStorePage()
            ?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=$packageName"
}
