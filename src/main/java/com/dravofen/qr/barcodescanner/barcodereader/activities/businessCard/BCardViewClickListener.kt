package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import android.view.View
import android.widget.ImageView
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * kind 1: the result screen's favourite button. It flips the card's favourite state, shows the
 * matching heart and stores the card.
 */
class BCardViewClickListener(private val activity: BCardResultActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val favourite = activity.favoriteState != 1
        activity.favoriteState = if (favourite) 1 else 0
        activity.cardData?.isFav = activity.favoriteState
        (activity.binding?.dividerOne as ImageView?)?.setImageResource(if (favourite) R.drawable.like_filled else R.drawable.like)
        activity.markItemAsFav()
    }
}
