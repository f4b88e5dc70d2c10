package com.talnevia.elysiumsdk.apis

/**
 * Where the Talnevia API is reached. The system property "talnevia.api.url" (for example
 * http://127.0.0.1:8089/) points both the config and the Aether endpoints at another server;
 * without it the code's own base URL is used.
 */
object TalneviaApiSettings {
    const val PROPERTY = "talnevia.api.url"

    fun baseUrl(default: String): String = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: default
}
