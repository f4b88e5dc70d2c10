/*
 * Fills the result screen's search section from a food API response. It hides the shimmer, shows
 * the section and saves the scan to history when allowed. It then logs an event and sets the
 * image, title, barcode text and click listeners. Last, it builds a horizontally scrolling row of
 * label chips. Because it touches views, it must run on the main thread, which is why
 * FoodDataLoader calls it inside Dispatchers.Main.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ResultActivityClickListener
import app.actions.ResultClickListener
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent
import java.util.Locale
import app.ui2.PrefsStore

class ShowFoodResult(
    private val activity: ScannerResultActivity,
    private val response: FoodApiResponse,
    private val barcode: String
) {
    fun show() {
        val binding = activity.mBinding
        val shimmer = binding.secondary.rootView
        AppUtils.setViewGone(shimmer)
        val searchApp = binding.search.root
        AppUtils.showView(searchApp)
        // History is saved only when the "saveHistory" preference is on and the screen was not
        // opened from history, so reopening a saved entry does not store it again.
        if (PrefsStore.getInstance(activity).getBoolean(
                "saveHistory"
            ) && !activity.fromHistory
        ) {
            activity.saveToHistory()
        }
        // The converted model supplies the image URL, name and labels used below.
        val food = response.toModel()
        activity.logEvent(
            "scan_rslt_product_details",
            AppUtils.isFirstLaunchAfterUpdate(activity)
        )
        (binding.search.subtitle as TextView).text = activity.getString(R.string.product_details)
        binding.search.subtitle.setOnClickListener(
            ResultActivityClickListener(
                activity,
                4
            )
        )
        val imageUrl = food.imageSmallUrl
        // With no small image URL, the image load is skipped entirely.
        if (imageUrl != null) {
            with(binding.search) {
                AppUtils.loadImageInto(activity, imageUrl, icon, footer as View?)
            }
        }
        // A null product name falls back to the generic qr_barcode string, and the same title is
        // passed to the icon's click listener and shown as the heading.
        val title = food.name ?: activity.getString(R.string.qr_barcode)
        binding.search.icon.setOnClickListener(
            ResultClickListener(
                food, activity, title
            )
        )
        binding.search.close.setOnClickListener(
            ResultClickListener(
                activity,
                food,
                barcode
            )
        )
        (binding.search.list as TextView).text = title
        (binding.search.listener as TextView).text = "Barcode: $barcode"
        val productLabels = food.labels
        val labelsContainer = binding.search.labelsContainer
        // Chips from any earlier call are removed first, so calling show again does not duplicate
        // them.
        labelsContainer.removeAllViews()
        // A null or empty label list hides the container instead of leaving an empty row.
        if (!productLabels.isNullOrEmpty()) {
            labelsContainer.visibility = View.VISIBLE
            // The row sits inside a HorizontalScrollView so that many labels scroll sideways
            // instead of wrapping or being clipped.
            val scroll = HorizontalScrollView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
            }
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            scroll.addView(row)
            labelsContainer.addView(scroll)
            for (label in productLabels) {
                // Only the first character changes, using Locale.ROOT so the result does not
                // depend on the device language, e.g. "organic" becomes "Organic".
                val formattedLabel = label.replaceFirstChar { it.uppercase(Locale.ROOT) }
                val tv = TextView(activity)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are given in dp and converted to pixels; at density 2.0, the top 4dp
                    // becomes 8px, the right 8dp becomes 16px and the bottom 6dp becomes 12px,
                    // with toInt truncating fractions.
                    val density = tv.resources.displayMetrics.density
                    setMargins(
                        0,
                        (4 * density).toInt(),
                        (8 * density).toInt(),
                        (6 * density).toInt()
                    )
                }
                tv.layoutParams = layoutParams
                tv.setPadding(
                    (10 * tv.resources.displayMetrics.density).toInt(),
                    (4 * tv.resources.displayMetrics.density).toInt(),
                    (10 * tv.resources.displayMetrics.density).toInt(),
                    (4 * tv.resources.displayMetrics.density).toInt()
                )
                // setTextSize with a plain float is interpreted in sp, so chip text scales with
                // the user's font setting.
                tv.textSize = 10f
                tv.typeface = ResourcesCompat.getFont(tv.context, R.font.inter_semibold)
                tv.setBackgroundResource(R.drawable.shape_bg_label)
                tv.setTextColor(tv.resources.getColor(R.color.color_link))
                tv.gravity = Gravity.CENTER
                tv.text = formattedLabel
                tv.visibility = View.VISIBLE
                row.addView(tv)
            }
        } else {
            labelsContainer.visibility = View.GONE
        }
        // Anchors the avatar below searchView; the params are assigned back so the view picks up
        // the new constraint on its next layout.
        val params = (binding.search.avatar as View).layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = (binding.search.searchView as View).id
        binding.search.avatar.layoutParams = params
    }
}
