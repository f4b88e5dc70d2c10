package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import app.ui.CardTemplates
import app.ui.InflateListener
import app.ui.LayoutItemDelegate
import app.ui.PremiumInflateListener
import app.ui.StyleInflateListener
import dialogs.EditorController
import app.binding.HomeBinding
import helpers.CardIconProvider
import app.ui2.Throttler
import callbacks.LoadCallback
import actions.BCardOptionClickListener
import app.cardmodel.CardTextModel
import cardeditor.AddItemClickListener
import app.businesscard.listeners.BCardDismissListener
import app.businesscard.listeners.BCardDismissListener2
import app.businesscard.listeners.BCardEditorCallback
import app.businesscard.listeners.BCardInflateListener
import app.businesscard.listeners.BCardStubInflater
import app.businesscard.listeners.BusinessCardMenuListener
import app.businesscard.listeners.CardSideInflateListener
import app.businesscard.listeners.ColorOptionClickListener
import app.businesscard.listeners.DialogShowListener
import app.businesscard.listeners.PanelInflateListener
import cardeditor.QrTemplateAdapter
import sticker.DrawableSticker

import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardQRModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hm.admanagerx.isPremium
import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * Editor for a two-sided business card. Each side has its own StickerView and backing ImageView,
 * and the pager page decides which side is active.
 */
class BCardEditorActivity : BaseActivity() {
    lateinit var addItemDialog: EditorController
    lateinit var backDialog: EditorController
    lateinit var editDialog: EditorController

    var selectedColor: Int? = null
    lateinit var gestureDetector: GestureDetector

    var backgroundSticker: DrawableSticker? = null
    var activeSticker: DrawableSticker? = null

    var frontStickerView: StickerView? = null
    var frontImage: ImageView? = null
    var backStickerView: StickerView? = null
    var backImage: ImageView? = null

    var qrModel: BCardQRModel? = null
    var cardBgModel: BCardBGModel? = null

    var binding: HomeBinding? = null
    /**
     * Models of stickers added to the front; backItems holds those for the back.
     */
    val cardFields = ArrayList<CardTextModel>()
    val backItems = ArrayList<CardTextModel>()
    val extraItems = ArrayList<Any>()
    val maxPointers = 0
    var cardOrientation = 0
    val logTag = ""
    var selectedIndex = 0
    var isModified = false
    var pageIndex = 0

    lateinit var cardRepository: Throttler


    // Loads the named .jpg image into the view, then runs the callback.
    fun loadPreviewImage(view: ImageView, name: String, onLoaded: () -> Unit) {
        // The background colour is set before the image load starts, so the view shows it until
        // the .jpg is drawn.
        view.setBackgroundColor(view.resources.getColor(2131100999))
        AppUtils.loadImage(this, "$name.jpg", view, LoadCallback(onLoaded, 1))
    }

    fun showAddItemDialog() {
        // Resets only the StickerView of the side now shown; nothing happens when it is null.
        getActiveStickerView()?.reset()

        val dialog = EditorController(this, 2132017454)
        addItemDialog = dialog
        val inflate =
            dialog.layoutInflater.inflate(2131558503, null as ViewGroup?)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.getBehavior().setState(3)
        // The peek height is half the screen height, for example 1200 px on a 2400 px tall screen.
        dialog.getBehavior().setPeekHeight(resources.displayMetrics.heightPixels / 2)
        dialog.setOnShowListener(DialogShowListener(this, 3))
        dialog.setOnDismissListener(BCardDismissListener2(this, 1))
        val findViewById =
            inflate.findViewById<BottomNavigationView>(2131362015)
        // ref3 goes to both the close-button listener and the menu listener, so a value one stores
        // is seen by the other; ref2 is held only by the menu listener.
        val ref2 = Ref.ObjectRef<Any?>()
        val ref3 = Ref.ObjectRef<Any?>()
        val bottomSheetContainer = inflate.findViewById<FrameLayout>(2131362591)
        val headerTitleText = inflate.findViewById<TextView>(2131364283)
        val childCardView = inflate.findViewById<ImageView>(2131363119)

        headerTitleText.text = resources.getString(2131953130)
        childCardView.setOnClickListener(
            BCardOptionClickListener(
                this,
                ref3,
                childCardView,
                headerTitleText,
                5
            )
        )

        // The grid is inflated without attaching, then becomes the container's only child. The
        // menu listener gets both the container and this grid view.
        val gridView = LayoutInflater.from(this).inflate(2131558493, bottomSheetContainer, false)
        bottomSheetContainer.removeAllViews()
        bottomSheetContainer.addView(gridView)

        val adapterxabtion = LayoutItemDelegate(12)
        // The icon set depends on the current side and on cardOrientation.
        val views = if (getCardType()==CardType.FRONT) CardIconProvider.getCardIconsVariantF(cardOrientation) else CardIconProvider.getCardIconsVariantB(cardOrientation)
        val recyclerView = gridView.findViewById<RecyclerView>(R.id.gridview)
        recyclerView?.adapter = adapterxabtion
        adapterxabtion.setItems(views)

        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        // The grid is sized from the display metrics: a 2400 px tall screen gives 2400 / 1.5 =
        // 1600 px, with the fraction truncated by toInt().
        val cardLayoutParams: ViewGroup.LayoutParams = recyclerView.layoutParams
        cardLayoutParams.height = (metrics.heightPixels / 1.5).toInt()
        recyclerView.layoutParams = cardLayoutParams

        adapterxabtion.onBind = AddItemClickListener(
            dialog,
            this,
            2
        )

        findViewById?.setOnNavigationItemSelectedListener(
            BusinessCardMenuListener(
                this,
                bottomSheetContainer,
                gridView,
                headerTitleText,
                ref2,
                ref3,
                dialog,
                childCardView
            )
        )

        if(!dialog.isShowing)
        dialog.show()
    }

    /**
     * Builds a new dialog on each call; its content is filled by populateBgOptions, and the card
     * is handed to the dismiss listener.
     */
    fun showBgOptionsDialog(card: CardView, options: BGOptions) {
        val dialog = EditorController(this, 2132017454)
        editDialog = dialog
        val inflate = dialog.layoutInflater.inflate(2131558491, null)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.setOnShowListener(
            DialogShowListener(this, 0)
        )
        dialog.setOnDismissListener(
            BCardDismissListener(
                this,
                card,
                0
            )
        )
        // Runs after setContentView, so populateBgOptions fills the view that is already the
        // dialog's content.
        populateBgOptions(inflate, options, dialog)
        dialog.show()
    }

    /**
     * The model is appended to its side's list even when that side's StickerView is null, so the
     * list can hold entries with no sticker on screen.
     */
    fun addSticker(textModel: CardTextModel, shouldScale: Boolean, saveText: Boolean) {
        if (textModel.cardType == CardType.FRONT) {
            cardFields.add(textModel)
            frontStickerView?.addStickerFromData(
                textModel,
                shouldScale,
                saveText,
                frontImage
            )
        } else {
            backItems.add(textModel)
            backStickerView?.addStickerFromData(
                textModel,
                shouldScale,
               saveText,
                backImage
            )
        }
    }

    fun addQrSticker(bitmap: Bitmap, path: String) {
        // Page 0 of the pager is the front; every other page counts as the back.
        val evaluateType =
            if (binding?.viewPager?.currentItem == 0) CardType.FRONT else CardType.BACK

        // This local shadows the qrModel property, which stays unchanged; the model only supplies
        // the bitmap's height and width to addSticker.
        val qrModel = BCardQRModel(
            evaluateType,
            QrStylingDataModel(),
            path,
            bitmap,
            bitmap.height,
            bitmap.width,
        )

        // The sticker gets its own new QrStylingDataModel, separate from the one inside the model
        // above.
        val qrSticker = DrawableSticker(this, bitmap, true, path)
        qrSticker.qrStylingData = QrStylingDataModel()
        qrSticker.isQrSticker = true
        // With no active StickerView the sticker is dropped without any error.
        getActiveStickerView()?.addSticker(
            qrSticker,
            qrModel.height,
            qrModel.width,
            true
        )
    }

    /**
     * The sticker is stored as backgroundSticker before the colour lists are built, because their
     * selected flags read its styling. Only the cardOne panel is left visible.
     */
    fun showStickerEditor(sticker: DrawableSticker) {
        backgroundSticker = sticker

        updateQrPreview(false)
        resetEditor()
        binding?.cardOne?.visibility = View.VISIBLE
        binding!!.cardThree.visibility = View.GONE
        binding!!.cardTwo.visibility = View.GONE

        val colorItems = ArrayList<BusinessQrItemModule>()
        // A (-1, null) entry leads the list, so colour i of resIdsA sits at adapter position i +
        // 1.
        colorItems.add(0, BusinessQrItemModule(-1, null))

        // Reads resIdsA[0..23], so that array needs at least 24 entries. A solid colour is marked
        // selected only when firstColor matches it and there is no secondColor.
        for (index in 0 until 24) {
            val colorRes = AppUtils.resIdsA[index]
            colorItems.add(
                BusinessQrItemModule(
                    colorRes,
                    null,
                    backgroundSticker?.qrStylingData?.firstColor == resources.getColor(colorRes) &&
                            backgroundSticker?.qrStylingData?.secondColor == null
                )
            )
        }
        val colorItems2 = ArrayList<BusinessQrItemModule>()
        colorItems2.add(0, BusinessQrItemModule(-1, null))
        // Two leading entries come first, so gradient i sits at position i + 2. resourceIds and
        // resIdsC are paired by index and each needs at least 11 entries; a gradient is selected
        // only when both colours match.
        colorItems2.add(1, BusinessQrItemModule(-1, -1))

        for (index in 0 until 11) {
            colorItems2.add(
                BusinessQrItemModule(
                    AppUtils.resourceIds[index],
                    AppUtils.resIdsC[index],
                    backgroundSticker?.qrStylingData?.firstColor == resources.getColor(AppUtils.resourceIds[index]) &&
                            backgroundSticker?.qrStylingData?.secondColor == resources.getColor(AppUtils.resIdsC[index])

                )
            )
        }


        val adapterxabtion = LayoutItemDelegate(29)
        val topRecyclerItemAdapter = LayoutItemDelegate(27)

        // A ViewStub can be inflated only once; a second inflate() throws IllegalStateException,
        // and the catch keeps repeat calls from crashing. The inflate listener set just above
        // therefore runs only on the first inflation, with the colour lists built on that call.
        binding!!.viewStubBgColor2.setOnInflateListener(
            StyleInflateListener(
                this,
                adapterxabtion,
                colorItems,
                topRecyclerItemAdapter,
                colorItems2,
                2
            )
        )

        try {
            binding!!.viewStubBgColor2.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val adapterx = LayoutItemDelegate(25)
        binding!!.bannerStub.setOnInflateListener(
            PremiumInflateListener(adapterx, this, 1)
        )


        try {
            binding!!.bannerStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val adapter = QrTemplateAdapter(0)
        binding!!.promoStub.setOnInflateListener(
            InflateListener(
                this,
                adapter,
                if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds(),
                3
            )
        )
        try {
            binding!!.promoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val adapter2 = LayoutItemDelegate(26)

        binding!!.hintStub.setOnInflateListener(
            InflateListener(
                this,
                adapter2,
                if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers(),
                4
            )
        )

        try {
            binding!!.hintStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val adapter3 = LayoutItemDelegate(28)
        binding!!.adStub.setOnInflateListener(
            InflateListener(
                this,
                adapter3,
                if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales(),
                5
            )
        )
        try {
            binding!!.adStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showQrOptionsDialog(sticker: DrawableSticker, options: QROptions) {
        val dialog = EditorController(this, 2132017454)
        backDialog = dialog
        val view = dialog.layoutInflater.inflate(2131558505, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setOnShowListener(DialogShowListener(this, 2))
        dialog.setOnDismissListener(BCardDismissListener(this, sticker, 1))

        val editorCallback = BCardEditorCallback(this, 2)
        // The sticker is held in a Ref so the close listener, panel listeners and editor callback
        // all read and replace the same element.
        val currentQrModel = Ref.ObjectRef<DrawableSticker>()
        currentQrModel.element = sticker
        // Both lookups use the same id, so stubOne and stubTwo are one stub. Only one branch of
        // the when runs per dialog, so it is inflated at most once.
        val stubOne = view.findViewById<ViewStub>(2131364365)
        val stubTwo = view.findViewById<ViewStub>(2131364365)

        val stubframe = view.findViewById<ViewStub>(2131364368)
        val stubbackgroundviewstub = view.findViewById<ViewStub>(2131364378)
        val stubcontainerviewstub = view.findViewById<ViewStub>(2131364376)
        val stubscaleviewstub = view.findViewById<ViewStub>(2131364377)


        val headerTitle = view.findViewById<TextView>(2131364295)
        val colseBtn = view.findViewById<ImageView>(2131363119)
        // These two holders start empty and are shared between the close-button listener and the
        // fill panel listener, so a colour picked in the panel is visible when the dialog is
        // closed.
        val backgroundColor1 = Ref.ObjectRef<Any?>()
        val backgroundColor2 = Ref.ObjectRef<Any?>()
        colseBtn.setOnClickListener(
            ColorOptionClickListener(
                options,
                backgroundColor2,
                headerTitle,
                this,
                dialog,
                backgroundColor1,
                currentQrModel,
                editorCallback
            )
        )
        // In the fill case the same layout resource is reused for the frame, background, container
        // and scale stubs, each with its own adapter and listener.
        when (options) {
            QROptions.fill -> {
                headerTitle.text = getString(2131951871)
                val colorItems = ArrayList<BusinessQrItemModule>()
                colorItems.add(0, BusinessQrItemModule(-1, null))
                // Same solid-colour rule as the sticker editor: selected when firstColor matches
                // and secondColor is null. Here element is read without a null check, so it must
                // hold a sticker.
                for (index in 0 until 24) {
                    val colorRes = AppUtils.resIdsA[index]
                    colorItems.add(
                        BusinessQrItemModule(
                            colorRes,
                            null,
                            currentQrModel.element.qrStylingData.firstColor == resources.getColor(colorRes) &&
                                    currentQrModel.element.qrStylingData.secondColor == null
                        )
                    )
                }
                val colorItems2 = ArrayList<BusinessQrItemModule>()
                // The gradient list has one leading (-1, -1) entry, so gradient i sits at position
                // i + 1.
                colorItems2.add(0, BusinessQrItemModule(-1, -1))
                for (index in 0 until 11) {
                    colorItems2.add(
                        BusinessQrItemModule(
                            AppUtils.resourceIds[index],
                            AppUtils.resIdsC[index],
                            currentQrModel.element.qrStylingData.firstColor == resources.getColor(AppUtils.resourceIds[index]) &&
                                    currentQrModel.element.qrStylingData.secondColor == resources.getColor(
                                AppUtils.resIdsC[index]
                            )
                        )
                    )
                }
                val adapter = LayoutItemDelegate(20)
                val topRecyclerItemAdapter = LayoutItemDelegate(17)
                // setLayoutResource must run before inflate(); the listener is also attached first
                // so it fires during this inflation.
                stubTwo.setLayoutResource(2131558910)
                stubTwo.setOnInflateListener(
                    PanelInflateListener(
                        adapter,
                        topRecyclerItemAdapter,
                        dialog,
                        headerTitle,
                        this,
                        colorItems,
                        colorItems2,
                        currentQrModel,
                        backgroundColor1,
                        backgroundColor2,
                        editorCallback
                    )
                );
                // Each call inflates a new content view, so these stubs have not been inflated
                // before and no try/catch is used.
                stubTwo.inflate()

                // The fill dialog also inflates the frame, background, container and scale sections.
                val frameAdapter = LayoutItemDelegate(13)
                stubframe.setLayoutResource(2131558911)
                stubframe.setOnInflateListener(
                    BCardInflateListener(
                        frameAdapter,
                        this,
                        currentQrModel,
                        editorCallback,
                        2
                    )
                )
                stubframe.inflate()

                headerTitle.text = getString(2131953101)
                val backgroundAdapter = LayoutItemDelegate(21)
                stubbackgroundviewstub.setLayoutResource(2131558911)
                stubbackgroundviewstub.setOnInflateListener(
                    StyleInflateListener(
                        backgroundAdapter,
                        if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds(),
                        this,
                        currentQrModel,
                        editorCallback,
                        4
                    )
                )
                stubbackgroundviewstub.inflate()

                headerTitle.text = getString(2131952181)
                val containerAdapter = LayoutItemDelegate(15)
                stubcontainerviewstub.setLayoutResource(2131558911)
                stubcontainerviewstub.setOnInflateListener(
                    StyleInflateListener(
                        containerAdapter,
                        if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers(),
                        this,
                        currentQrModel,
                        editorCallback,
                        5
                    )
                )
                stubcontainerviewstub.inflate()

                headerTitle.text = getString(2131952417)
                val scaleAdapter = LayoutItemDelegate(18)
                stubscaleviewstub.setLayoutResource(2131558911)
                stubscaleviewstub.setOnInflateListener(
                    StyleInflateListener(
                        scaleAdapter,
                        if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales(),
                        this,
                        currentQrModel,
                        editorCallback,
                        6
                    )
                )
                stubscaleviewstub.inflate()
            }

            QROptions.scale -> {
                headerTitle.text = getString(2131952417)

                val adapter = LayoutItemDelegate(19)
                stubOne.setLayoutResource(2131558911)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales(),
                        this,
                        currentQrModel,
                        editorCallback,
                        7
                    )
                )
                stubOne.inflate()


            }

            QROptions.frame -> {
                headerTitle.text = getString(2131951771)




                val adapter = LayoutItemDelegate(14)
                stubOne.setLayoutResource(2131558911)
                stubOne.setOnInflateListener(
                    BCardInflateListener(
                        adapter,
                        this,
                        currentQrModel,
                        editorCallback,
                        3
                    )
                )
                stubOne.inflate()


            }

            QROptions.background -> {
                headerTitle.text = getString(2131953101)



                val adapter = LayoutItemDelegate(22)
                stubOne.setLayoutResource(2131558911)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds(),
                        this,
                        currentQrModel,
                        editorCallback,
                        8
                    )
                )
                stubOne.inflate()


            }

            QROptions.container -> {
                headerTitle.text = getString(2131952181)

                val adapter = LayoutItemDelegate(16)
                stubOne.setLayoutResource(2131558911)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers(),
                        this,
                        currentQrModel,
                        editorCallback,
                        9
                    )
                )
                stubOne.inflate()
            }

        }


        dialog.show()
    }

    /**
     * Shows only the cardTwo panel, then inflates the background colour, side, and two further
     * stubs, each with its own listener.
     */
    fun inflateViewStubs() {
        updateQrPreview(false)
        binding!!.cardTwo.visibility = View.VISIBLE
        binding!!.cardThree.visibility = View.GONE
        binding!!.cardOne.visibility = View.GONE
        binding!!.viewStubBgColor.setLayoutResource(2131558935)
        binding!!.viewStubBgColor.setOnInflateListener(
            BCardStubInflater(this, 1)
        )

        try {
            // When the stub already reports VISIBLE, inflate is skipped and only a log line is
            // written; any other failure is caught and printed.
            if (binding!!.viewStubBgColor.visibility == View.VISIBLE) {
                Log.e(logTag, "ViewStubTxtColor is already visible")
            } else {
                binding!!.viewStubBgColor.inflate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The flip flags are copied from the background model at this moment into Refs that the
        // side listener can read and change.
        val isFlipVertical = Ref.BooleanRef()
        isFlipVertical.element = getBgModel().isVerticalFlip
        val isFlipHorizontal = Ref.BooleanRef()
        isFlipHorizontal.element = getBgModel().isHorizontalFlip

        binding!!.errorStub.setLayoutResource(2131558475)
        binding!!.errorStub.setOnInflateListener(
            CardSideInflateListener(
                this,
                isFlipVertical,
                isFlipHorizontal,
                1
            )
        )
        try {
            binding!!.errorStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding!!.toastStub.setLayoutResource(2131558472)
        binding!!.toastStub.setOnInflateListener(
            BCardStubInflater(this, 2)
        )
        try {
            binding!!.toastStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding!!.loadingStub.setLayoutResource(2131558473)

        binding!!.loadingStub.setOnInflateListener(
            BCardStubInflater(this, 3)
        )
        try {
            binding!!.loadingStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun checkConstraintLayout() {
        if (cardOrientation == 0) {
            val viewPagerParams =
                binding?.viewPager?.layoutParams is ConstraintLayout.LayoutParams
            val bottomBarParams =
                binding?.bottomBar?.layoutParams is ConstraintLayout.LayoutParams
        }
    }




}
