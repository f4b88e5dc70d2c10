/*
 * Puts the result screen into its AI loading state. It shows the summary card, description,
 * progress indicator and label, gives the empty view a warning icon, and sets the primary color as
 * the background of several containers. AiSummaryUpdate later hides the loader and the label.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dravofen.qr.barcodescanner.barcodereader.R

class SafeBrowsingStyleUpdate(private val activity: ScannerResultActivity, private val resultActivity: ScannerResultActivity) {
    operator fun invoke() {
        val icon: Drawable?
        val colorPrimary = R.color.colorPrimary
        activity.mBinding.card.setVisibility(View.VISIBLE)
        activity.mBinding.description.setVisibility(View.VISIBLE)
        activity.mBinding.progress.setVisibility(View.VISIBLE)
        activity.mBinding.label.setVisibility(View.VISIBLE)


        // The drawables are loaded through resultActivity's context, while the views they are
        // applied to belong to activity's binding.
        icon = ContextCompat.getDrawable(resultActivity, R.drawable.warning_icon)
        activity.mBinding.emptyView.setBackground(icon)
        // colorPrimary is a color resource, so getDrawable turns it into a plain color drawable
        // for each background it is set on.
        activity.mBinding.scroll.setBackground(ContextCompat.getDrawable(resultActivity, colorPrimary))
        activity.mBinding.body.setBackground(ContextCompat.getDrawable(resultActivity, colorPrimary))
        activity.mBinding.footer.setBackground(ContextCompat.getDrawable(resultActivity, colorPrimary))
        activity.mBinding.recycler.setBackground(
            ContextCompat.getDrawable(
                resultActivity,
                colorPrimary
            )
        )
        activity.mBinding.footer.setBackground(ContextCompat.getDrawable(resultActivity, colorPrimary))
        activity.mBinding.panel.setBackground(ContextCompat.getDrawable(resultActivity, colorPrimary))
    }
}
