package http

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.SafeBrowsingResult
import retrofit2.Response

/** The URL-safety server's answer as the result fragment reads it. */
typealias HttpResponse = Response<SafeBrowsingResult>
