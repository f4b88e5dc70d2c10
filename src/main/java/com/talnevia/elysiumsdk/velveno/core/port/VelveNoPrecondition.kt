package com.talnevia.elysiumsdk.velveno.core.port

/** An app rule that must hold before the review prompt may show. */
interface VelveNoPrecondition {
    fun isMet(): Boolean
}
