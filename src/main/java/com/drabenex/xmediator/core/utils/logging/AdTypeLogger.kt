/*
 * Logs messages for a single ad request. log maps the given Level to the matching XMediatorLogger
 * call, and categoryFor maps each AdType to one fixed Category. Each message is prefixed with the
 * request uuid and placement id.
 */
package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AdTypeLogger(val adType: AdType, val uuid: String, val placementId: String) {

    fun log(verbosity: Level, message: () -> String) {
        // The message lambda is invoked only inside the logger's own lambda, and NONE drops the
        // message without evaluating it. For example, uuid a1, placement p and message loaded give
        // "uuid:(a1) pid:(p) loaded".
        when (verbosity) {
            Level.DEBUG -> XMediatorLogger.debug(category = categoryFor(adType)) { uuid.debugLogPrefixWith(placementId, message()) }
            Level.INFO -> XMediatorLogger.info(category = categoryFor(adType)) { uuid.infoLogPrefixWith(placementId, message()) }
            Level.WARN -> XMediatorLogger.warning(category = categoryFor(adType)) { uuid.warnLogPrefixWith(placementId, message()) }
            Level.ERROR -> XMediatorLogger.error(category = categoryFor(adType)) { uuid.errorLogPrefixWith(placementId, message()) }
            Level.NONE -> {}
        }
    }

    companion object {
        private fun String.debugLogPrefixWith(pid: String, message: String): String {
            return "uuid:($this) pid:($pid) $message"
        }

        private fun String.infoLogPrefixWith(pid: String, message: String): String {
            return "uuid:($this) pid:($pid) $message"
        }

        private fun String.warnLogPrefixWith(pid: String, message: String): String {
            return "uuid:($this) pid:($pid) $message"
        }

        private fun String.errorLogPrefixWith(pid: String, message: String): String {
            return "uuid:($this) pid:($pid) $message"
        }

        /**
         * This when is used as an expression over AdType, so it must be exhaustive; a new ad type
         * does not compile until it gets a category here.
         */
        fun categoryFor(type: AdType): Category {
            return when (type) {
                AdType.BANNER -> Category.banner
                AdType.INTERSTITIAL -> Category.interstitial
                AdType.REWARDED -> Category.rewarded
                AdType.APP_OPEN -> Category.appOpen
                AdType.NATIVE -> Category.native
            }
        }
    }
}
