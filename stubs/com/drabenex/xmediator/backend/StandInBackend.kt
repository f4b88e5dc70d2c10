// Stand-in for the ad-mediation backend (configuration, waterfall, tracking) and a bidder's markup cache,
// which can't be had.
// A plain HTTP server on 127.0.0.1 (port 0 = any free port); XMediatorSdk is pointed at it by the
// "xmediator.backend.url" setting. It answers from the request and the networks it is told of.
package com.drabenex.xmediator.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StandInBackend(port: Int = 0) : AutoCloseable {
    /** A network the backend names in its answers: loaded by [className], given [params]. */
    data class Network(val name: String, val className: String, val params: Map<String, Any?> = emptyMap())

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val networks = CopyOnWriteArrayList<Network>()
    val toggles = CopyOnWriteArrayList<String>()
    /** A/B tests: each user is in [userGroup] unless the init request forces another group. */
    data class ABTest(val id: Int, val name: String, val userGroup: String, val groups: List<String>)
    val abTests = CopyOnWriteArrayList<ABTest>()
    /** Placements told to use only some networks, by name and in that order; the others use all of them. */
    val placements = java.util.concurrent.ConcurrentHashMap<String, List<String>>()
    /** The capping rules the init answer gives (as the SDK reads them), and their metrics' interval in seconds. */
    val cappingRules = CopyOnWriteArrayList<Map<String, Any?>>()
    @Volatile var cappingInterval: Int? = null
    /** The segmentation session configuration the init answer gives (as the SDK reads it), if any. */
    @Volatile var segmentationSession: Map<String, Any?>? = null
    /** The ad repository configuration the init answer gives (as the SDK reads it), if any. */
    @Volatile var adRepository: Map<String, Any?>? = null
    /** Seconds after which a placement's banner loads again, by placement; the others do not refresh. */
    val refreshTimes = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /** Milliseconds for which a placement's waterfall answer paces it (headers x3m-pacing, x3m-placement-id), by placement. */
    val pacing = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /** Milliseconds for which a placement's waterfall answer may be kept (header x3m-cache-ttl), by placement. */
    val cacheTtls = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /** Placements whose waterfall requests fail. */
    val unavailable = java.util.concurrent.CopyOnWriteArraySet<String>()
    /** Every request body received, by path, in order. */
    val requests = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    /** The x3m- headers of every request received (names in lower case), by path, in order. */
    val headers = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"
    /** The hosts every answer names (header x3m-hosts), the SDK's fallbacks in order; this server alone unless told. */
    val hosts = CopyOnWriteArrayList<String>()

    /** Ad markup kept for bids, by id, as a bidder's cache serves it at [admUrl] (a bid's "bid_adm_url"). */
    val markups = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun admUrl(id: String) = "${url}cache/$id"

    init {
        server.createContext("/xmediator/init") { exchange -> answer(exchange) { init(it) } }
        server.createContext("/xmediator/waterfall") { exchange -> answer(exchange) { waterfall(exchange, it) } }
        server.createContext("/xmediator/events") { exchange -> answer(exchange) { JsonObject() } }
        server.createContext("/xmediator/ping") { exchange -> answer(exchange) { mapOf("status" to "pong") } }
        server.createContext("/cache/") { exchange ->
            exchange.use {
                val markup = markups[it.requestURI.path.removePrefix("/cache/")]?.toByteArray()
                it.sendResponseHeaders(if (markup == null) 404 else 200, markup?.size?.toLong() ?: -1)
                markup?.let(it.responseBody::write)
            }
        }
        server.createContext("/xmediator/purchases") { exchange -> answer(exchange) { purchase(it) } }
        server.createContext("/xmediator/error") { exchange -> answer(exchange) { errorReport(it) } }
        server.start()
    }

    fun tell(network: Network) = apply { networks.add(network) }

    /** Init: refuses an empty app key, else names every network it was told of. */
    private fun init(body: JsonObject): Any? {
        if (body.get("appKey")?.asString.isNullOrBlank()) return null
        return mapOf(
            "networks" to networks.map { mapOf("name" to it.name, "className" to it.className, "params" to it.params) },
            "toggles" to toggles.toList(),
            "abTests" to abTests.map { test ->
                val forced = body.getAsJsonObject("abTestDebugging")?.getAsJsonArray("targetedABs")
                    ?.map { it.asJsonObject }?.firstOrNull { it.get("id").asInt == test.id }?.get("group")?.asString
                mapOf(
                    "id" to test.id, "name" to test.name, "userGroup" to (forced ?: test.userGroup),
                    "groups" to test.groups.map { mapOf("name" to it, "percent" to 100 / test.groups.size) },
                )
            },
            "cappingRules" to cappingRules.toList(),
            "cappingInterval" to cappingInterval,
            "segmentationSession" to segmentationSession,
            "adRepository" to adRepository,
        )
    }

    /**
     * Waterfall: the placement's networks in its order (else in the order told), one instance each, in the
     * mode its params name ("mode", e.g. client_bidding); null (an error) for an [unavailable] placement.
     * A server bidder's instance is in it only when the request carries its bid ([serverBid]).
     */
    private fun waterfall(exchange: HttpExchange, body: JsonObject): Any? {
        val placementId = exchange.requestHeaders.getFirst("x3m-placement-id") ?: body.get("placementId")?.asString
        if (placementId in unavailable) return null
        placementId?.let { id -> pacing[id]?.let { millis ->
            exchange.responseHeaders.add("x3m-pacing", "$millis")
            exchange.responseHeaders.add("x3m-placement-id", id)
        } }
        placementId?.let { id -> cacheTtls[id]?.let { exchange.responseHeaders.add("x3m-cache-ttl", "$it") } }
        val adType = exchange.requestHeaders.getFirst("x3m-adtype") ?: body.get("adType")?.asString
        val bids = body.getAsJsonObject("serverBids")
        val told = placements[placementId]?.mapNotNull { name -> networks.find { it.name == name } } ?: networks
        val instances = told.mapNotNull { network ->
            if (network.params["mode"] != "server_bidding") return@mapNotNull network to network.params
            serverBid(bids?.getAsJsonObject(network.name), adType)?.let { network to network.params + it }
        }
        return mapOf(
            "waterfall_id" to "$placementId-${requests.size}",
            "auto_refresh" to refreshTimes[placementId],
            "instances" to instances.mapIndexed { index, (network, params) ->
                mapOf(
                    "id" to "$placementId-$index", "name" to network.name, "classname" to network.className,
                    "params" to params, "mode" to network.params["mode"], "ecpm" to 0, "timeout" to (network.params["timeout"] ?: INSTANCE_TIMEOUT_MS), "confidence" to 0, "priority" to index,
                    "params" to network.params, "mode" to network.params["mode"], "ecpm" to (network.params["ecpm"] ?: 0), "timeout" to (network.params["timeout"] ?: INSTANCE_TIMEOUT_MS), "confidence" to 0, "priority" to index,
                )
            },
        )
    }

    /**
     * The answer to a server bidder's bid: its token ("buyer_uid", which names the ad format it was made for,
     * "interstitial:...") wins when made for the requested [adType], and the instance loads the ad string
     * that answers it; no bid, or a token for another format, loses (null).
     */
    private fun serverBid(bid: JsonObject?, adType: String?): Map<String, Any?>? {
        val token = bid?.get("buyer_uid")?.asString ?: return null
        if (adType == null || token.substringBefore(':') != adType) return null
        return mapOf("ad_string" to "bid-response;$token")
    }

    /** Purchases: the amount in USD of one paid in USD; other currencies have no rate here (null). */
    private fun purchase(body: JsonObject): Any? =
        mapOf("usdAmount" to body.get("amount")?.asDouble?.takeIf { body.get("currency")?.asString == "USD" })

    /** Error reports: one a request; a report with its details' type is taken (and the type named back), else refused. */
    private fun errorReport(body: JsonObject): Any? =
        body.getAsJsonObject("error_details")?.get("type")?.asString?.let { mapOf("received" to it) }

    private fun answer(exchange: HttpExchange, handler: (JsonObject) -> Any?) {
        exchange.use {
            val text = it.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
            requests.add(it.requestURI.path to body)
            headers.add(it.requestURI.path to it.requestHeaders.filterKeys { name -> name.lowercase().startsWith("x3m-") }
                .map { (name, values) -> name.lowercase() to values.first() }.toMap())
            val result = handler(body)
            val bytes = (if (result == null) "{\"error\":\"bad request\"}" else gson.toJson(result)).toByteArray()
            it.responseHeaders.add("Content-Type", "application/json")
            it.responseHeaders.add("x3m-hosts", (hosts.ifEmpty { listOf(url) }).joinToString(";"))
            it.sendResponseHeaders(if (result == null) 400 else 200, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    override fun close() = server.stop(0)

    private companion object {
        /** How long each instance may take to load, in milliseconds, unless its network's params say ("timeout"). */
        const val INSTANCE_TIMEOUT_MS = 30_000
    }
}
