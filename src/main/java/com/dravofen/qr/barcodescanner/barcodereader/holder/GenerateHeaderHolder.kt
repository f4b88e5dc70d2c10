/*
 * Binds a section header row in the generator list. The model's item text becomes the label, and
 * its detail text is a key that picks one of three styles. Each style sets the oval background,
 * the icon background and the label color together.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.GenerateHeaderBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.hm.admanagerx.R as AppResources

class GenerateHeaderHolder(private val binding: GenerateHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: GenerateTypeModel
    ) {
        binding.headerText.text = data.itemTxt
        // A null key, or one matching none of the three branches, changes only the label, so a
        // recycled holder keeps the styling from its previous bind.
        if (data.detailTxt != null) {
            when (data.detailTxt) {
                "HEADER_SOCIAL_MEDIA" -> {
                    binding.oval.setBackgroundResource(AppResources.drawable.bg_social_media_oval)
                    binding.image.setBackgroundResource(AppResources.drawable.social_media)
                    binding.headerText.setTextColor(Color.parseColor("#4944FF"))
                }
                "HEADER_QR_CODE" -> {
                    binding.oval.setBackgroundResource(AppResources.drawable.bg_blue_light_oval)
                    binding.image.setBackgroundResource(AppResources.drawable.blue_qr_code)
                    binding.headerText.setTextColor(Color.parseColor("#2196F3"))
                }
                "HEADER_BARCODE" -> {
                    binding.oval.setBackgroundResource(AppResources.drawable.bg_patel_green_oval)
                    // Unlike the other two branches, this icon comes from the app's own resources
                    // rather than the aliased library resources.
                    binding.image.setBackgroundResource(R.drawable.green_bcode)
                    binding.headerText.setTextColor(Color.parseColor("#06BB5B"))
                }
            }
        }
    }

}
