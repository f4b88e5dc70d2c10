/*
 * Binds a QrStylingDataModel to an ImagePairBinding row. The left image shows only for pro items,
 * and the right image loads one of the model's drawables through Glide. A click passes the model
 * onward through an ActionClickListener with code 10.
 */
package app.ui

import app.actions.ActionClickListener
import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder
import app.binding.ImagePairBinding
import androidx.viewbinding.ViewBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide

class ProStyleViewHolder(binding: ViewBinding) : BindingViewHolder(binding),
    ItemBinder {
    /**
     * bind calls this only with a non-null resource id, so a null load never starts from there.
     */
    fun loadImage(drawable: Int?) {
        val binding = binding as ImagePairBinding
        Glide.with(binding.rootView.context).load(drawable)
            .into(binding.rightImage)
    }

    override fun bind(data: Any, index: Int, itemClickListener: ((Any?) -> Any?)?, baseRecyclerAdapterX: BaseBindingAdapter) {
        val model = data as QrStylingDataModel
        val binding = binding as ImagePairBinding
        if (model.isPro) {
            AppUtils.showView(binding!!.leftImage)
        } else {
            AppUtils.setViewGone(binding!!.leftImage)
        }
        // Only the first non-null of background_m, logo, pattern, edges, colorImg is shown. When all
        // are null no load is started, so the image view is left as it was.
        if (model.background_m != null)
        {
            loadImage(model.background_m)
        } else if (model.logo != null) {
            loadImage(model.logo)
        } else if (model.pattern != null) {
            loadImage(model.pattern)
        } else if (model.edges != null) {
            loadImage(model.edges)
        } else if (model.colorImg != null) {
            loadImage(model.colorImg)
        }
        // The listener is replaced on every bind, so a recycled row always reports the model it
        // currently shows.
        binding!!.rootView.setOnClickListener(ActionClickListener(10, itemClickListener, model))
    }
}
