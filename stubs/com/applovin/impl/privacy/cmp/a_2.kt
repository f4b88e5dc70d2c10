// Stand-in for the AppLovin SDK's consent (CMP) service, an ad service not rebuilt here: the step
// that ends its flow once the Google UMP form it showed is closed.
package com.applovin.impl.privacy.cmp

import com.applovin.impl.m0_2
import com.google.android.ump.FormError

class a_2 {
    /** Told when the consent flow ends, with the form's error if it had one. */
    fun interface a_3 {
        fun a(error: FormError?)
    }

    companion object {
        /** The form was dismissed: the flow of [sdk] ends and [callback] is told. */
        @JvmStatic
        fun g(sdk: m0_2?, callback: a_3?, service: a_2?, error: FormError?) {
            callback?.a(error)
        }
    }
}
