package com.talnevia.elysiumsdk.apis

import Ae.a_2
import Ae.i
import Ae.o
import xd.N_2

/** Send events (Custom) - /v1/e/pulse */
interface PulseService {
    /**
     * Header values are supplied on every call, not fixed here.
     */
    @o("v1/e/pulse")
    suspend fun postPulse(
        @i("Accept") accept: String,
        @i("X-Aether-Key") aetherKey: String,
        @i("X-App-ID") appId: String,
        @a_2 body: PulsePostBody
    ): N_2
}
