// Stand-in for an InMobi SDK internal under its shrinker name (not served): the native-ad loader whose
// `a` is the step run when a native ad has loaded; the stand-in records the loaded ad.
package com.inmobi.media

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative

class Jc_2 {
    @JvmField
    var loaded: InMobiNative? = null

    companion object {
        @JvmStatic
        fun a(loader: Jc_2, state: de_2, info: AdMetaInfo, ad: InMobiNative): Any {
            loader.loaded = ad
            return Unit
        }
    }
}
