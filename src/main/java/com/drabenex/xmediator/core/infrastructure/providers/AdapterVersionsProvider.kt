/*
 * Collects version strings for mediation adapters from the app's manifest metadata and keeps them
 * in a map. loadAdapterVersions fills the map and getAdapterVersions hands it back, so reads only
 * see entries once a load has run.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.drabenex.xmediator.core.domain.initialization.utils.Loader
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AdapterVersionsProvider {
    /**
     * Insertion-ordered map whose entries each load adds or overwrites; nothing ever removes an
     * entry.
     */
    private val adapterVersions: LinkedHashMap<String, String?> = LinkedHashMap()

    fun loadAdapterVersions(applicationContext: Context) {
        try {
            val packageName = applicationContext.packageName
            val packageManager: PackageManager = applicationContext.packageManager
            // API 33 added the ApplicationInfoFlags overload, so older releases fall back to the
            // int flag form.
            val applicationInfo: ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
            // Only keys with the mediation prefix are kept, and a manifest with no metadata gives
            // an empty list, so nothing is stored.
            val metaDataKeys = applicationInfo.metaData?.keySet()?.filter { it.startsWith("com.drabenex.xmediator.mediation") }.orEmpty()
            metaDataKeys.forEach { key ->
                adapterVersions[key] = applicationInfo.metaData.getString(key, "")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package cannot be found, the error is logged and the map keeps whatever it
            // already held.
            XMediatorLogger.error(Category.Loader) { "Failed to get adapter versions: $e" }
        }
    }

    /**
     * Returns the same map the provider fills, so a later load also changes the map callers
     * already hold.
     */
    fun getAdapterVersions(): LinkedHashMap<String, String?> {
        XMediatorLogger.info(Category.Loader) { "Adapter versions: $adapterVersions" }
        return adapterVersions
    }
}
