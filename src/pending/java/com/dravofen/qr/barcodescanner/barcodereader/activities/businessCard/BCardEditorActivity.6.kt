package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import editor.EditorController

import app.adapter.TabPagerAdapter

import app.binding.HomeBinding
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import androidx.cardview.widget.CardView

import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardQRModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.applinks.b_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.utility.logEvent
import app.businesscard.listeners.EditorPageListener
import app.businesscard.listeners.TapGestureListener
import app.businesscard.listeners.BCardEditorClickListener
import app.businesscard.listeners.BCardTabClickListener
import app.businesscard.listeners.BCardEditorTask
import app.businesscard.listeners.BCardEditorCallback
import app.businesscard.listeners.CardUpdateTask
import app.cards.AltCardImageFragment
import app.cards.CardImageFragment
import callbacks.CallbackHolder
import events.AdEventHolder
import stickers.TextSticker
import java.util.ArrayList
import java.util.Locale

class BCardEditorActivity : BaseActivity() {
    private var binding: HomeBinding? = null
    private lateinit var vpAdapter: TabPagerAdapter

    private val textStickers = ArrayList<TextSticker>()
    private val imageStickers = ArrayList<ImageSticker>()
    private var cardOrientation: Int = 0
    private var isCustomCard: Boolean = false

    private val cardFields = arrayListOf<EditorController.BCardTitleValueField>()
    private val backItems = arrayListOf<EditorController.BCardTitleValueField>()
    private val logTag = BCardEditorActivity::class.java.name

    private var qrContent: String? = null
    private var qrModel: BCardQRModel? = null
    private var backBgModel: BCardBGModel? = null
    private var frontBgModel: BCardBGModel? = null

    private var cardTitle: String? = null
    private var backText: String? = null
    private var gestureDetector: GestureDetector? = null
    var activeIndex = 0
    private var frontCard: CardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        logEvent("bcard_editor_activity")
        binding?.menuLayout?.setOnClickListener(BCardEditorClickListener(this, 4))

        binding?.sectionOne?.primaryView?.setOnClickListener(BCardEditorClickListener(this, 5))
        binding?.sectionOne?.labelView?.setOnClickListener(BCardEditorClickListener(this, 6))
        binding?.sectionTwo?.footerView?.setOnClickListener(BCardEditorClickListener(this, 7))
        binding?.sectionOne?.tertiaryView?.setOnClickListener(BCardEditorClickListener(this, 8))
        binding?.sectionOne?.secondaryView?.setOnClickListener(BCardEditorClickListener(this, 0))

        binding?.sectionOne?.footerView?.setOnClickListener(BCardTabClickListener(this, 0))
        // qrContent is still null here, because the intent extras are read later.
        qrModel = BCardQRModel(CardType.BACK, QrStylingDataModel(), qrContent, null, 90, 90)
        frontBgModel = BCardBGModel()
        backBgModel = BCardBGModel()
        // An alpha of 60 out of 255 dims these two icons.
        binding?.sectionOne?.tertiaryView?.imageAlpha = 60
        binding?.sectionOne?.secondaryView?.imageAlpha = 60

        FirebaseAnalytics.getInstance(this)

        // vpAdapter is assigned only in this block, so without a "generate_info" bundle it stays
        // uninitialised and no pages or delayed tasks are set up.
        intent?.let {
            val extras = it.getBundleExtra("generate_info")
            extras?.let { extra ->
                cardTitle = extra.getString("card_title")
                backText = extra.getString("card_type")
                cardOrientation = extra.getInt("card_orientation")
                activeIndex = extra.getInt("card_position")
                // A custom card needs both the "custom" type and position -1; a null card type
                // compares unequal and gives false.
                isCustomCard = (backText.equals("custom") && activeIndex == -1)
                val orientation = if (cardOrientation == 0)
                    "landscape" else "portrait"
                if (backText.equals("Info")) {
                    // Info cards add the position to the event name so each preset is counted
                    // separately.
                    logEvent("bcard_editor_activity_${orientation}_${backText}_${activeIndex}")
                } else
                    logEvent("bcard_editor_activity_${orientation}_${backText}")

                // Orientation 0 is landscape and sizes only the height from the card width; any
                // other value sets a fixed height and width.
                binding?.viewPager?.layoutParams?.let { layoutParams ->
                    if (cardOrientation == 0) {
                        layoutParams.height =
                            computeCardWidth(this) + b_2.r(100.0f, this).toInt()
                    } else {
                        layoutParams.height = b_2.r(400.0f, this).toInt()
                        layoutParams.width = b_2.r(230.0f, this).toInt()
                    }
                }
                vpAdapter = TabPagerAdapter(supportFragmentManager)

                // Both pages receive the same extras bundle as their arguments.
                val altCardImageFragement = AltCardImageFragment().apply {
                    arguments = extra
                }
                val cardImageFragment = CardImageFragment().apply {
                    arguments = extra
                }

                // These holders outlive the activity and now point at it, so onDestroy sets all
                // four back to null to drop those references.
                AdEventHolder.task = BCardEditorTask(this, 1)
                AdEventHolder.callback = BCardEditorCallback(this, 3)
                CallbackHolder.task = BCardEditorTask(this, 2)
                CallbackHolder.callback = BCardEditorCallback(this, 4)

                // Page order sets the pager positions: the alt image fragment is page 0 and the
                // card image fragment is page 1.
                vpAdapter.items.add(altCardImageFragement)
                vpAdapter.items.add(cardImageFragment)

                binding?.viewPager?.let { viewPager ->
                    viewPager.clipToPadding = false;
                    viewPager.adapter = vpAdapter
                    viewPager.addOnPageChangeListener(EditorPageListener(this))
                }
                gestureDetector = GestureDetector(this, TapGestureListener(this))
                // Both tasks run on the main looper; for a custom card the second task fires at
                // 500 ms, before this one at 1000 ms.
                Handler().postDelayed(CardUpdateTask(this, 3), 1000)
                if (isCustomCard) {
                    Handler().postDelayed(CardUpdateTask(this, 2), 500)
                }
            }
        }
        // The add button is wired even when no extras arrived.
        binding?.addButton?.setOnClickListener(BCardEditorClickListener(this, 1))

    }
    override fun onDestroy() {
        super.onDestroy()
        AdEventHolder.task = null
        AdEventHolder.callback = null
        CallbackHolder.task = null
        CallbackHolder.callback = null
        cardFields.clear()
        backItems.clear()
        textStickers.clear()
        imageStickers.clear()
        qrModel = null
        frontBgModel = null
        backBgModel = null
    }
    override fun onResume() {
        super.onResume()
        // Mirror the pager for right-to-left locales
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        // Any direction other than left-to-right, including locale-dependent ones, mirrors the
        // pager.
        if (layoutDirection != View.LAYOUT_DIRECTION_LTR) {
            binding?.viewPager?.rotationY = 180f
        }
    }
}
