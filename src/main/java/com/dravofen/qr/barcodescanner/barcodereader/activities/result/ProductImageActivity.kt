/*
 * Shows a product title and a product image, both named by extras of the launching intent, with a
 * back icon that finishes the activity. The ButtonRowBinding's extraBinding is cast to
 * ScanResultBinding and its firstButton to ImageView, so the inflated layout must hold those types
 * or the casts throw. Glide loads the image asynchronously, and secondButton is hidden whether the
 * load succeeds or fails.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.binding.ButtonRowBinding
import app.binding.ScanResultBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hm.admanagerx.utility.logEvent

class ProductImageActivity : BaseActivity() {

  private var binding: ButtonRowBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppUtils.updateStatusBar(this)
    logEvent("product_image_activity")
    binding = ButtonRowBinding.inflate(layoutInflater)
    setContentView(binding!!.root)

    // Retrieve the URL from the intent
    val productUrl = intent.getStringExtra("scanned_INFO")
    val imageUrl = intent.getStringExtra("intent_url_key")

    binding?.let { (it.extraBinding as ScanResultBinding).titleText.text = productUrl }
    binding?.let {
      (it.extraBinding as ScanResultBinding).iconView.setOnClickListener {
        finish()
      }
    }

    binding?.let {
      // Glide ties the request to this activity's lifecycle, so the request is cleared if the
      // activity is destroyed before the load finishes.
      Glide.with(this).load(imageUrl).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>?,
          isFirstResource: Boolean,
        ): Boolean {
          binding?.secondButton?.visibility = View.INVISIBLE
          // Returning false from either callback leaves Glide to update the target itself, so the
          // image or any error drawable is still applied.
          return false
        }

        override fun onResourceReady(
          resource: Drawable?,
          model: Any?,
          target: Target<Drawable>?,
          dataSource: DataSource?,
          isFirstResource: Boolean,
        ): Boolean {
          binding?.secondButton?.visibility = View.INVISIBLE
          return false
        }

      }).into(it.firstButton as ImageView)
    }
  }
}
