/*
 * Shows one card image in a fragment, choosing a portrait or landscape layout from the orientation
 * argument and getting an image name from CardTemplates. That name is tried with each suffix in a
 * fixed list, one index at a time, through AppUtils.loadQrImageFromStorage. When every suffix has
 * been tried, it falls back to a drawable of the same name or to a placeholder.
 * AdEventHolder.callback receives the name on a drawable hit and null on every failure path.
 */
package app.cards

import adevents.AdEventHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui.CardTemplates

class AltCardImageFragment : Fragment() {
    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With no arguments nothing is inflated here: the base Fragment result is returned and no
        // callback fires.
        val args = arguments ?: return super.onCreateView(inflater, container, savedInstanceState)

        val cardType = args.getString(ARG_CARD_TYPE)
        // Bundle.getInt gives 0 for a missing key, so an absent orientation picks the portrait
        // layout; any non-zero value picks landscape.
        val orientation = args.getInt(ARG_CARD_ORIENTATION)
        val position = args.getInt(ARG_CARD_POSITION)
        val rootView =
            if (orientation == 0) {
                inflater.inflate(R.layout.fragment_card_alt_image, container, false)
            } else {
                inflater.inflate(
                    R.layout.fragment_card_alt_image_landscape,
                    container,
                    false
                )
            }
        val cardImageView = rootView.findViewById<ImageView>(R.id.frontImage)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.altProgressBar)
        val cardImageResourceName =
            if (cardType != null) {
                // Passes false where CardImageFragment passes true, so the back image name is
                // requested.
                CardTemplates.getCardIconName(cardType, orientation, position, false)
            } else {
                null
            }
        if (cardImageResourceName != null) {
            // Once detached there is nothing to load with, so the spinner is hidden, null is
            // reported as on the other failure paths, and the view is returned with no image.
            val appContext = context ?: run {
                progressBar.visibility = ProgressBar.GONE
                AdEventHolder.callback?.invoke(null)
                return rootView
            }
            // The order sets the priority: for a name "card_a" the candidates are "card_a.webp",
            // "card_a.jpeg", "card_a.jpg", "card_a.png" and then "card_a", starting at index 0.
            val possibleExtensions = listOf(".webp", ".jpeg", ".jpg", ".png", "")
            loadImageRecursive(
                possibleExtensions.map { "$cardImageResourceName$it" },
                appContext,
                cardImageView,
                cardImageResourceName,
                progressBar,
                0
            )
        } else {
            progressBar.visibility = ProgressBar.GONE
            cardImageView.setImageResource(R.drawable.img_placeholder)
            AdEventHolder.callback?.invoke(null)
        }
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        context = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time this fragment's view is created, after onCreateView has already begun
        // the image load.
        AdEventHolder.editorTask?.invoke()
    }

    companion object {
        private const val ARG_CARD_TYPE = "card_type"

        private const val ARG_CARD_ORIENTATION = "card_orientation"

        private const val ARG_CARD_POSITION = "card_position"

        @JvmStatic
        fun loadImageRecursive(
            possibleExtensions: List<String>,
            context: Context,
            cardImageView: ImageView,
            cardImageResourceName: String,
            progressBar: ProgressBar,
            index: Int,
        ) {
            // With five candidates, index 5 means all have been tried; the bare name is then
            // looked up as a drawable, and getIdentifier returns 0 when none exists.
            if (index >= possibleExtensions.size) {
                val resId =
                    context.resources.getIdentifier(
                        cardImageResourceName,
                        "drawable",
                        context.packageName
                    )
                if (resId != 0) {
                    cardImageView.setImageResource(resId)
                    AdEventHolder.callback?.invoke(cardImageResourceName)
                } else {
                    cardImageView.setImageResource(R.drawable.img_placeholder)
                    AdEventHolder.callback?.invoke(null)
                }
                progressBar.visibility = ProgressBar.GONE
                return
            } else {
                // Only the candidate at index is handed over; the callback receives that index,
                // the whole list, the view and the spinner, plus 1 where CardImageFragment passes
                // 0.
                AppUtils.loadQrImageFromStorage(
                    context,
                    possibleExtensions[index],
                    cardImageView,
                    CardImageLoadCallback(
                        progressBar,
                        cardImageResourceName,
                        index,
                        possibleExtensions,
                        context,
                        cardImageView,
                        1
                    )
                )
            }
        }
    }
}
