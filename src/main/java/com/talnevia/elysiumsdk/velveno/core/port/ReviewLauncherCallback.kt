package com.talnevia.elysiumsdk.velveno.core.port

/** How a native review flow ended. */
interface ReviewLauncherCallback {
    fun onSuccess()
    fun onFailure(error: Throwable?)
}
