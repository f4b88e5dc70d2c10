/*
 * Declares the UPC look-up; its four suspend calls send the same GET with the request type, access
 * token and UPC as query parameters.
 */
package network

import com.dravofen.qr.barcodescanner.barcodereader.api.BaseUPCResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** UPC product look-up; the answer holds the product under key "0". */
interface UpcApiService {
    /**
     * The three arguments become request_type, access_token and upc in the query string of
     * handlers/upcsearch.ashx.
     */
    @GET("handlers/upcsearch.ashx")
    suspend fun fetchUpc(
        @Query("request_type") apitype: Int,
        @Query("access_token") key: String,
        @Query("upc") upc_code: String
    ): BaseUPCResponse

    @GET("handlers/upcsearch.ashx")
    suspend fun getProduct(
        @Query("request_type") apitype: Int,
        @Query("access_token") key: String,
        @Query("upc") upc_code: String
    ): BaseUPCResponse

    @GET("handlers/upcsearch.ashx")
    suspend fun getUpcInfo(
        @Query("request_type") apitype: Int,
        @Query("access_token") key: String,
        @Query("upc") upc_code: String
    ): BaseUPCResponse

    /**
     * Unlike the other three, this result is declared nullable, so an empty body can come back as
     * null instead of raising an error.
     */
    @GET("handlers/upcsearch.ashx")
    suspend fun upcData(
        @Query("request_type") apitype: Int,
        @Query("access_token") key: String,
        @Query("upc") upc_code: String
    ): BaseUPCResponse?
}
