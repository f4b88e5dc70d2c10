// STAND-IN: base of the local replacement servers for the product and URL-safety look-ups that the
// app calls (the real services can't be had here). A small JDK HTTP server on 127.0.0.1, free port.
package lookupserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

abstract class LocalServer {
    private var server: HttpServer? = null

    /** Base URL, e.g. "http://127.0.0.1:41234/", valid once started. */
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Answers one request: status code and JSON body. */
    protected abstract fun answer(method: String, path: String, query: Map<String, String>, body: String): Pair<Int, String>

    fun start(): LocalServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val (code, json) = try {
            answer(ex.requestMethod, ex.requestURI.rawPath.let { URLDecoder.decode(it, "UTF-8") },
                parseQuery(ex.requestURI.rawQuery), ex.requestBody.readBytes().toString(Charsets.UTF_8))
        } catch (e: Exception) {
            400 to "{\"error\":{\"code\":400,\"message\":\"${e.message}\"}}"
        }
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
}
