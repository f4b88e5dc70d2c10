/*
 * Shows a list of bitmaps in a RecyclerView, one shimmer row each. Glide draws each bitmap into
 * the row's shimmer view, scaled to fit.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShimmerBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class BitmapListAdapter(val context: BCardResultActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly, and each bind reads the bitmap at its position.
     */
    var bitmaps: MutableList<Bitmap> = ArrayList()


    override fun getItemCount(): Int {
        return bitmaps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as BitmapHolder
        val bitmap = bitmaps[position]
        // fitCenter scales each bitmap to fit inside the view without cropping.
        val options1 = RequestOptions().fitCenter()
        // The request uses the application context, so it is not tied to the activity's lifecycle.
        Glide.with(context.applicationContext).load(bitmap).apply(options1).into(itemHolder.binding.shimmerView as ImageView)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout inflater comes from the activity passed to the constructor.
        return BitmapHolder(ShimmerBinding.inflate(LayoutInflater.from(context),parent, false))
    }


}
