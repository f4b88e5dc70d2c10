package com.drabenex.xmediator.core.di

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import java.net.CookieHandler
import java.net.CookieManager
import java.util.UUID
import kotlinx.coroutines.flow.first

/** Removes the cookies the SDK's requests stored; false when there is no cookie store. */
internal fun clearCookies(): Boolean = (CookieHandler.getDefault() as? CookieManager)?.cookieStore?.removeAll() ?: false

/** The xifa is kept once the SDK has an application to store it for. */
internal fun isXifaEnabled(): Boolean = XMediatorSdk.application != null

/** The xifa, made on first use and kept in the SDK's DataStore. */
internal val xifaProvider: XifaProvider = object : XifaProvider {
    private val key = stringPreferencesKey("xifa")
    private val dataStore get() = checkNotNull(XMediatorSdk.application).xMediatorDataStore

    override suspend fun xifa(): String =
        dataStore.data.first()[key] ?: UUID.randomUUID().toString().also { id -> dataStore.edit { it[key] = id } }

    override suspend fun regenerate() {
        dataStore.edit { it.remove(key) }
    }
}
