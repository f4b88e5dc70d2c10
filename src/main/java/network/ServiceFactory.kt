package network

import android.content.Context

/** Lazy initializer of a look-up service by kind: 0 food, 1 books, 2 UPC. */
class ServiceFactory(private val context: Context?, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val client = ApiClient(context)
        return when (kind) {
            0 -> client.foodApi
            1 -> client.booksService
            else -> client.upcApi
        }
    }
}
