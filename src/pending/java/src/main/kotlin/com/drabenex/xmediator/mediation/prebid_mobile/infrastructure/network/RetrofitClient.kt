package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import com.google.firebase.messaging.r_2
import xd.C_2

object RetrofitClient {
    // Client built once, on first use, against the proxy base URL.
    val client by lazy {
        val objBuilder: r_2 = r_2(25)
        objBuilder.q("http://proxy.int.stg.example:4000/")
        objBuilder.c = C_2()
        objBuilder.s()
    }
}
