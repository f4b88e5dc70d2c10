// Stand-in for the Moloco ads SDK (com.moloco.sdk): the parameters of Moloco.initialize.
package com.moloco.sdk.publisher.init

import android.content.Context
import com.moloco.sdk.publisher.MediationInfo

class MolocoInitParams(val appContext: Context, val appKey: String, val mediationInfo: MediationInfo? = null)
