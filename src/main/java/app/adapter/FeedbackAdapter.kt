/*
 * Shows one row per feedback image; each row loads its picture and offers either a remove button
 * or an add button. Rows are built from a button layout whose required children are checked before
 * a FeedbackViewHolder is made. Every holder reaches back to this adapter for the activity and the
 * item list. The activity and feedbackItems must be set before the list asks for a row count or
 * creates rows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.actions.ResultActionClickListener
import app.actions.ViewClickHandler
import app.binding.ButtonRowBinding
import models.FeedbackImage as FeedbackModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.bumptech.glide.Glide

class FeedbackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var activity: FeedbackActivity

    lateinit var feedbackItems: ArrayList<FeedbackModel>

    lateinit var eventViewer: (Int) -> Unit

    lateinit var imageLoader: () -> Unit

    override fun getItemCount(): Int {
        return feedbackItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as FeedbackViewHolder)
        val item = feedbackItems[position]
        val adapter = viewHolder.adapter

        Glide.with(adapter.activity).load(item.imageUri)
            .into(viewHolder.feedbackBinding.extraBinding as ImageView)
        // The remove click passes the adapter, the holder, code 5 and this item to the listener.
        // The button is visible only once the row has an image.
        val removed = ResultActionClickListener(adapter, viewHolder, 5, item)
        val secondButton = viewHolder.feedbackBinding.secondButton as ImageView
        secondButton.setOnClickListener(removed)
        val imageUri = item.imageUri
        secondButton.visibility = if (imageUri != null) View.VISIBLE else View.GONE

        // The add button shows only on a row without an image, and only while the list has fewer
        // than five entries. For example, with three entries a row whose imageUri is null shows
        // it; with five entries no row does.
        val uploadingTaken = if (adapter.feedbackItems.size < 5 && imageUri == null) View.VISIBLE else View.GONE
        val firstButton = viewHolder.feedbackBinding.firstButton as ImageView
        firstButton.visibility = uploadingTaken
        firstButton.setOnClickListener(ViewClickHandler(adapter, 1))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.layout_button_view, parent, false)
        // i always holds the id being checked, so the exception names the first required child
        // that is missing.
        var i = R.id.cardView
        if (ViewBindings.findChildViewById<CardView>(inflate, R.id.cardView) != null) {
            i = R.id.firstButton
            val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.firstButton)
            if (imageView != null) {
                i = R.id.thirdButton
                val imageView2 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.thirdButton)
                if (imageView2 != null) {
                    i = R.id.secondButton
                    val imageView3 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.secondButton)
                    if (imageView3 != null) {
                        // The card view is only checked, not stored. The binding receives the
                        // root, then the first, third and second buttons, in that order.
                        return FeedbackViewHolder(this, ButtonRowBinding(
                                inflate as ConstraintLayout,
                                imageView,
                                imageView2,
                                imageView3,
                                5
                            ))
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }
}
