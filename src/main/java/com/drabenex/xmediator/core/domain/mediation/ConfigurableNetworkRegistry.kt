/*
 * Records adapter class names and, when the user id changes, builds each adapter by reflection and
 * pushes the new id to it. An adapter registered after a change gets nothing until the id changes
 * again. Both entry points do nothing while the configuration toggle is off.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.os.Build
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ConfigurableNetworkRegistry {

    /**
     * Starts null, so a first updateUserId(null) counts as no change and reaches no adapter.
     */
    private var lastUserId: String? = null
    /**
     * Drops duplicate names and keeps registration order, which is the order adapters are updated
     * in.
     */
    private val adapterClassnames = linkedSetOf<String>()

    fun registerAdapter(mediationClassname: String) {
        if (!XMediatorToggles.mediationAdapterConfigurationEnabled) return

        adapterClassnames.add(mediationClassname)
    }

    fun updateUserId(userId: String?) {
        if (!XMediatorToggles.mediationAdapterConfigurationEnabled) return

        if (lastUserId != userId) {
            lastUserId = userId
            val mediationAdapterConfiguration = MediationAdapterConfiguration(
                userId = MediationAdapterProperty.Updated(userId)
            )
            XMediatorLogger.info(MediationLogCategory.TAG) {
                "Update configuration: $mediationAdapterConfiguration for adapters: $adapterClassnames"
            }
            // Fresh instances are built on every change; names that cannot be built give null and
            // are skipped.
            adapterClassnames
                .map(::createNetwork)
                .forEach { network ->
                    network?.update(mediationAdapterConfiguration)
                }
        }
    }

    companion object {
        private fun createNetwork(mediationClassname: String): ConfigurableMediationNetwork? {
            return try {
                // Uses the first constructor without parameters; a class without one yields null.
                Class.forName(mediationClassname).constructors.find { constructor ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // Below Android O this returns null from createNetwork itself, before
                        // Constructor.parameters, which that platform lacks, is read.
                        XMediatorLogger.error(MediationLogCategory.TAG) { unsupportedBuildMessage(mediationClassname) }
                        return null
                    } else {
                        constructor.parameters.isEmpty()
                    }
                }?.newInstance() as? ConfigurableMediationNetwork
            } catch (exception: Exception) {
                // Unknown classes and throwing constructors end here as a logged null.
                XMediatorLogger.error(MediationLogCategory.TAG) {
                    createErrorMessage(mediationClassname, exception)
                }
                null
            }
        }

        private fun createErrorMessage(mediationClassname: String, exception: Exception): String {
            return "Error trying to create mediation network: $mediationClassname with error: ${exception.message}"
        }

        private fun unsupportedBuildMessage(mediationClassname: String): String {
            return "Error trying to create mediation network: $mediationClassname. Build Version is not supported: ${Build.VERSION.SDK_INT}"
        }
    }
}
