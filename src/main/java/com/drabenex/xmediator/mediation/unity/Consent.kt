package com.drabenex.xmediator.mediation.unity

import android.content.Context
import com.unity3d.ads.metadata.MetaData

data class Consent(
    val doNotSell: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val economicArea: String? = null,
) {
    companion object {
        /**
         * Lives on the companion, so it is shared process-wide and ignored by equals and copy.
         */
        var economicAreaValue: Int? = null

        /** The consent that the last params carried. */
        @Volatile
        var current = Consent()

        fun update(params: Map<String, Any?>) {
            current = Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }

        /** Hands the current consent to the SDK; a value that is not known is left unset. */
        fun setConsentMetaData(context: Context, params: Map<String, Any?>) {
            val metaData = MetaData(context)
            current.doNotSell?.let { metaData.set("privacy.consent", !it) }
            current.isChildDirected?.let { metaData.set("user.nonbehavioral", it) }
            metaData.commit()
        }
    }
}
