/*
 * Fills the book result card on the main thread once the book loader gets a response with at least
 * one item. It hides the shimmer placeholder, shows the card, converts the response to a model,
 * then sets texts and click listeners from that model. When the activity has a parsed result, it
 * first replaces the activity's current module with an open-book entry, which the subtitle then
 * shows. Otherwise the subtitle shows whatever module was already set, or nothing if none was.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ActionClickListener
import actions.DialogClickListener2
import app.actions.ResultClickListener2
import app.actions.SearchAction2
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseBookResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent

internal class BookResultUpdater(
    private val activity: ScanResultInfoActivity,
    private val bookResponse: BookApiResponse,
    private val isbn: String
) {
    fun run() {
        activity.binding?.secondaryText?.shimmerView?.let { AppUtils.setViewGone(it) }
        activity.binding?.editText?.rootView?.let { AppUtils.showView(it) }
        val model: BaseBookResponse = bookResponse.toModel()
        activity.logEvent("scan_rslt_book_details")
        val parsedResult = activity.parsedResult
        if (parsedResult != null) {
            val string = activity.getString(R.string.open_url_in_location)
            val scanResultItemModule = ScanResultItemModule(
                R.drawable.ic_open_url,
                string,
                "open_book",
                parsedResult,
                SearchAction2(activity, isbn, 0)
            )
            // Stored on the activity before the subtitle is set below, so the subtitle reads this
            // new entry's text.
            activity.currentModule = scanResultItemModule
        }
        activity.binding?.editText?.subtitleText?.text = activity.currentModule?.text
        activity.binding?.editText?.subtitleText?.setOnClickListener(
            ResultClickListener2(
                activity,
                3
            )
        )
        var title = model.title
        var language = model.language
        var publishedDate = model.publishedDate
        val thumbnail = model.thumbnail
        // With no thumbnail, no image is loaded and both image views keep their prior content.
        if (thumbnail != null) {
            AppUtils.loadImageInto(
                activity,
                thumbnail,
                activity.binding?.editText?.firstView,
                activity.binding?.editText?.thirdView
            )
        }
        // The fallback is applied before the dialog listener and the label use the title, so both
        // get the same non-null value.
        if (title == null) {
            title = activity.getString(R.string.find_products)
        }
        activity.binding?.editText?.firstView?.setOnClickListener(
            DialogClickListener2(
                activity,
                thumbnail,
                title,
                0
            )
        )
        activity.binding?.editText?.contentFrame?.setOnClickListener(
            ActionClickListener(
                3,
                activity,
                model
            )
        )
        activity.binding?.editText?.labelText?.text = title
        activity.binding?.editText?.titleText?.text = isbn
        // A null language or date shows the same fallback string resource.
        activity.binding?.editText?.valueText?.text = language ?: activity.getString(R.string.turkish)
        activity.binding?.editText?.iconView?.text = publishedDate ?: activity.getString(R.string.turkish)
    }
}
