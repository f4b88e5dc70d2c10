// STAND-IN: local replacement for the URL-safety (Safe Browsing) server that the result screen
// calls. POST threatMatches:find with the links and threat types; it answers the matches from the
// list of unsafe hosts it holds, or an empty object when none matches. Point the app at it with the
// system property network.ApiHosts.URL_SAFETY_SERVER ("app.urlsafety.server") set to [url].
package lookupserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.URI

class UrlSafetyServer : LocalServer() {

    /** Unsafe hosts and the threat each one carries. */
    val unsafeHosts = mutableMapOf(
        "malware.testing.example" to "MALWARE",
        "phishing.testing.example" to "SOCIAL_ENGINEERING",
        "unwanted.testing.example" to "UNWANTED_SOFTWARE"
    )

    private val gson = Gson()

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Pair<Int, String> {
        if (method != "POST" || path != "/threatMatches:find") return 404 to "{\"error\":{\"code\":404}}"
        if (query["key"].isNullOrBlank()) return 403 to "{\"error\":{\"code\":403,\"message\":\"API key missing\"}}"
        val info = gson.fromJson(body, JsonObject::class.java).getAsJsonObject("threatInfo")
        val types = info.getAsJsonArray("threatTypes").map { it.asString }.toSet()
        val matches = info.getAsJsonArray("threatEntries").mapNotNull { entry ->
            val link = entry.asJsonObject.get("url").asString
            val host = runCatching { URI(if (link.contains("://")) link else "http://$link").host }.getOrNull()?.lowercase()
            val threat = unsafeHosts.entries.firstOrNull { host != null && (host == it.key || host.endsWith("." + it.key)) }?.value
            if (threat != null && threat in types) mapOf("threatType" to threat, "platformType" to "ANY_PLATFORM",
                "threatEntryType" to "URL", "threat" to mapOf("url" to link), "cacheDuration" to "300s") else null
        }
        return 200 to if (matches.isEmpty()) "{}" else gson.toJson(mapOf("matches" to matches))
    }
}
