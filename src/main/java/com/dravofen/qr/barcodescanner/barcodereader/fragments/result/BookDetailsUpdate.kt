/*
 * Fills the book-details section of the scan result screen from a book lookup response. It swaps
 * the shimmer for the details layout, logs an analytics event, replaces the fragment's scanResult
 * with a book-details entry whose action opens a link chooser for the search term, and sets click
 * listeners on the label, thumbnail and open button. Every view access goes through the shared
 * nullable binding, so when the binding is null each view step is skipped.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.loadImageInto
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.hm.admanagerx.utility.logEvent
import create.ContextProvider as App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switching to Dispatchers.Main lets callers fetch on a background dispatcher while the view
 * writes below stay on the main thread.
 */
internal suspend fun ScannerResultFragment.updateBookDetails(
        bookResponse: BookApiResponse,
        searchTerm: String
    ) = withContext(Dispatchers.Main) {
        // Hide shimmer and show details
        ScannerResultFragment.binding?.shimmerViews?.shimmerLayout?.let { setViewGone(it) }
        ScannerResultFragment.binding?.detailViews?.detailsLayout?.let { showView(it) }

        // Map BookApiResponse to BaseBookResponse
        val baseResponse = bookResponse.toModel()

        // The event is logged only when a context exists.
        App.mContext?.let { context ->
            context.logEvent("scan_rslt_book_details", App.mContext?.let { isFirstLaunchAfterUpdate(it) } ?: false)
        }

        // Update scanResult for label
        parsedResult?.let {
            // This is rebuilt only when parsedResult is non-null. Otherwise the previous
            // scanResult, which may be null, supplies the label text below.
            scanResult = ScanResultItemModule(
                icon = R.drawable.google_books,
                text = getString(R.string.book_details),
                eventText = "open_book",
                parsedResult = it,
                actionBlock = {
                App.mContext?.let { context -> createAndShowLinkChooser(context, searchTerm) }
                }
            )
        }

        // Set label text
        ScannerResultFragment.binding?.detailViews?.labelText?.text = scanResult?.text
        ScannerResultFragment.binding?.detailViews?.labelText?.setOnClickListener {
            // The label is read from the binding at click time, so a click after the binding is
            // cleared does nothing.
            ScannerResultFragment.binding?.detailViews?.labelText?.let { label ->
                openLink(label)
            }
        }

        // Extract details from BaseBookResponse
        val title = baseResponse.title
        val lang = baseResponse.language
        val publishedDate = baseResponse.publishedDate
        val thumbnail = baseResponse.thumbnail

        // Load thumbnail
        thumbnail?.let {
            // Without a thumbnail URL no image is loaded, but the thumbnail click listener is
            // still set with a null thumbnail.
            App.mContext?.let { context ->
                loadImageInto(
                    context,
                    it,
                    ScannerResultFragment.binding?.detailViews?.thumbnailImage,
                    ScannerResultFragment.binding?.detailViews?.thumbnailPlaceholder
                )
            }
        }

        // A missing title becomes the unknown string for both the thumbnail listener and
        // titleText. Language and published date fall back to n_a instead.
        val finalTitle = title ?: getString(R.string.unknown)
        ScannerResultFragment.binding?.detailViews?.thumbnailImage?.setOnClickListener(
            thumbnailClickListener(
                thumbnail,
                finalTitle
            )
        )

        // Set open button click listener
        ScannerResultFragment.binding?.detailViews?.openButton?.setOnClickListener(createBookOpenClickListener(baseResponse))

        // Update UI elements
        ScannerResultFragment.binding?.detailViews?.titleText?.text = title ?: getString(R.string.unknown)
        ScannerResultFragment.binding?.detailViews?.valueText?.text = searchTerm
        ScannerResultFragment.binding?.detailViews?.languageText?.text = lang ?: getString(R.string.n_a)
        ScannerResultFragment.binding?.detailViews?.publishedText?.text = publishedDate ?: getString(R.string.n_a)
    }
