package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.text.Layout
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import app.binding.HomeBinding
import app.businesscard.listeners.BindingHolderFactory
import app.businesscard.listeners.BCardInflateListener
import app.businesscard.listeners.BCardStubInflater
import app.businesscard.listeners.CardSideInflateListener
import app.businesscard.listeners.RecyclerSetupListener
import app.cardmodel.CardActionModel
import app.cardmodel.CardTextModel
import app.ui.StyleInflateListener
import app.ui2.Throttler

import dialogs.EditorController

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import stickers.DrawableSticker
import stickers.TextSticker

class BCardEditorActivity : BaseActivity() {

    companion object{
        @JvmField
        val cardSize: Int
    }

    // qr code
    var currentQrModel: DrawableSticker? = null

    //front text
    var cardTextModel: TextSticker? = null
    var frontStickerView: StickerView? = null
    var backStickerView: StickerView? = null
    var backImage: ImageView? = null
    var activeCardView: CardView?= null

    var addItemDialog: EditorController? = null
    var backDialog: EditorController? = null
    var editDialog: EditorController? = null

    var binding: HomeBinding? = null

    var activeIndex: Int = 0
    var flipped = false
    val logTag: String
    var cardOrientation: Int = 0
    var isCustomCard: Boolean = false

    val cardFields: ArrayList<CardTextModel>
    val backItems: ArrayList<CardTextModel>
    /**
     * The undo and redo stacks hold card actions. Each recorded zoom empties the redo stack.
     */
    val undoActions: ArrayList<CardActionModel>
    val redoActions: ArrayList<CardActionModel>

    // Zoom and pinch detection state
    var pinchStartDistance: Float = 0.0f
    val maxPointers: Int
    var stickerIndex = 0
    val lastPoint: PointF

    val cardRepository: Throttler


    fun bindStickerOptions(model: TextSticker) {
        setCardFlipped(false)
        cardTextModel = model
        // These holders are shared with the stub listeners and filled only after their stubs
        // inflate. infoView is set when promoStub inflates, which is after tourStub's listener has
        // already received it, so that listener sees null at inflate time.
        val infoView = Ref.ObjectRef<View?>()
        val moreTemplateView = Ref.ObjectRef<View?>()
        binding!!.cardThree.setVisibility(View.VISIBLE)
        binding!!.cardTwo.setVisibility(View.GONE)
        binding!!.cardOne.setVisibility(View.GONE)
        val styleList = Ref.ObjectRef<ArrayList<BusinessQrItemModule>>()
        styleList.element = buildStyleOptions(cardTextModel!!)
        val textList = Ref.ObjectRef<ArrayList<TextOptionItemModule>>()
        textList.element = buildTextOptions(cardTextModel!!)
        val alignmentList = Ref.ObjectRef<ArrayList<TextOptionItemModule>>()
        val alignments = ArrayList<TextOptionItemModule>()
        alignments.add(TextOptionItemModule(2131230996, "Left Align", false))
        alignments.add(TextOptionItemModule(2131230989, "Center Align", false))
        alignments.add(TextOptionItemModule(2131230995, "Justify", false))
        alignments.add(TextOptionItemModule(2131230999, "Right Align", false))
        when (cardTextModel!!.alignment) {
            Layout.Alignment.ALIGN_NORMAL -> alignments[0].isSelected = true
            Layout.Alignment.ALIGN_CENTER -> alignments[1].isSelected = true
            Layout.Alignment.ALIGN_OPPOSITE -> alignments[2].isSelected = true
        }
        alignmentList.element = alignments

        // Solid colours; one is selected when the sticker uses it without a second colour
        val backList = ArrayList<BusinessQrItemModule>()
        // A placeholder sits at position 0, so solid colour i is shown at position i + 1.
        backList.add(0, BusinessQrItemModule(-1, null))
        val solidColors = AppUtils.solidColors
        // solidColors must hold at least 24 entries, or this loop throws.
        for (index in 0 until 24) {
            val colorRes = solidColors[index]
            // A solid colour is marked only when the sticker has no second colour, so a gradient
            // sticker never selects a solid.
            val selected = cardTextModel?.let { sticker ->
                sticker.color == resources.getColor(colorRes) && cardTextModel?.secondColor == null
            } ?: false
            backList.add(BusinessQrItemModule(colorRes, null, selected))
        }

        // Gradient colour pairs; one is selected when both sticker colours match it
        val textColorList = ArrayList<BusinessQrItemModule>()
        // Two placeholders lead the list, so gradient pair i is at position i + 2.
        textColorList.add(0, BusinessQrItemModule(-1, null))
        textColorList.add(1, BusinessQrItemModule(-1, -1))
        // gradientStartColors and gradientEndColors must each hold at least 11 entries.
        for (index in 0 until 11) {
            val selected = cardTextModel?.let { sticker ->
                sticker.color == resources.getColor(AppUtils.gradientStartColors[index]) &&
                    (cardTextModel?.let { current ->
                        current.secondColor == resources.getColor(AppUtils.gradientEndColors[index])
                    } ?: false)
            } ?: false
            textColorList.add(
                BusinessQrItemModule(
                    AppUtils.gradientStartColors[index],
                    AppUtils.gradientEndColors[index],
                    selected
                )
            )
        }

        binding!!.helpStub.setOnInflateListener(
            StyleInflateListener(this,
                BindingHolderFactory(5),
                backList,
                BindingHolderFactory(4),
                textColorList,
                3)
        )
        // ViewStub.inflate throws once a stub has been inflated and removed from its parent, as on
        // a second call to this method. Catching here lets the remaining stubs still get their
        // listeners.
        try {
            binding!!.helpStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.emptyStub.setLayoutResource(R.layout.pixel_dialog)
        binding!!.emptyStub.setOnInflateListener(
            BCardStubInflater(
                this, 4
            )
        )
        try {
            binding!!.emptyStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.tourStub.setOnInflateListener(
            BCardInflateListener(
                styleList,
                this,
                infoView,
                textList,
                1
            ))
        // tourStub must inflate before promoStub so that moreTemplateView holds a view when
        // RecyclerSetupListener runs.
        try {
            moreTemplateView.element = binding!!.tourStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Text alignment options
        binding!!.promoStub.setOnInflateListener(
            RecyclerSetupListener(
                BindingHolderFactory(3),
                textList,
                BindingHolderFactory(2),
                alignmentList,
                this,
                moreTemplateView,
                styleList
            ))
        try {
            infoView.element = binding!!.promoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Flip options
        val vFlip = Ref.BooleanRef()
        vFlip.element = getBgModel().isVerticalFlip
        val hFlip = Ref.BooleanRef()
        hFlip.element = getBgModel().isHorizontalFlip
        binding!!.infoStub.setLayoutResource(R.layout.dialog_gesture_position_window)
        binding!!.infoStub.setOnInflateListener(
            CardSideInflateListener(this, vFlip, hFlip, 2))
        try {
            binding!!.infoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun replaceSticker(
        oldSticker: TextSticker, newSticker: TextSticker, select: Boolean
    ) {
        val model: CardTextModel? =
            if (getCardType() == CardType.FRONT) getTextModel(
                oldSticker, true
            ) else getTextModel(oldSticker, false)
        if (model != null) {
            model.text = newSticker.text
            if (model.cardType === CardType.BACK) {
                val index = backItems.indexOf(model)
                if (index != -1) backItems[index] = model
            } else {
                val index = cardFields.indexOf(model)
                if (index != -1) cardFields[index] = model
            }
        }
        val stickerView = getStickerView()
        if (stickerView == null || oldSticker == null || newSticker == null) return
        // The replacement keeps the old typeface and position, so it appears where the old sticker
        // was.
        newSticker.applyTypeFace(oldSticker.typeFace)
        newSticker.yValue = oldSticker.yValue
        newSticker.xValue = oldSticker.xValue
        // When several stickers share the same text, the last match in the list is replaced. If
        // none matches, the list is left as is, but the listener is still notified and the view
        // redrawn.
        val idx: Int = stickerView.stickers.indexOfLast {
            it is TextSticker && it.text != null && it.text == oldSticker.text
        }

        if (idx!=-1){
            stickerView.stickers[idx] = newSticker
            stickerView.handlingSticker = newSticker
        }
        if (stickerView.onStickerOperationListener != null) {
            stickerView.onStickerOperationListener!!.onStickerReplaced(
                oldSticker, newSticker, select
            )
        }
        stickerView.invalidate()
    }


    // Pinch-zoom for the card view; the final scale is recorded as an undoable action
    fun handleTouchZoom(view: View, event: MotionEvent) {
        if (activeCardView != null) {
            val action: Int = event.action and MotionEvent.ACTION_MASK
            var scaleFactor: Float
            when (action) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    pinchStartDistance = getPointerDistance(event)
                    // Pinches that start with fingers 10 px apart or less are ignored. This also
                    // keeps the later division from using a near-zero start distance.
                    if (pinchStartDistance > 10.0f) {
                        val x: Float = event.getX(0)
                        val y: Float = event.getY(0)
                        val x2: Float = event.getX(1)
                        val y2: Float = event.getY(1)
                        // lastPoint stores the midpoint between the two fingers.
                        lastPoint.set((x + x2) / 2.0f, (y + y2) / 2.0f)
                        // Setting stickerIndex to maxPointers marks a pinch in progress. The MOVE
                        // and UP branches act only while it holds.
                        stickerIndex = maxPointers
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (stickerIndex == maxPointers && event.pointerCount == 2) {
                        val distance: Float = getPointerDistance(event)
                        if (distance > 10.0f) {
                            // The scale is relative to the distance when the pinch began. For
                            // example, a start of 200 px and a current distance of 300 px give a
                            // factor of 1.5, so a scaleX of 1.0 becomes 1.5.
                            scaleFactor = distance / pinchStartDistance
                            val newScale: Float = view.scaleX * scaleFactor
                            view.setScaleX(newScale)
                            view.setScaleY(newScale)
                            Log.e(logTag, "viewTransformation: ${newScale}")
                        }
                    }
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // On ACTION_POINTER_UP the lifting finger is still counted, so a two-finger
                    // pinch ends with a count of 2.
                    if (stickerIndex == maxPointers && event.pointerCount == 2) {
                        stickerIndex = 0
                        val distance: Float = getPointerDistance(event)
                        if (distance > 10.0f) {
                            scaleFactor = distance / pinchStartDistance
                            val newScale: Float = view.scaleX * scaleFactor
                            // A new action invalidates the redo history, so redo is cleared before
                            // the zoom is pushed onto undo.
                            redoActions.clear()
                            undoActions.add(
                                CardActionModel(
                                    cardType = getCardType(),
                                    action = ActionOptions.ZOOM,
                                    bgModel = BCardBGModel(scaleX = newScale)
                                )
                            )
                            recordAction()
                        }

                    }
                }

                MotionEvent.ACTION_UP -> if (stickerIndex == maxPointers && event.pointerCount == 2) {
                    stickerIndex = 0
                    val distance: Float = getPointerDistance(event)
                    if (distance > 10.0f) {
                        scaleFactor = distance / pinchStartDistance
                        val newScale: Float = view.scaleX * scaleFactor
                        redoActions.clear()
                        undoActions.add(
                            CardActionModel(
                                cardType = getCardType(),
                                action = ActionOptions.ZOOM,
                                bgModel = BCardBGModel(scaleX = newScale)
                            )
                        )
                        recordAction()
                    }

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                110 -> {
                    data?.data?.let { uri ->
                        binding?.viewPager?.isScrollEnabled = false
                        // Decoding runs on the IO dispatcher and the image is set on Main, because
                        // views may only be touched from the main thread. The bitmap is null if
                        // the stream can't be opened or decoded.
                        GlobalScope.launch(Dispatchers.IO) {
                            val bitmap = contentResolver.openInputStream(uri)?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }
                            withContext(Dispatchers.Main) {
                                backImage?.setImageBitmap(bitmap)
                            }
                        }
                    }
                }

                200 -> {
                    // Nothing happens unless the result carries result_content.
                    val result = data?.getStringExtra("result_content")
                    if (result != null) {
                        // The add-item dialog is closed and the editor reset before the QR sticker
                        // is added.
                        addItemDialog?.let {
                            if (it.isShowing) it.dismiss()
                        }
                        getStickerView()?.let {
                            resetStickerEditor(it, true)
                        }
                        addQrSticker(
                            com.bumptech.glide.d_2.Y(this, result, null, com.facebook.applinks.b_2.s(90, this)),
                            result
                        )
                    }
                }

                1001 -> {
                    val selectedSticker = getStickerView()?.currentSticker

                    // Only a selected DrawableSticker opens the QR options. The type check also
                    // rules out null.
                    if( selectedSticker != null && selectedSticker is DrawableSticker) {
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedSticker, QROptions.LOGOS)
                    }

                }

                1002 -> {
                    val selectedStickerBack = getStickerView()?.currentSticker

                    if( selectedStickerBack != null && selectedStickerBack is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerBack, QROptions.BACKGROUND)
                    }

                    }

                1003 -> {
                    val selectedStickerStyle = getStickerView()?.currentSticker

                    if(selectedStickerStyle != null && selectedStickerStyle is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerStyle, QROptions.STYLE)
                    }


                }

                1004 -> {
                    val selectedStickerEdge = getStickerView()?.currentSticker

                    if(selectedStickerEdge != null && selectedStickerEdge is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerEdge, QROptions.EDGE)
                    }

                }
            }
        }
    }




    /**
     * Each press closes only the topmost open layer, so the checks run from the outermost overlay
     * inward. Dialogs close before the panel that hosts them.
     */
    override fun onBackPressed() {
        if (addItemDialog != null && addItemDialog!!.isShowing) {
            addItemDialog!!.dismiss()
            return
        }

        if (binding?.sectionTwo?.container?.visibility == View.VISIBLE) {
            binding?.let { AppUtils.setViewGone(it.sectionTwo.container) }
            return
        }

        // Closing the background or layout panel also brings back the card panel for the active
        // card.
        if (binding?.cropPanel?.backgroundNavigation?.visibility == View.VISIBLE) {
            if (backDialog != null && backDialog!!.isShowing) {
                backDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.backgroundNavigation) }
                getActiveCardView()?.let {
                    showCardPanel(it, false, false)
                }
            }
            return
        }

        if (binding?.cropPanel?.layoutNavigation?.visibility == View.VISIBLE) {
            if (backDialog != null && backDialog!!.isShowing) {
                backDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.layoutNavigation) }
                getActiveCardView()?.let {
                    showCardPanel(it, false, false)
                }
            }
            return
        }

        // Closing the sticker panel also clears the sticker selection.
        if (binding?.cropPanel?.stickerNavigation?.visibility == View.VISIBLE) {
            binding?.let { AppUtils.setViewGone(it.cropPanel.stickerNavigation) }
            getStickerView()?.deselectSticker()
            return
        }

        if (binding?.cropPanel?.qrNavigation?.visibility == View.VISIBLE) {
            if (editDialog != null && editDialog!!.isShowing) {
                editDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.qrNavigation) }
                getStickerView()?.deselectSticker()
            }
            return
        }

        // With no panel open, a press first clears any selected sticker.
        if (getStickerView()?.currentSticker != null) {
            getStickerView()?.deselectSticker()
            return
        }
        // Only when nothing is open or selected does back reach this dialog. super is never called
        // here, so the activity does not finish directly.
        AppUtils.showDeleteHistoryDialog(this)
    }
}
