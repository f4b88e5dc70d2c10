/*
 * Looks up a book by its ISBN through the books service and fills the result screen's book card
 * when a match comes back. run sends an "isbn:" query. On a non-empty item list it switches to the
 * main thread, hides the shimmer placeholder, may save to history, builds the first action item
 * and binds the title, ISBN, language, date and thumbnail. An empty list, or any exception during
 * the request or binding, falls back to showResultViews, which shows the plain result views
 * instead.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.hm.admanagerx.utility.logEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import app.actions.ScanResultHelper
import app.actions.SearchAction
import app.ui2.PrefsStore

class FetchBookDataTask(private val activity: ScannerResultActivity, private val isbn: String) {

        suspend fun run() {
            try {
                // A new client is built from the activity on every run.
                val apiService = ApiClient(activity).booksService
                var query = "isbn:$isbn"
                // Only the volume fields shown on the result screen are requested
                val response = apiService.getBooks(query, fields = "items(volumeInfo(title,authors,imageLinks,language,publishedDate))")
                // One or more items counts as a match; otherwise the else branch shows the plain
                // views.
                if (response.items.size>0) {

                    withContext(Dispatchers.Main) {

                        val shimmer = activity.mBinding.secondary.rootView as ShimmerFrameLayout

                        AppUtils.setViewGone(shimmer)
                        AppUtils.showView(activity.mBinding.toolbar.root as ConstraintLayout)
                        // Saving needs the "saveHistory" preference to be true, and is skipped
                        // when the result was opened from history, so that entry is not stored
                        // again.
                        if ( PrefsStore.getInstance(activity).getBoolean ("saveHistory") && !activity.fromHistory ) {activity.saveToHistory()}
                        val item = response.toModel()

                        activity.logEvent("scan_rslt_book_details", AppUtils.isFirstLaunchAfterUpdate(activity))

                        // When parsedResult is null, firstItem is left unchanged, and the subtitle
                        // below shows whatever it already held.
                        activity.parsedResult?.let { parsedResult ->
                            activity.firstItem = ScanResultItemModule(
                                icon = R.drawable.ic_cart_done,
                                text = activity.getString(R.string.wholesalebooks_in_app_books),
                                eventText = "open_book",
                                actionBlock = SearchAction(activity, isbn, 3),
                                parsedResult = parsedResult
                            )
                        }
                        (activity.mBinding.toolbar.subtitleText as AppCompatTextView).apply {
                            // With a null firstItem the subtitle text is cleared and clicks do
                            // nothing.
                            text= activity.firstItem?.text
                            setOnClickListener { activity.firstItem?.actionBlock?.invoke() }
                        }

                        val title = item.title
                        val language = item.language
                        val publishedDate = item.publishedDate
                        val thumbnail = item.thumbnail

                        // The image is only loaded when a thumbnail URL exists, and the click
                        // handler below reuses the same URL.
                        thumbnail?.let{ AppUtils.loadImageInto(activity, it, activity.mBinding.toolbar.firstView, activity.mBinding.toolbar.thirdView) }

                        val displayTitle = title ?: activity.getString(R.string.unknown)
                        (activity.mBinding.toolbar.firstView as ImageView).apply {
                            // Without a thumbnail the click does nothing; otherwise the image
                            // opens with the title, or the "unknown" string when there is no
                            // title.
                            setOnClickListener { thumbnail?.let { url -> ScanResultHelper.openProductImage(activity, displayTitle, url, this) } }
                        }

                        (activity.mBinding.toolbar.contentFrame as AppCompatTextView)
                            .setOnClickListener { AppUtils.showBookDetailsDialog(activity, item) }

                        // Title
                        (activity.mBinding.toolbar.labelText).apply {
                            // A missing title shows the "unknown" string, while a missing language
                            // or date below shows the "na" string.
                            this.setText(title ?: activity.getString(R.string.unknown))
                        }

                        // ISBN
                        (activity.mBinding.toolbar.titleText).apply {
                            this.setText(isbn)
                        }

                        // Language
                        (activity.mBinding.toolbar.valueText).apply {
                            this.setText(language ?: activity.getString(R.string.na))
                        }

                        // Published Date
                        (activity.mBinding.toolbar.iconView as TextView).apply {
                            this.setText(publishedDate ?: activity.getString(R.string.na))
                        }
                    }

                } else {
                    withContext(Dispatchers.Main) {
                        activity.showResultViews()
                    }
                }
            } catch (e: Exception) {
                // The failure is only logged; unlike a decode failure, no toast tells the user.
                Log.d("BOOK API EXCEPTION", "-> " + e.message)
                withContext(Dispatchers.Main) {
                    // The fallback views are shown on the main thread, as in the empty-result
                    // branch.
                    activity.showResultViews()
                 }
            }
        }
    }
