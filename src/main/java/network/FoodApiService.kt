/*
 * Declares the food product look-up by barcode; the three suspend calls all send the same GET.
 */
package network

import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** Food product look-up by barcode. */
interface FoodApiService {
    /**
     * The code fills the path, so code "12345" requests api/v0/product/12345.json.
     */
    @GET("api/v0/product/{code}.json")
    suspend fun getProductByBarcode(@Path("code") code: String): FoodApiResponse

    @GET("api/v0/product/{code}.json")
    suspend fun fetchFood(@Path("code") code: String): FoodApiResponse

    @GET("api/v0/product/{code}.json")
    suspend fun getFoodData(@Path("code") code: String): FoodApiResponse
}
