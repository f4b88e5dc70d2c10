package unnamed

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.SafeBrowsingResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Asks the URL-safety server whether a link matches one of the given threat types. The answer's
 * body lists the matches; an empty body means no known threat.
 */
class SafeBrowsingApi(private val service: Service) {

    interface Service {
        @POST("./threatMatches:find")
        suspend fun find(@Query("key") key: String, @Body request: Request): Response<SafeBrowsingResult>
    }

    data class Client(val clientId: String, val clientVersion: String)
    data class Entry(val url: String)
    data class ThreatInfo(
        val threatTypes: List<String>,
        val platformTypes: List<String>,
        val threatEntryTypes: List<String>,
        val threatEntries: List<Entry>
    )
    data class Request(val client: Client, val threatInfo: ThreatInfo)

    suspend fun lookupUrl(apiKey: String, url: String, threatTypes: List<String>): Response<SafeBrowsingResult> =
        service.find(
            apiKey,
            Request(Client("qr-scanner", "1.0"), ThreatInfo(threatTypes, listOf("ANY_PLATFORM"), listOf("URL"), listOf(Entry(url))))
        )
}
