/*
 * Hands out the food, book and UPC services, each built through RetrofitClient.create on first
 * read.
 */
package network

import android.content.Context

/** The food, book and UPC services by name. */
class ApiClient(val context: Context?) {
    /**
     * The host property is read only at first access, so a later change to it is not seen.
     */
    val foodApi: FoodApiService by lazy { RetrofitClient.create(ApiHosts.food, FoodApiService::class.java) }
    val booksService: BooksApiService by lazy { RetrofitClient.create(ApiHosts.books, BooksApiService::class.java) }
    val upcApi: UpcApiService by lazy { RetrofitClient.create(ApiHosts.upc, UpcApiService::class.java) }
}
