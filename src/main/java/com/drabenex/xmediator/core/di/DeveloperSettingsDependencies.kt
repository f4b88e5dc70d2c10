package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider
import java.net.CookieHandler
import java.net.CookieManager

/** Removes the cookies the SDK's requests stored; false when there is no cookie store. */
internal fun clearCookies(): Boolean = (CookieHandler.getDefault() as? CookieManager)?.cookieStore?.removeAll() ?: false

/** The xifa is kept once the SDK has an application to store it for. */
internal fun isXifaEnabled(): Boolean = XMediatorSdk.application != null

/** The xifa, made on first use and kept in the SDK's DataStore. */
internal val xifaProvider: XifaProvider
    get() = DataStoreXIfaProvider(checkNotNull(XMediatorSdk.application).xMediatorDataStore)
