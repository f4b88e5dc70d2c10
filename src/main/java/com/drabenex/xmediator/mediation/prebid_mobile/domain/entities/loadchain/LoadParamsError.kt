/*
 * Chain link that turns a matching parameter map into a load failure. When canHandle accepts the
 * params, the error from createError is logged as a warning and returned. Otherwise the same
 * arguments pass unchanged to the next error link.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

abstract class LoadParamsError: LoadParamsChain {
    /**
     * Must be assigned before create sees a map this link rejects, or the lateinit access throws.
     * It is typed as LoadParamsError, so delegation from here only reaches other error links.
     */
    lateinit var next: LoadParamsError

    override fun create(logTag: String, params: Map<String, Any?>?, debug: Boolean): Either<AdapterLoadError, PrebidMobileLoadParams> {
        return if (canHandle(params)) {
            val error = createError()
            XMediatorLogger.warning(Category.loggerCategory) { "LoadParamsError with error: $error - ${error.code}" }
            error(error)
        } else {
            next.create(logTag, params, debug)
        }
    }

    abstract fun canHandle(params: Map<String, Any?>?): Boolean
    abstract fun createError(): AdapterLoadError
}
