/*
 * Declares the book volume search; both calls send the same GET to volumes with q and fields as
 * query parameters.
 */
package network

import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Book volume search, e.g. q = "isbn:9780306406157". */
interface BooksApiService {
    /**
     * For q "isbn:123" the request is volumes?q=isbn:123&fields=..., URL-encoded by Retrofit.
     */
    @GET("volumes")
    suspend fun searchBooks(@Query("q") query: String, @Query("fields") fields: String): BookApiResponse

    @GET("volumes")
    suspend fun getBooks(@Query("q") query: String, @Query("fields") fields: String): BookApiResponse
}
