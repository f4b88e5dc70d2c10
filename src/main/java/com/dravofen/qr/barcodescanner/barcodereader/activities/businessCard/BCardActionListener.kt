/*
 * Handles taps on business-card screens, with the action chosen by the integer given at
 * construction. SAVE_CARD (0) expects a BCardEditorActivity. It renders each side's image together
 * with its sticker view, saves both bitmaps under one timestamp and may record a history entry. It
 * then opens BCardResultActivity with the orientation and both saved paths and closes the editor.
 * Any other value expects a BCardResultActivity and toggles its favourite flag, its icon and its
 * stored card.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import media.SerializerLookup

import app.ui2.PrefsStore

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.c_2
import com.hm.admanagerx.R
import android.widget.ImageView
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent

import app.location.LocationProvider

/**
 * The activity is cast to the type each action needs, so pairing an action with the wrong activity
 * throws ClassCastException on the first tap.
 */
class BCardActionListener(private val activity: BaseActivity, private val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            SAVE_CARD -> {
                activity as BCardEditorActivity
                activity.frontStickerView?.let {
                    // Each side's sticker editor is reset before that side is captured. The
                    // capture needs both an image and a sticker view, otherwise the bitmap is
                    // null.
                    activity.resetStickerEditor(it, true)
                }
                // One timestamp serves both file names, the entity id and its date text, so the
                // two sides of one save share a suffix, e.g. f_image-1700 and b_image-1700.
                val currentTimeMillis = System.currentTimeMillis()
                val frontName = "f_image-$currentTimeMillis"
                val frontBitmap: Bitmap? = activity.frontImage?.let { image ->
                    activity.frontStickerView?.let {
                        AppUtils.captureViewWithImage(it, image, activity.cardOrientation)
                    }
                }
                activity.frontPath = SerializerLookup.saveBitmap(
                    activity, frontBitmap,
                    "barcodeReaderX", frontName, 100, ".jpg"
                )
                activity.backStickerView?.let {
                    activity.resetStickerEditor(it, true)
                }
                val backName = "b_image-$currentTimeMillis"
                val backBitmap: Bitmap? = activity.backImage?.let { image ->
                    activity.backStickerView?.let {
                        AppUtils.captureViewWithImage(it, image, activity.cardOrientation)
                    }
                }
                // The back image's saved result is kept in backColorTag, which is later stored in
                // the entity and sent on as backPath.
                activity.backColorTag = SerializerLookup.saveBitmap(
                    activity, backBitmap,
                    "barcodeReaderX", backName, 100, ".jpg"
                )
                // History is written only when the saveHistory preference is set; the result
                // screen opens either way.
                if (PrefsStore.getInstance(activity).getBoolean("saveHistory")) {
                    // Orientation 0 reads as Landscape and any other value as Portrait, so a
                    // non-custom card titled Classic with orientation 1 becomes "Classic -
                    // Portrait".
                    val cardName = if (activity.cardOrientation == 0) {
                        "Landscape"
                    } else {
                        "Portrait"
                    }
                    val cardTitle = if (activity.isCustomCard) {
                        "Custom Card - $cardName"
                    } else {
                        "${activity.cardTitle} - $cardName"
                    }
                    val backText = if (activity.isCustomCard) "Custom" else activity.backText
                    val timeDate: String = AppUtils.timeFormat.format(currentTimeMillis)
                    val lat: Double? = LocationProvider.latitude()
                    val lng: Double? = LocationProvider.longitude()
                    val entity = CardDataEntity(
                        cardTitle, currentTimeMillis.toString(), timeDate,
                        activity.activeIndex, 0, activity.frontPath,
                        activity.backColorTag, backText, activity.cardOrientation, lat, lng,
                    )
                    activity.saveCards(entity)
                    if (!activity.isPremium()) {
                        c_2.h0(activity)
                    }
                    val toast = Toast.makeText(
                        activity, activity.getString(R.string.card_save),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
                val bundle = Bundle()
                bundle.putInt("card_orientation", activity.cardOrientation)
                bundle.putString("frontPath", activity.frontPath)
                bundle.putString("backPath", activity.backColorTag)
                activity.startActivity(
                    Intent(
                        activity,
                        BCardResultActivity::class.java
                    ).putExtras(bundle)
                )
                // Calling finish() after startActivity drops the editor from the back stack, so
                // Back from the result screen does not return to it.
                activity.finish()
            }
            else -> {
                activity as BCardResultActivity
                activity.logEvent("bcard_result_favourite")
                // Any state other than 1 counts as not favourite, so a tap always leaves the flag
                // at 0 or 1.
                if (activity.favoriteState == 1) {
                    activity.favoriteState = 0
                    (activity.binding?.dividerOne as ImageView?)?.setImageResource(R.drawable.like)
                } else {
                    activity.favoriteState = 1
                    (activity.binding?.dividerOne as ImageView?)?.setImageResource(R.drawable.like_filled)
                }
                // Without card data only the flag and the icon change, and nothing is stored.
                activity.cardData?.also {
                    it.setIsFav(activity.favoriteState)
                    activity.markItemAsFav(it)
                }
            }
        }
    }

    companion object {
        const val SAVE_CARD = 0
    }
}
