package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory as ApiServiceProvider
import network.BooksApiService

/**
 * Fetches book data for the ISBN and shows the result, or the fallback state, on the main thread.
 */
internal class BookDataLoader(
    private val activity: ScanResultInfoActivity,
    private val isbn: String
) {
    suspend fun run() {
        try {
            // Only the second provider's service is used for the book lookup.
            lazy(ApiServiceProvider(activity, 0))
            val booksService = lazy(ApiServiceProvider(activity, 1))
            lazy(ApiServiceProvider(activity, 2))
            // A ClassCastException here is caught below and ends in the error state.
            val service = booksService.value as BooksApiService
            // The query takes the form "isbn:<code>", for example "isbn:9780306406157". The fields
            // filter requests only the volume data the updater reads.
            val bookResponse: BookApiResponse = service.searchBooks(
                "isbn:$isbn",
                "items(volumeInfo(title,authors,imageLinks,language,publishedDate))"
            )
            // An empty items list counts as not found. Only thrown exceptions reach the error
            // handler.
            if (bookResponse.items.size > 0) {
                withContext(Dispatchers.Main) { BookResultUpdater(activity, bookResponse, isbn).run() }
                return
            }
            withContext(Dispatchers.Main) { BookNotFoundHandler(activity).run() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { BookErrorHandler(activity).run() }
        }
    }
}
