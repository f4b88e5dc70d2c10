package com.talnevia.elysiumsdk.velveno.core.port

/** The remote switch for the review prompt. */
interface VelveNoRemoteFlags {
    fun isReviewPromptEnabled(): Boolean
}
