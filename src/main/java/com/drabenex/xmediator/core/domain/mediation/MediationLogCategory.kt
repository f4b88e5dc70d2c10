package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.utils.logging.Category

object MediationLogCategory {
    /**
     * Computed once at class initialisation and shared by every reader of this tag.
     */
    val TAG: Category = Category("MEDIATION-ADAPTER")
}
