/*
 * Holds the key, app id and Accept value for a request, with Accept defaulting to JSON.
 */
package com.talnevia.elysiumsdk.apis

data class AetherRequestHeaders(
    val aetherKey: String,
    val appId: String,
    val accept: String = "application/json"
)
