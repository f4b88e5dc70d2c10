/*
 * Supplies bid markup that is already held in memory. getAdm logs it on one line and immediately
 * hands back the unchanged string as a success, with no network call and no error case.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

internal class BidAdmFixed(
    private val adm: String,
    private val logTag: String
) : BidAdm {

    override fun getAdm(callback: (Either<AdapterLoadError, String>) -> Unit) {
        // The trimmed, newline-stripped copy is used only for the log; the callback receives the
        // original text.
        XMediatorLogger.info(Category.loggerCategory) {
            "$logTag get adm mraid ${Regex("\\n").replace(adm.trim(), "")}"
        }
        callback(success(adm))
    }
}
