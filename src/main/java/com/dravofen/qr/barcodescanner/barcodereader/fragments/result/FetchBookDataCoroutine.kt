/*
 * Looks up a book by ISBN and reports one of four outcomes to the scanner result fragment. A
 * non-empty item list means found, an empty list means no book, a null response means the lookup
 * failed, and any exception means an error. Each outcome runs on the main dispatcher, so invoke
 * may be called from a background coroutine.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import network.ServiceFactory as LazyApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchBookDataCoroutine(
    private val fragment: ScannerResultFragment,
    private val isbn: String
) {
    suspend operator fun invoke() {
        try {
            val result = fetchBookResponse()

            if (result != null) {
                if (result.items.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        showBookFound(fragment,result,isbn)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showNoBookFound(fragment)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    showBookLookupFailed(fragment)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showBookError(fragment)
            }
        }
    }

    private suspend fun fetchBookResponse(): BookApiResponse? {
        // With no shared context the method returns null, which invoke reports as a failed lookup
        // rather than an error.
        val context = BaseCreateFragment.mContext ?: return null

        // All three API variants are set up lazily; only the second one is used for the lookup
        val volumesApiWithKey by lazy(LazyApiProvider(context, 0))
        val volumesApi by lazy(LazyApiProvider(context, 1))
        val volumesApiWithOutKey by lazy(LazyApiProvider(context, 2))

        // An ISBN of 0123456789 gives the query isbn:0123456789, and fields limits each item to
        // the listed volumeInfo entries. A failing cast throws, and invoke's catch handles it.
        return (volumesApi as network.BooksApiService).getBooks(
            query = "isbn:$isbn",
            fields = "items(volumeInfo(title,authors,imageLinks,language,publishedDate))"
        )
    }
}
