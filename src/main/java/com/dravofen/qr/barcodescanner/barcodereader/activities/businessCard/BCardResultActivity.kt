/*
 * Shows the result of a business-card scan. onCreate reads the orientation and the front and back
 * image paths from the intent extras, looks up the matching card row and its favorite state in
 * ScanDatabase, and loads both bitmaps into two image views and a ViewPager2. Taps on the layout's
 * views go back into this activity through BCardResultClickListener, each tagged with an index.
 * saveCardImages exports both bitmaps through SharedState and asks the media scanner to index
 * them, while markItemAsFav writes the card on an IO coroutine. onResume reloads the bitmaps, and
 * onDestroy recycles them and releases the shared saver.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import app.adapter.BitmapListAdapter
import app.binding.IncludedLayoutBinding
import app.binding.MainScreenBinding
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import ads.EventLogger
import app.businesscard.listeners.BCardResultClickListener
import app.businesscard.listeners.ResultPageCallback
import media.SerializerLookup
import app.ui2.MediaScanListener
import app.ui2.SharedState
import app.ui2.Throttler
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.facebook.applinks.b_2
import com.hm.admanagerx.R
import com.hm.admanagerx.utility.logEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class BCardResultActivity: BaseActivity() {

    /**
     * Becomes true as soon as saveCardImages starts.
     */
    var isSaving: Boolean = false

    /** Logs the card events (save, share) of this screen. */
    val adapterLazy: Lazy<EventLogger> = lazy { EventLogger() }
    /**
     * Obtained only inside saveCardImages, so onDestroy clears the shared instance only when a
     * save happened on this screen.
     */
    private var imageSaver: SharedState? = null
    @JvmField var binding: MainScreenBinding? = null
    companion object {
        /**
         * Value of the card_orientation extra treated as portrait; any other value takes the
         * landscape sizing and hides contentLayout and rootLayout.
         */
        private const val PORTRAIT_ORIENTATION = 0

    }
    val clickDebouncer = Throttler(1000)
    private lateinit var imagesPagerAdapter: BitmapListAdapter
    var cardData: CardDataEntity? = null
    /**
     * A missing card_orientation extra reads as 0, which selects the portrait layout.
     */
    var cardOrientation: Int = 0
    /**
     * Empty when the extra is missing; only the file-name part of each path is used to load a
     * bitmap.
     */
    var frontPath: String = ""
    var backPath: String = ""
    /**
     * 1 selects the filled like icon. It stays null when no card row matched the paths.
     */
    var favoriteState: Int? = 0
    var frontBitmap: Bitmap? = null
    var backBitmap: Bitmap? = null
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Both files share one timestamp T, giving f_image-T.jpg and b_image-T.jpg, so a front and
     * back pair can be matched by name.
     */
    fun saveCardImages() {
        isSaving = true
        imageSaver = SharedState.getInstance(
            this
        )
        val timestamp = System.currentTimeMillis()
        val fName = "f_image-" + timestamp + ".jpg"
        val bName = "b_image-" + timestamp + ".jpg"


        // The saver writes secondary (the file name) into the primary folder of the public
        // pictures directory (isFlagSet); a missing bitmap saves nothing.
        imageSaver?.apply {
            secondary = fName
            primary = "QR Business Card"
            isFlagSet = true
            frontBitmap?.let { saveBitmap(it) }
        }
        // Read after each apply block so the output path reflects the file name just assigned to
        // secondary.
        val front = imageSaver?.createOutputFile()?.absolutePath

        // The saver writes secondary (the file name) into the primary folder of the public
        // pictures directory (isFlagSet); a missing bitmap saves nothing.
        imageSaver?.apply {
            secondary = bName
            primary = "QR Business Card"
            isFlagSet = true
            backBitmap?.let { saveBitmap(it) }
        }
        val back = imageSaver?.createOutputFile()?.absolutePath

        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }

        // Passes both paths to the media scanner so the saved images can appear in gallery apps.
        MediaScannerConnection.scanFile(
            applicationContext,
            arrayOf(front, back),
            null,
            MediaScanListener(1)
        )
    }

    /**
     * Stores the given entity as the current card, then persists it through the no-argument
     * overload.
     */
    fun markItemAsFav(entity: CardDataEntity) {
        cardData = entity
        markItemAsFav()
    }

    /**
     * Does nothing when no card is loaded. The update runs on Dispatchers.IO inside
     * lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    fun markItemAsFav() {
        cardData?.let { entity ->
            lifecycleScope.launch(Dispatchers.IO) {
                ScanDatabase.getInstance(this@BCardResultActivity).scanDao.updateCard(entity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        logEvent("bcard_result_activity")
        intent?.extras?.apply {
            cardOrientation = getInt("card_orientation")
            frontPath = getString("frontPath") ?: ""
            backPath = getString("backPath") ?: ""
            // The card is found by the front and back path pair and may be null, in which case the
            // favorite lookup below is skipped.
            cardData = ScanDatabase.getInstance(this@BCardResultActivity).scanDao.getCardWithPaths(frontPath, backPath)
            frontBitmap = SerializerLookup.loadBitmap(this@BCardResultActivity, File(frontPath).name)
            backBitmap = SerializerLookup.loadBitmap(this@BCardResultActivity, File(backPath).name)
            (binding?.dividerTwo as ImageView?)?.let {
                Glide.with(this@BCardResultActivity).load(frontBitmap).into(it)
            }
            binding?.iconView?.let {
                Glide.with(this@BCardResultActivity).load(backBitmap).into(it)
            }

        }
        // Only portrait shows these two views, so in landscape their click codes 2 and 3 cannot
        // fire.
        if (cardOrientation == PORTRAIT_ORIENTATION) {
            binding?.contentLayout?.let {
                AppUtils.showView(it)
            }
            binding?.rootLayout?.let {
                AppUtils.showView(it)
            }
        } else {
            binding?.contentLayout?.let {
                AppUtils.setViewGone(it)
            }
            binding?.rootLayout?.let {
                AppUtils.setViewGone(it)
            }

        }

        favoriteState = cardData?.cardId?.let {
            ScanDatabase.getInstance(this@BCardResultActivity).scanDao.getItemState(
                it
            )
        }
        // Any state other than 1, including null, shows the outline like icon.
        if (favoriteState != null && favoriteState == 1) {
            (binding?.dividerOne as ImageView?)?.setImageResource(R.drawable.like_filled)
        } else {
            (binding?.dividerOne as ImageView?)?.setImageResource(R.drawable.like)
        }

        (binding?.colorPanel as IncludedLayoutBinding?)?.includedView?.setOnClickListener(BCardResultClickListener(this, 0))
        ((binding?.colorPanel as IncludedLayoutBinding?)?.includedBinding as TextView?)?.apply {
            // Uses OR to add the underline while keeping the existing paint flags.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

            setOnClickListener(BCardResultClickListener(this@BCardResultActivity, 1))
        }

        // Each listener carries its own index, so one listener class can tell which view was
        // tapped.
        binding?.contentLayout?.setOnClickListener(BCardResultClickListener(this, 2))
        binding?.rootLayout?.setOnClickListener(BCardResultClickListener(this, 3))
        binding?.cardBottom?.setOnClickListener(BCardResultClickListener(this, 4))
        binding?.middleCard?.setOnClickListener(BCardActionListener(this, 1))
        binding?.frameView?.setOnClickListener(BCardResultClickListener(this, 5))
        binding?.cardTop?.let { AppUtils.setViewGone(it) }

        imagesPagerAdapter = BitmapListAdapter(this)

        imagesPagerAdapter.apply {
            // List order sets the pages: page 0 is the front image and page 1 is the back.
            this.bitmaps = mutableListOf<Bitmap?>(
                frontBitmap, backBitmap

            ) as MutableList<Bitmap>
            notifyDataSetChanged()
        }
        (binding?.pagerView as ViewPager2?)?.apply {
            // Lets neighbouring pages draw into the pager's padding instead of being clipped.
            clipToPadding = false
            this.adapter = imagesPagerAdapter
            registerOnPageChangeCallback(ResultPageCallback(this@BCardResultActivity,this))
            if (cardOrientation == PORTRAIT_ORIENTATION) {
                // The portrait height follows the screen width. A 1080 px wide screen gives 626,
                // and the b_2.dpToPx(40f) value is added to that.
                val widthPx = (resources.displayMetrics.widthPixels * 0.58f).toInt()
                val heightPx = widthPx + b_2.dpToPx(40f, this@BCardResultActivity).toInt()
                layoutParams?.height = heightPx
            }else {
                // Landscape uses a fixed 400 dp height and 230 dp width, independent of the screen
                // size.
                layoutParams?.height = b_2.dpToPx(400f, this@BCardResultActivity).toInt()

                layoutParams?.width = b_2.dpToPx(
                    230f,
                    this@BCardResultActivity
                ).toInt()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (imageSaver != null) {
            SharedState.clearInstance()
        }
        imageSaver = null
        // Recycling frees the pixel memory early, and nulling the fields keeps later code from
        // touching recycled bitmaps.
        frontBitmap?.let {
            it.recycle()
        }
        frontBitmap = null
        backBitmap?.let {
            it.recycle()
        }
        backBitmap = null
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so on first start each image is loaded twice.
        // Only the fields are replaced here, not the pager's list or the image views.
        frontBitmap = SerializerLookup.loadBitmap(this, File(frontPath).name)
        backBitmap = SerializerLookup.loadBitmap(this, File(backPath).name)
    }

}
