/*
 * Maps an integer kind to one action on a held object, so a single Runnable class can be posted
 * for many unrelated jobs. Each run casts target to the type that kind expects and calls into it.
 * Most kinds forward a single call. Kind 2 builds the card-design fragment's two adapters and item
 * lists, kind 3 fills the barcode type list, kind 4 counts down a release counter, and kinds 27
 * and 28 reach members by Java reflection. A kind paired with a target of the wrong type fails
 * with ClassCastException when run, and any kind without its own branch goes to the Carousel
 * branch.
 */
package app.ui.dispatch

import app.actions.ItemBindingAdapter
import app.actions.ViewClickHandler
import app.listeners.SettingsFragment
import app.listeners.TypedRadioListener
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.TypeListFragment
import app.ui.designcard.CardEditorLauncher
import app.ui.designcard.DesignCardFragment
import app.ui.designcard.PageChangeListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DualLayoutBinding
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.SilentAudioStream
import androidx.compose.material.ripple.RippleHostView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.ViewCompat

import app.ui2.BitmapNotifier
import app.ui2.LocationManager2
import inputfield.ClearableFieldHolder
import inputfield.PopupHelper
import sheet.SideSheetHider
import tasks.ReleaseCounter

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.chartboost.sdk.impl.lk
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.ogury.ad.internal.a2_2
import com.ogury.ad.internal.a8_2
import com.ogury.ad.internal.bh
import com.ogury.ad.internal.zi

import io.bidmachine.ads.networks.vast.VastFullScreenAd

import futures.DeferrableHolder

/**
 * Runnable that performs one of several actions on [target],
 * chosen by [kindId].
 */
class DispatchRunnable(val target: Any, val kindId: Int) : Runnable {
    /**
     * All work happens synchronously on the calling thread, and no branch catches the exceptions
     * its casts or calls can throw.
     */
    override fun run() {
        when (kindId) {
            0 -> lk.a(target as lk)
            1 -> (target as SettingsFragment).counter = 0
            2 -> {
                val df = target as DesignCardFragment
                // mView and binding are read once and either may be null; the safe calls below
                // then skip the view steps, but both adapters are still created, stored on the
                // fragment and filled.
                val view = df.mView
                val b = df.binding
                if (view != null) {
                    // Mirror the card views for right-to-left layouts
                    if (ViewCompat.getLayoutDirection(view) != 0) {
                        // Rotating 180 degrees around Y flips the pager and both lists
                        // horizontally; this happens only when the layout direction is not
                        // left-to-right (0).
                        b?.container?.rotationY = 180f
                        b?.tertiaryView?.rotationY = 180f
                        b?.footerView?.rotationY = 180f
                    }
                }
                // labelView must be a DualLayoutBinding or this cast throws; only its included
                // layout is hidden.
                if (b != null) AppUtils.gone((b.labelView as DualLayoutBinding).includedLayoutView)
                (b?.container as SmartViewPager?)?.addOnPageChangeListener(PageChangeListener(df))
                (b?.secondaryView as RadioGroup?)?.setOnCheckedChangeListener(TypedRadioListener(df, 1))
                // This adapter is stored as primaryAdapter but shown in tertiaryView, and its
                // click lambda is attached further down, after its items may already be set.
                val tertAdapter = ItemBindingAdapter(5)
                df.primaryAdapter = tertAdapter
                (b?.tertiaryView as RecyclerView?)?.setAdapter(tertAdapter)
                // The context is read from a static field; when it is null this list stays empty,
                // yet the click listener below is still installed.
                val ctx = BaseCreateFragment.mContext
                ctx?.let { c ->
                    val list = ArrayList<DesignCardItemModel?>()
                    // Each entry holds a title, an icon resource name, a type key and an index;
                    // the Info entries share one key and differ only by index 0 to 5, and list
                    // order is display order.
                    list.add(DesignCardItemModel("X (Twitter)", "ic_b_card_new_1", "Twitter", 0))
                    list.add(DesignCardItemModel("Whatsapp", "ic_b_card_new_4", "Whatsapp", 0))
                    list.add(DesignCardItemModel("Facebook", "ic_b_card_new_3", "Facebook", 0))
                    list.add(DesignCardItemModel("Youtube", "ic_b_card_new_6", "Youtube", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.label_sms), "ic_b_card_new_7", "SMS", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info), "ic_b_card_new_10", "Info", 0))
                    list.add(DesignCardItemModel("LinkedIn", "ic_b_card_new_2", "LinkedIn", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info_2), "ic_b_card_new_16", "Info", 1))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info_3), "ic_b_card_new_17", "Info", 2))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info_4), "ic_b_card_new_18", "Info", 3))
                    list.add(DesignCardItemModel(c.getString(R.string.company), "ic_b_card_new_11", "Company", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info_5), "ic_b_card_new_8", "Info", 4))
                    list.add(DesignCardItemModel(c.getString(R.string.label_info_6), "ic_b_card_new_15", "Info", 5))
                    list.add(DesignCardItemModel(c.getString(R.string.addressbook), "ic_b_card_new_12", "ADDRESSBOOK", 0))
                    list.add(DesignCardItemModel("Instagram", "ic_b_card_new_5", "Instagram", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.geolocation), "ic_b_card_new_13", "GEO", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.wifi), "ic_b_card_new_9", "WIFI", 0))
                    list.add(DesignCardItemModel(c.getString(R.string.website), "ic_b_card_new_14", "URL", 0))
                    tertAdapter.updateItems(list)
                }
                // The two lists build their launchers alike except for this second argument (0
                // here, 1 for the footer); the cast assumes every clicked item is a
                // DesignCardItemModel.
                val primaryLauncher = CardEditorLauncher(df, 0)
                tertAdapter.clickListener = { primaryLauncher(it as DesignCardItemModel) }
                val footerAdapter = ItemBindingAdapter(6)
                df.secondaryAdapter = footerAdapter
                (b?.footerView as RecyclerView?)?.setAdapter(footerAdapter)
                // The footer list matches the primary one entry for entry, with the same keys and
                // indexes in the same order, but uses fixed English titles instead of string
                // resources and the icons with _p_ in their names.
                footerAdapter.updateItems(ArrayList<DesignCardItemModel?>().apply {
                    add(DesignCardItemModel("X (Twitter)", "ic_b_card_new_p_1", "Twitter", 0))
                    add(DesignCardItemModel("Whatsapp", "ic_b_card_new_p_4", "Whatsapp", 0))
                    add(DesignCardItemModel("Facebook", "ic_b_card_new_p_3", "Facebook", 0))
                    add(DesignCardItemModel("Youtube", "ic_b_card_new_p_6", "Youtube", 0))
                    add(DesignCardItemModel("SMS", "ic_b_card_new_p_7", "SMS", 0))
                    add(DesignCardItemModel("Business Card 1", "ic_b_card_new_p_10", "Info", 0))
                    add(DesignCardItemModel("LinkedIn", "ic_b_card_new_p_2", "LinkedIn", 0))
                    add(DesignCardItemModel("Business Card 2", "ic_b_card_new_p_16", "Info", 1))
                    add(DesignCardItemModel("Business Card 3", "ic_b_card_new_p_17", "Info", 2))
                    add(DesignCardItemModel("Business Card 4", "ic_b_card_new_p_18", "Info", 3))
                    add(DesignCardItemModel("Company", "ic_b_card_new_p_11", "Company", 0))
                    add(DesignCardItemModel("Business Card 5", "ic_b_card_new_p_8", "Info", 4))
                    add(DesignCardItemModel("Business Card 6", "ic_b_card_new_p_15", "Info", 5))
                    add(DesignCardItemModel("AddressBook", "ic_b_card_new_p_12", "ADDRESSBOOK", 0))
                    add(DesignCardItemModel("Instagram", "ic_b_card_new_p_5", "Instagram", 0))
                    add(DesignCardItemModel("Geo", "ic_b_card_new_p_13", "GEO", 0))
                    add(DesignCardItemModel("Wi-Fi", "ic_b_card_new_p_9", "WIFI", 0))
                    add(DesignCardItemModel("Website", "ic_b_card_new_p_14", "URL", 0))
                })
                val footerLauncher = CardEditorLauncher(df, 1)
                footerAdapter.clickListener = { footerLauncher(it as DesignCardItemModel) }
                b?.primaryView?.setOnClickListener(ViewClickHandler(df, 24))
                // Set last and without condition, so it is true even when the view or binding was
                // null and nothing was wired.
                df.autoRefreshStarted = true
            }
            3 -> {
                val tf = target as TypeListFragment
                // addAll appends, so running this kind twice on the same fragment lists every type
                // twice; typeTxt must hold at least 11 entries because indexes 1 and 10 are read.
                tf.typeDataList.addAll(ArrayList(listOf(
                    GenerateTypeModel("header_barcode", com.hm.admanagerx.R.drawable.green_barcode, tf.getString(R.string.label_prepare_barcode), "HEADER_BARCODE"),
                    GenerateTypeModel("gic_product", com.hm.admanagerx.R.drawable.barcode_product, tf.typeTxt[1], "PRODUCT"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.typeTxt[10], "ISBN"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_matrix, tf.getString(R.string.label_data_matrix), "DATA_MATRIX"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_pdf, tf.getString(R.string.label_pdf_417), "PDF417"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_aztec, tf.getString(R.string.label_aztec), "AZTEC"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_ean13), "EAN_13"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_ean8), "EAN_8"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_upce), "UPC_E"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_upca), "UPC_A"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_code128), "CODE_128"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_code93), "CODE_93"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_code39), "CODE_39"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_codebar), "CODEBAR"),
                    GenerateTypeModel("gic_isbn", com.hm.admanagerx.R.drawable.barcode_icon, tf.getString(R.string.label_itf), "ITF")
                )))
                // toList hands the adapter a copy, so later edits to typeDataList appear only
                // after another setItems; notifyDataSetChanged then redraws every row.
                tf.adapter?.setItems(tf.typeDataList.toList())
                tf.adapter?.notifyDataSetChanged()
                tf.timerStarted = true
            }
            4 -> {
                val rc = target as ReleaseCounter
                // Each run removes one from count under rc.lock. Exactly 0 calls releaseNow, while
                // below 0 stores an IllegalStateException in failure instead of throwing it. Once
                // released is true, runs change nothing. Example: count 2, the first run leaves 1,
                // the second leaves 0 and releases, and a third run, if released is still false,
                // leaves -1 and records the failure.
                synchronized(rc.lock) {
                    if (rc.released) return@synchronized
                    rc.count = rc.count - 1
                    if (rc.count <= 0L) {
                        if (rc.count < 0L) {
                            val ex = IllegalStateException()
                            synchronized(rc.lock) { rc.failure = ex }
                        } else {
                            rc.releaseNow()
                        }
                    }
                }
            }
            5 -> a2_2.a(target as a2_2)
            6 -> a8_2.a(target as a8_2)
            7 -> zi.a(target as bh)
            8 -> (target as BitmapNotifier).invoke(null)
            9 -> {
                // The flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested for
                // this field without forcing it.
                val et = target as EditText
                (et.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(et, 1)
            }
            10 -> (target as LocationManager2).dialogShowing
            11 -> {
                val h = target as SideSheetHider
                // hiding is cleared before the checks. If continueSettling(true) returns true,
                // hide is called again with the saved state; otherwise sheet.f gets that state
                // only when sheet.i equals 2.
                h.hiding = false
                val sheet = h.sheet
                if (sheet.j == null || !sheet.j.continueSettling(true)) {
                    if (sheet.i == 2) sheet.f(h.state)
                } else {
                    h.hide(h.state)
                }
            }
            12 -> (target as com.datadog.android.core.internal.c_2).w()
            13 -> VastFullScreenAd.a(target as VastFullScreenAd)
            14 -> (target as ClearableFieldHolder).setClearIconVisible(true)
            15 -> {
                val ph = target as PopupHelper
                // The anchor's current popup visibility is copied into both the helper's visible
                // setting and popupShown, so the two agree after this run.
                val showing = ph.anchor.isPopupShowing()
                ph.setPopupVisible(showing)
                ph.popupShown = showing
            }
            // editText is null when the layout holds no field, and then nothing happens.
            16 -> (target as TextInputLayout).editText?.requestLayout()
            17 -> Camera2CameraControl.d(target as Camera2CameraControl)
            18 -> (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            19 -> (target as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            20 -> (target as DeferrableHolder).run()
            21 -> (target as CallbackToFutureAdapter.Completer<*>).setCancelled()
            22 -> (target as DualSurfaceProcessor).release()
            23 -> (target as DualSurfaceProcessorNode).release()
            24 -> ProcessCameraProvider.b(target as ProcessCameraProvider)
            25 -> (target as AudioStream.AudioStreamCallback).onSilenceStateChanged(true)
            26 -> RippleHostView.a(target as RippleHostView)
            // Kinds 27 and 28 are Compose UI's posted runnables. Their classes are Kotlin-internal
            // to the library, so the work is reached through the object itself: 27 runs the
            // content-capture manager's change checker, 28 clears the text input service's frame
            // callback and processes its queued input commands.
            27 -> (target.javaClass.getDeclaredField("contentCaptureChangeChecker")
                .apply { isAccessible = true }.get(target) as Runnable).run()
            28 -> {
                // frameCallback is set to null before the queued commands are processed.
                // getDeclaredField and getDeclaredMethod search only the object's own runtime
                // class, not its superclasses, so a renamed or inherited member throws
                // NoSuchFieldException or NoSuchMethodException.
                target.javaClass.getDeclaredField("frameCallback").apply { isAccessible = true }.set(target, null)
                target.javaClass.getDeclaredMethod("processInputCommands").apply { isAccessible = true }.invoke(target)
            }
            else -> (target as Carousel).refresh()
        }
    }
}
