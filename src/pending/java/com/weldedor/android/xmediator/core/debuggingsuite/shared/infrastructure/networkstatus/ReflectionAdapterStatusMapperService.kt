/*
 * Resolves an adapter's version for the debugging suite by trying its classnames in list order.
 * The provider's version map is checked first, and the first classname with an entry wins.
 * Otherwise each classname is probed by reflection, and the first that yields a version wins. When
 * nothing resolves, the result is MissingAdapter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import kotlinx.coroutines.withContext

class ReflectionAdapterStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers
) : AdapterStatusMapperService {

    override suspend fun mapStatus(information: AdapterInformation): AdapterStatus = withContext(coroutineDispatchers.main) {
        return@withContext adapterVersionsProvider.adapterVersions().let { versions ->
            information.classnames.firstNotNullOfOrNull { versions[it] }
        }?.let { versionName ->
            val versionNumber = versionName.substringBeforeLast(".", versionName)
            AdapterStatus.Successful(information.id, versionNumber, versionName)
        } ?: information.classnames.firstNotNullOfOrNull { className ->
            // Fall back to the adapter's BuildConfig, trying VERSION_NAME then ADAPTER_VERSION
            runCatching {
                // Here the classname itself is treated as the package holding BuildConfig, so
                // "com.x.ads" looks up "com.x.ads.BuildConfig".
                val versionName = Class.forName("$className.BuildConfig")
                    .getField("VERSION_NAME")
                    .get(null) as String
                val versionNumber = versionName.substringBeforeLast(".", versionName)
                AdapterStatus.Successful(information.id, versionNumber, versionName)
            }.getOrElse {
                // Any failure of the first lookup, such as a missing class or field or a
                // non-String value, leads here; if this also fails, null moves the search on to
                // the next classname.
                runCatching {
                    val versionName = Class.forName("$className.BuildConfig")
                        .getField("ADAPTER_VERSION")
                        .get(null) as String
                    val versionNumber = versionName.substringBeforeLast(".", versionName)
                    AdapterStatus.Successful(information.id, versionNumber, versionName)
                }.getOrNull()
            }
        } ?: AdapterStatus.MissingAdapter(information.id)
    }
}
