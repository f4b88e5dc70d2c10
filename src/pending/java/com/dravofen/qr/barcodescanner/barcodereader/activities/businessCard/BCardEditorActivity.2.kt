package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hm.admanagerx.isAppOpenAdShow
import com.tappx.bitmaps.u4_2
import app.ui.ActionClickListener
import app.ui.LayoutItemDelegate
import app.ui.StyleInflateListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui2.ViewAnimationListener
import app.binding.HomeBinding
import app.adapter.TabPagerAdapter
import app.cardtext.AddTextDialogFragment
import app.cardmodel.CardActionModel
import app.cardmodel.CardTextModel
import editor.BackgroundLoadedCallback
import app.businesscard.listeners.BCardStubInflater
import editor.CardItemOptionListener
import app.businesscard.listeners.CardSideInflateListener
import editor.NavigationItemSelectedListener
import dialogs.EditorController
import actions.DelayedViewAction
import stickers.DrawableSticker
import stickers.TextSticker
import util.ScanRecordSaver
import kotlin.jvm.internal.Ref

class BCardEditorActivity : BaseActivity() {

    var activePanel: TextSticker? = null

    var currentQrModel: DrawableSticker? = null

    var cardTextModel: TextSticker? = null

    var frontStickerView: StickerView? = null

    var frontImage: ImageView? = null

    var frontCard: CardView? = null

    var backStickerView: StickerView? = null

    var backImage: ImageView? = null

    var backCard: CardView? = null

    var activeCardView: CardView? = null

    var addItemDialog: EditorController? = null

    var backDialog: EditorController? = null

    var editDialog: EditorController? = null


    // -----------------------------------------------------------------
    // State / Data
    // -----------------------------------------------------------------

    var backgroundSticker: DrawableSticker? = null

    var frontBgModel: BCardBGModel? = null

    var backBgModel: BCardBGModel? = null

    var binding: HomeBinding? = null

    var editorState: TabPagerAdapter? = null

    var cardTitle: String? = null

    var backText: String? = null

    var cardOrientation: Int = 0

    val logTag: String = ""

    var currentPosition: Int = 0

    val cardFields = ArrayList<Any>()

    val backItems = ArrayList<Any>()

    val undoActions = ArrayList<Any>()

    val redoActions = ArrayList<Any>()

    fun inflateOptionPanel(view: View, options: BGOptions, editorController: EditorController) {

        // Extract Layout Stub & TextView
        val layoutStub = view.findViewById<ViewStub>(R.id.layoutStub)

        val textView = view.findViewById<TextView>(R.id.textView)

        val confirmButton = view.findViewById<ImageView>(R.id.btnConfirm)

        // Shared between the confirm button and the inflated panel
        val contentRef = Ref.ObjectRef<Any?>()

        val selectionRef = Ref.ObjectRef<Any?>()

        confirmButton.setOnClickListener(
            ActionClickListener(
                options,
                selectionRef,
                textView,
                this,
                editorController,
                contentRef
            )
        )

        when (options.ordinal) {
            0 -> {

                // Adjust height based on 2.25/3 of screen
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)

                // The panel takes three quarters of the screen height, e.g. 2400 px tall gives
                // 2400 * 2.25 / 3 = 1800 px.
                val titlePanelHeight: Double = displayMetrics.heightPixels * 2.25 / 3

                val params = layoutStub.layoutParams as ViewGroup.LayoutParams
                params.height = titlePanelHeight.toInt()
                layoutStub.layoutParams = params

                textView.text = resources.getString(R.string.t_multitabhost_extras)

                // Set inflation target and bind delegate
                layoutStub.setLayoutResource(R.layout.card_options_extras)
                val listener = CardItemOptionListener(
                    LayoutItemDelegate(8),
                    if (getCardType() == CardType.FRONT)
                        AppUtils.getCardIconsVariantF(cardOrientation)
                    else
                        AppUtils.getCardIconsVariantB(cardOrientation),
                    editorController,
                    this
                )
                layoutStub.setOnInflateListener(listener)
                // The layout resource and inflate listener must both be set before inflate(),
                // because the stub calls the listener during inflation. A ViewStub inflates only
                // once, since it removes itself from its parent, so each call needs a freshly
                // inflated view containing a new stub.
                layoutStub.inflate()

            }

            1 -> {
                textView.text = resources.getString(R.string.t_multitabhost_edit)

                // Set inflation target and bind stub inflater
                layoutStub.setLayoutResource(R.layout.card_options_edit)
                val inflater = BCardStubInflater(this, 0)
                layoutStub.setOnInflateListener(inflater)
                layoutStub.inflate()
            }

            2 -> {
                val isVerticallyFlipped = Ref.BooleanRef()
                // Wrapped in BooleanRef so the inflate listener can read and update the flip state
                // after this method returns.
                isVerticallyFlipped.element = getActiveBgModel().isVerticalFlip

                val isHorizontallyFlipped = Ref.BooleanRef()
                isHorizontallyFlipped.element = getActiveBgModel().isHorizontalFlip

                textView.text = resources.getString(R.string.t_multitabhost_flip)

                // Set inflation target and bind listener
                layoutStub.setLayoutResource(R.layout.card_options_flip)
                val listener = CardSideInflateListener(
                    this,
                    isVerticallyFlipped,
                    isHorizontallyFlipped,
                    0
                )
                layoutStub.setOnInflateListener(listener)
                layoutStub.inflate()
            }

            3 -> {
                textView.text = resources.getString(R.string.t_multitabhost_style)

                layoutStub.setLayoutResource(R.layout.template_selector_picker_standalone)

                // Build inflater with references
                val styleInflateListener = StyleInflateListener(
                    contentRef,
                    selectionRef,
                    this,
                    editorController,
                    confirmButton
                )

                layoutStub.setOnInflateListener(styleInflateListener)
                layoutStub.inflate()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Records the background replacement for undo, then loads the new background
    fun replaceCardBackground(path: String, cardType: CardType) {
        val bgModel: BCardBGModel?
        val imageView: ImageView?
        if (cardType == CardType.FRONT) {
            bgModel = frontBgModel
            imageView = frontImage
        } else {
            bgModel = backBgModel
            imageView = backImage
        }
        // Only an exact scale of -1 counts as flipped, matching what flipVertically and
        // flipHorizontally set; a null image view compares as not flipped.
        val isVerticalFlip = imageView?.scaleY == -1.0f
        val isHorizontalFlip = imageView?.scaleX == -1.0f
        // A new action starts a fresh branch of history, so redo entries no longer apply.
        redoActions.clear()
        // Capture the current view and model values before resetImageTransform runs below, since
        // that call resets rotation, alpha and scale to defaults; moving this after the reset
        // would record the defaults instead of the replaced state.
        val model = BCardBGModel(
            null,
            path,
            imageView?.rotation ?: 0f,
            bgModel?.brightness ?: 1f,
            imageView?.alpha ?: 1f,
            bgModel?.contrast ?: 0f,
            bgModel?.warm ?: 0f,
            bgModel?.saturation ?: 0f,
            imageView?.scaleX ?: 1f,
            isVerticalFlip,
            isHorizontalFlip
        )
        undoActions.add(CardActionModel(cardType, ActionOptions.REPLACE, null, null, model))
        // Runs after the add so the undo indicator shows the new entry.
        updateAlphaIndicators()
        if (imageView != null) {
            resetImageTransform(imageView)
        }
        if (imageView != null) {
            loadCardBackground(imageView, path, BackgroundLoadedCallback(this, 0))
        }
    }

    /**
     * Requires binding, addButton and bottomBar to be present, since the non-null cast of their
     * layout params throws otherwise. Only the constraints named in a branch change; the rest keep
     * values from earlier calls.
     */
    fun updateLayoutForPanel(isBottomSheetExpanded: Boolean) {
        Log.d(logTag, "-- $isBottomSheetExpanded")
        if (isBottomSheetExpanded) {
            (binding?.addButton?.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 1f
                binding?.addButton?.setLayoutParams(this)
            }
            (binding?.bottomBar?.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = binding?.viewPager?.id ?: 0
                binding?.bottomBar?.setLayoutParams(this)
            }
        } else {
            (binding?.addButton?.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Top and bottom are both tied to the pager's bottom edge, so the button is
                // centred on that edge.
                bottomToBottom = binding?.viewPager?.id ?: 0
                topToBottom = binding?.viewPager?.id ?: 0
                binding?.addButton?.setLayoutParams(this)
            }
            (binding?.bottomBar?.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Tying both top and bottom to the add button centres the bar vertically on it.
                bottomToBottom = binding?.addButton?.id ?: 0
                topToTop = binding?.addButton?.id ?: 0
                binding?.bottomBar?.setLayoutParams(this)
            }
        }
    }

    fun updateAlphaIndicators() {
        // Undo is shown by tertiaryView and redo by secondaryView: full opacity (255) when entries
        // exist, otherwise 60 of 255, about 24%.
        if (undoActions.size > 0) {
            (binding?.sectionOne?.tertiaryView as ImageView?)?.imageAlpha = 255
        } else {
            (binding?.sectionOne?.tertiaryView as ImageView?)?.imageAlpha = 60
        }
        if (redoActions.size > 0) {
            (binding?.sectionOne?.secondaryView as ImageView?)?.imageAlpha = 255
        } else {
            (binding?.sectionOne?.secondaryView as ImageView?)?.imageAlpha = 60
        }
    }

    fun openImagePicker() {
        isAppOpenAdShow(this, false)
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        // The result arrives with request code 110, so the result handler has to test the same
        // value.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 110)
    }

    // Builds the default text fields and marks the ones matching the sticker's alignment and flags
    fun createDefaultCardTexts(sticker: TextSticker): ArrayList<CardTextModel> {

        val data = arrayListOf<CardTextModel>()

        // The order of these adds fixes the indices used below; indices 4 and 5 are the italic and
        // bold toggles.
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_qr_name), resources.getColor(R.color.editText_Color), false, false, false, 1, 24f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_phone), resources.getColor(R.color.editText_Color), false, false, false, 3, 20f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_paste), resources.getColor(R.color.editText_Color), false, false, false, 0, 18f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_copy_to_clipboard), resources.getColor(R.color.editText_Color), false, false, false, 2, 18f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_share), resources.getColor(R.color.editText_Color), false, true, false, 0, 18f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_in_active), resources.getColor(R.color.editText_Color), true, false, false, 0, 18f, null))

        // The selected alignment entry is the one whose int argument equals the sticker's
        // alignment: 0 -> paste, 1 -> name, 2 -> copy, 3 -> phone. Any other value selects none of
        // them.
        when (sticker.alignment) {
            0 -> {
                data[2].isSelected = true

            }

            1 -> {
                data[0].isSelected = true

            }

            2 -> {
                data[3].isSelected = true

            }

            3 -> {
                data[1].isSelected = true

            }
        }

        if (sticker.isItalic) {
            data[4].isSelected = true
        }
        if (sticker.isBold) {
            data[5].isSelected = true
        }
        return data
    }

    fun resetImageTransform(view: ImageView) {
        view.alpha = 1f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.colorFilter = null
        // Any view other than frontImage updates backBgModel.
        if (view == frontImage) {
            frontBgModel?.apply {
                rotation = 0f
                brightness = 1f
                opacity = 1f
                contrast = 1f
                warm = 1f
                saturation = 1f
            }
        } else {
            backBgModel?.apply {
                rotation = 0f
                brightness = 1f
                opacity = 1f
                contrast = 1f
                warm = 1f
                saturation = 1f
            }
        }
    }

    fun setActiveCard(card: CardView, isActive: Boolean, isScrolling: Boolean) {
        if (isActive) {
            if (card == frontCard) {
                // When the call comes from scrolling, the pager page is left as is.
                if (!isScrolling) {
                    binding?.viewPager?.setCurrentItem(0, true)
                }
                activeCardView = frontCard
                frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_selectable)
                backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
                // Stubs are inflated only when the image has a drawable and, if that drawable is a
                // BitmapDrawable, its bitmap is non-null.
                if ((frontImage?.drawable != null) && ((frontImage!!.drawable !is BitmapDrawable) || (frontImage!!.drawable as BitmapDrawable).bitmap != null)) {
                    inflateViewStubs()
                }
            } else if (card == backCard) {
                if (!isScrolling) {
                    binding?.viewPager?.setCurrentItem(1, true)
                }
                activeCardView = backCard
                frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
                backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_selectable)
                if ((backImage?.drawable != null) && ((backImage!!.drawable !is BitmapDrawable) || (backImage!!.drawable as BitmapDrawable).bitmap != null)) {
                    inflateViewStubs()
                }
            }
            (binding?.cropPanel?.cropButton as BottomNavigationView?)?.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(this, card, 0))
            (binding?.cropPanel?.cropImage as BottomNavigationView?)?.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(this, card, 1))

        } else {
            // Deactivation re-enables pager scrolling and closes the background dialog only if it
            // is showing.
            activeCardView = null
            binding?.viewPager?.setScrollEnabled(true)
            if (backDialog?.isShowing() == true) {
                backDialog?.dismiss()
            }
            frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
            backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
            hideBottomNavigation()
        }
    }

    fun hideBottomNavigation() {
        if (binding?.cropPanel?.cropImage != null) {
            (binding?.cropPanel?.cropImage as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.cropButton != null) {
            (binding?.cropPanel?.cropButton as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.panelTwo != null) {
            (binding?.cropPanel?.panelTwo as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.panelOne != null) {
            (binding?.cropPanel?.panelOne as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
    }

    /**
     * Matches by exact text; with duplicate texts the earliest entry wins, and null means no entry
     * matches. Every element must be a CardTextModel or the cast throws.
     */
    fun findCardTextModel(sticker: TextSticker, isFrontCard: Boolean): CardTextModel? {
        val model = if (isFrontCard) cardFields else backItems
        for (next in model) {
            val cardTextModel = next as CardTextModel
            if (cardTextModel.value == sticker.text) {
                return cardTextModel
            }
        }
        return null
    }


    // --- Helpers ---


    fun getActiveStickerView(): StickerView? {
        // Page 0 is the front card; every other page, and a missing binding, resolves to the back
        // card.
        return if (binding?.viewPager?.currentItem == 0) {
            frontStickerView
        } else {
            backStickerView
        }
    }

    fun getActiveBgModel(): BCardBGModel {
        return if (binding?.viewPager?.currentItem == 0) {
            // The fallback is a fresh instance not kept in the field, so changes made to it are
            // not retained.
            frontBgModel ?: BCardBGModel()
        } else {
            backBgModel ?: BCardBGModel()
        }
    }

    fun getActiveImage(): ImageView? {
        return if (binding?.viewPager?.currentItem == 0) {
            frontImage
        } else {
            backImage
        }
    }

    companion object {

        // Decodes the image and applies the rotation stored in its EXIF data
        @JvmStatic
        fun loadRotatedBitmap(activity: BCardEditorActivity, uri: Uri): Bitmap = activity.contentResolver.openInputStream(uri)?.use { stream ->
                val exif = ExifInterface(stream)
                // Only the three pure rotations are handled; mirrored or undefined orientations
                // leave the image unrotated.
                val rotation = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // The EXIF stream is used only for the tag; the bitmap is decoded from the uri
                // separately.
                val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                Matrix().apply { postRotate(rotation.toFloat()) }.let { matrix ->
                    val bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap1
                }
            } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        @JvmStatic
        fun showTextEditor(activity: BCardEditorActivity, sticker: TextSticker) {
            ScanRecordSaver.openTextEditor(activity, sticker.text).also {
                it.textEditorListener = u4_2(23, activity, false, sticker)
            }
        }

        @JvmStatic
        fun delayedShow(popup: View, anchor: FrameLayout) {
            // The popup action runs 200 ms later on the anchor's message queue.
            anchor.postDelayed(DelayedViewAction(popup, 3), 200)
        }

        @JvmStatic
        fun animateFadeOut(container: View, target: FrameLayout) {
            // An AlphaAnimation does not change the view's alpha property, and without fillAfter
            // the view reappears when it ends, so the final state depends on the listener.
            val fadeAnimation = AlphaAnimation(1f, 0f).apply {
                duration = 200L
                setAnimationListener(ViewAnimationListener(target, container, 1))
            }
            target.startAnimation(fadeAnimation)
        }

        @JvmStatic
        fun flipHorizontally(imageView: ImageView, isFlipped: Boolean) {
            // A negative scale mirrors the image around its pivot; -1 is also the exact value
            // replaceCardBackground tests for.
            if (isFlipped) {
                imageView.scaleX = -1f
            } else {
                imageView.scaleX = 1f
            }
        }

        @JvmStatic
        fun flipVertically(imageView: ImageView, isFlipped: Boolean) {
            // Same as flipHorizontally, applied on the vertical axis.
            if (isFlipped) {
                imageView.scaleY = -1f
            } else {
                imageView.scaleY = 1f
            }
        }

    }

}
