/*
 * Renders a food lookup response into the scanner result screen. It replaces the shimmer with the
 * content container, converts the response to a product model, and fills the title, barcode, image
 * and click listeners. It also rebuilds a scrolling row of label chips and re-anchors the avatar
 * below the search view. Every view is reached through the shared static binding, so each step
 * silently does nothing when the binding is null. Because it touches views, invoke must run on the
 * main thread.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.actions.ActionClickListener
import app.actions.ResultActionClickListener
import app.qr.listeners.BaseCreateFragment
import app.scan.history.ResultClickListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.loadImageInto
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.hm.admanagerx.utility.logEvent

internal class ShowFoodResultCoroutine(
    private val fragment: ScannerResultFragment,
    private val response: FoodApiResponse,
    private val barcode: String
) {
    operator fun invoke() {
        ScannerResultFragment.binding?.shimmer?.shimmerView?.setViewGone()
        ScannerResultFragment.binding?.content?.container?.showView()

        // The product is converted once and reused for the image, title, listeners and labels.
        val product = response.toModel()

        // Logging is skipped when no shared context is set.
        BaseCreateFragment.mContext?.let {
            it.logEvent("scan_rslt_product_details", it.isFirstLaunchAfterUpdate())
        }

        ScannerResultFragment.binding?.content?.subtitle?.text = fragment.getString(R.string.first_label_)
        ScannerResultFragment.binding?.content?.subtitle?.setOnClickListener(
            ResultClickListener(
                fragment,
                2
            )
        )
        // When the product has no small image URL, the icon and footer are not touched.
        product.imageSmallUrl?.let { imageUrl ->
            BaseCreateFragment.mContext?.loadImageInto(
                imageUrl,
                ScannerResultFragment.binding?.content?.icon,
                ScannerResultFragment.binding?.content?.footer

            )
        }

        // A null product name falls back to a string resource, and that same title goes to the
        // icon listener and the list text.
        val title = product.name ?: fragment.getString(R.string.untitled_product_)

        ScannerResultFragment.binding?.content?.icon?.setOnClickListener(
            ResultActionClickListener(
                product,
                fragment,
                title
            )
        )
        ScannerResultFragment.binding?.content?.close?.setOnClickListener(
            ActionClickListener(
                20,
                product,
                fragment
            )
        )
        ScannerResultFragment.binding?.content?.list?.text = title
        // For example, barcode 0123 is shown as "Barcode: 0123".
        ScannerResultFragment.binding?.content?.listener?.text = "Barcode: $barcode"
        // Show the product labels as chips in a horizontally scrolling row
        val labels = product.labels
        // The row is cleared on every call, even when there are no labels, so repeated renders
        // never stack old chips.
        ScannerResultFragment.binding?.content?.root?.removeAllViews()

        if (!labels.isNullOrEmpty()) {
            ScannerResultFragment.binding?.content?.root?.visibility = View.VISIBLE
            // The scroll view fills the width and hides both scroll bars, so wide chip rows scroll
            // without indicators.
            val verticalParent = HorizontalScrollView(BaseCreateFragment.mContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false

            }
            // The inner row wraps its content, so it can grow wider than the screen and the scroll
            // view can scroll it.
            val internalContainer = LinearLayout(BaseCreateFragment.mContext).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            verticalParent.addView(internalContainer)

            // The row is attached before any chips are added; chips appended afterwards still
            // appear because the container is already in the hierarchy.
            ScannerResultFragment.binding?.content?.root?.addView(verticalParent)
            for (label in labels) {
                // Only the first character is uppercased, so "organic food" becomes "Organic
                // food", and an empty label stays empty.
                val labelText = label.replaceFirstChar { it.uppercase() }
                // Create label view programmatically
                val labelView = TextView(BaseCreateFragment.mContext).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Density converts dp to pixels and toInt truncates: at density 2.0 the
                        // margins become 0, 12, 16 and 12 px.
                        setMargins(
                            0,
                            (context.resources.displayMetrics.density * 6).toInt(),
                            (context.resources.displayMetrics.density * 8).toInt(),
                            (context.resources.displayMetrics.density * 6).toInt()
                        )
                    }
                    // At density 3.0 this gives 30 px horizontal and 12 px vertical padding.
                    setPadding(
                        (context.resources.displayMetrics.density * 10).toInt(),
                        (context.resources.displayMetrics.density * 4).toInt(),
                        (context.resources.displayMetrics.density * 10).toInt(),
                        (context.resources.displayMetrics.density * 4).toInt()
                    )
                    // The float overload of setTextSize reads the value as sp.
                    textSize = 10f // keep text small

                    typeface = ResourcesCompat.getFont(context, R.font.roboto_light)
                    setBackgroundResource(R.drawable.chip_background3)
                    setTextColor(resources.getColor(R.color.md_theme_onPrimary))
                    gravity = Gravity.CENTER
                    text = labelText
                    visibility = View.VISIBLE
                }

                // Add each label to the horizontal row
                internalContainer.addView(labelView)

            }
        } else {
            // A null or empty label list hides the whole label area.
            ScannerResultFragment.binding?.content?.root?.visibility = View.GONE
        }
        // If the avatar's params are not ConstraintLayout params, the method returns here, after
        // every earlier step has already been applied.
        val param =
            ScannerResultFragment.binding?.content?.avatar?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // When the search view id is unavailable, 0 is used as the anchor.
        param.topToBottom = ScannerResultFragment.binding?.content?.searchView?.id?:0
        // The params are assigned back because setLayoutParams requests a new layout, and changing
        // the object alone does not.
        ScannerResultFragment.binding?.content?.avatar?.layoutParams = param
    }
}
