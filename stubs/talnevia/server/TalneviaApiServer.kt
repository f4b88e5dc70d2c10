// Replacement for the Talnevia API server, which cannot be had: a small HTTP server on this machine
// (127.0.0.1, a free port) serving what the app calls. GET api/public/config answers the config of
// the bundle asked for (all integrations off unless set with putConfig); POST v1/e/pulse and
// POST v1/u/sync keep the events and user syncs they receive, per app id, after checking the
// Aether headers; POST request/summary answers the AI summary of a link or text (PageSummary). Point the app at it with the system property talnevia.api.url = url.
package talnevia.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class TalneviaApiServer : AutoCloseable {

    /** One request the server accepted: the app id it came for and its JSON body. */
    data class Received(val appId: String, val body: JsonObject)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val configs = mutableMapOf<String, JsonObject>()
    val pulses = CopyOnWriteArrayList<Received>()
    val userSyncs = CopyOnWriteArrayList<Received>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/public/config") { ex -> handle(ex) { config(ex) } }
        server.createContext("/v1/e/pulse") { ex -> handle(ex) { store(ex, pulses, "event") } }
        server.createContext("/v1/u/sync") { ex -> handle(ex) { store(ex, userSyncs, "user_id") } }
        server.createContext("/request/summary") { ex -> handle(ex) { summary(ex) } }
        server.start()
    }

    /** Sets the integration nodes (datadog, amplitude, ...) answered for one bundle id. */
    fun putConfig(bundleId: String, config: JsonObject) {
        configs[bundleId] = config
    }

    fun pulseEvents(event: String): List<Received> = pulses.filter { it.body.get("event")?.asString == event }

    private fun handle(ex: HttpExchange, block: () -> Pair<Int, String>) {
        val (code, body) = try { block() } catch (e: Exception) { 400 to "{\"error\":\"${e.message}\"}" }
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun config(ex: HttpExchange): Pair<Int, String> {
        if (ex.requestMethod != "GET") return 405 to "{}"
        val q = query(ex)
        val bundleId = q["bundle_id"] ?: return 400 to "{\"error\":\"bundle_id missing\"}"
        val os = q["os"] ?: return 400 to "{\"error\":\"os missing\"}"
        val off = { JsonObject().apply { addProperty("implementation", false) } }
        val json = JsonObject().apply {
            addProperty("bundle_id", bundleId)
            addProperty("os", os)
            add("datadog", off().apply { addProperty("percentage", 0); addProperty("applicationId", ""); addProperty("clientToken", "") })
            add("amplitude", off())
            add("singular", off())
            add("one_signal", off().apply { addProperty("api_id", "") })
            add("apps_flyer", off().apply { addProperty("apps_flyer_key", ""); addProperty("apple_app_id", "") })
            configs[bundleId]?.entrySet()?.forEach { (k, v) -> add(k, v) }
        }
        return 200 to Gson().toJson(json)
    }

    /** The AI summary of the request's link or text (PageSummary); a page that can't be read answers 502. */
    private fun summary(ex: HttpExchange): Pair<Int, String> {
        if (ex.requestMethod != "POST") return 405 to "{}"
        val body = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        val request = body.get("request")?.asString?.takeIf { it.isNotBlank() } ?: return 400 to "{\"error\":\"request missing\"}"
        return try { 200 to Gson().toJson(PageSummary.answer(request)) } catch (e: Exception) { 502 to "{\"error\":\"page not read\"}" }
    }

    private fun store(ex: HttpExchange, into: MutableList<Received>, required: String): Pair<Int, String> {
        if (ex.requestMethod != "POST") return 405 to "{}"
        val key = ex.requestHeaders.getFirst("X-Aether-Key")
        val appId = ex.requestHeaders.getFirst("X-App-ID")
        if (key.isNullOrBlank() || appId.isNullOrBlank()) return 401 to "{\"error\":\"Aether headers missing\"}"
        val body = JsonParser.parseString(ex.requestBody.bufferedReader().readText()).asJsonObject
        if (!body.has(required)) return 400 to "{\"error\":\"$required missing\"}"
        into.add(Received(appId, body))
        return 200 to "{\"status\":\"ok\"}"
    }

    override fun close() = server.stop(0)
}
