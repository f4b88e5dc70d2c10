// Part of the replacement Talnevia server (TalneviaApiServer): the AI summary of a scanned link or
// text (POST request/summary). No language model runs here: the summary is extractive, the page's
// title and its first sentences, read from the page the link names (or from the text itself).
package talnevia.server

import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL

object PageSummary {
    private const val SENTENCES = 2
    private const val MAX_CHARS = 400

    /** The summary answer for [request] (a link or plain text); throws when the link can't be read. */
    fun answer(request: String): JsonObject {
        val (title, text) = if (request.matches(Regex("(?i)https?://\\S+"))) read(request) else null to request
        val lead = text.split(Regex("(?<=[.!?])\\s+")).filter { it.isNotBlank() }.take(SENTENCES).joinToString(" ")
        val summary = listOfNotNull(title?.takeIf { it.isNotBlank() }, lead.takeIf { it.isNotBlank() })
            .joinToString(": ").take(MAX_CHARS)
        fun words(s: String) = s.split(Regex("\\s+")).count { it.isNotBlank() }
        return JsonObject().apply {
            addProperty("summary", summary)
            addProperty("model", "extractive-lead-$SENTENCES")
            add("tokens", JsonObject().apply {
                addProperty("input", words(text)); addProperty("output", words(summary)); addProperty("total", words(text) + words(summary))
            })
        }
    }

    /** The page's title and visible text. */
    private fun read(link: String): Pair<String?, String> {
        val connection = URL(link).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        val html = try {
            if (connection.responseCode !in 200..299) error("page answered ${connection.responseCode}")
            connection.inputStream.use { it.readNBytes(1 shl 20).toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
        fun plain(s: String) = s.replace(Regex("<[^>]*>"), " ").replace("&amp;", "&").replace("&lt;", "<")
            .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ")
            .replace(Regex("\\s+"), " ").trim()
        val title = Regex("(?is)<title[^>]*>(.*?)</title>").find(html)?.groupValues?.get(1)?.let(::plain)
        val body = html.replace(Regex("(?is)<(script|style|head)[^>]*>.*?</\\1>"), " ")
        return title to plain(body)
    }
}
