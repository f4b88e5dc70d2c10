// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's response data.
package request

import date.Timestamp
import http.HeadersMap
import http.ProtocolVersion
import http.StatusCode
import kotlin.coroutines.CoroutineContext

class ResponseData(
    @JvmField val statusCode: StatusCode,
    @JvmField val requestTime: Timestamp,
    @JvmField val headers: HeadersMap,
    @JvmField val version: ProtocolVersion,
    @JvmField val body: Any,
    @JvmField val callContext: CoroutineContext,
) {
    @JvmField
    val responseTime = Timestamp()
}
