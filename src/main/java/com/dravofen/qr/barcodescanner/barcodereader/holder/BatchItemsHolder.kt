/*
 * Fills one history row from a saved scan and routes its taps. bindData turns the stored JSON back
 * into a ZXing Result and parses it. It then sets the icon, type label, text, time, note,
 * favourite icon and selection overlay, and installs fresh listeners for this item and position.
 * Row taps and favourite taps share one Throttler: a row tap opens the result screen or toggles
 * selection, the favourite icon flips and saves the stored flag, and the options icon opens a
 * bottom sheet. Long presses start selection mode, and every handler casts the adapter's target to
 * HistoryFragment.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.facebook.appevents.e_2
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ResultParser

import app.actions.ActionClickListener
import app.actions.ResultActionClickListener
import app.actions.ScanResultHelper
import app.actions.ScanState
import app.adapter.BatchItemsAdapter
import app.qr.listeners.BaseCreateFragment
import base.ResultHandler
import app.adapter2.MultiRoleAdapter as HistoryCallback
import app.main.handlers.AppState
import app.scan.history.DialogButtonClickListener
import app.scan.history.DismissListener
import app.scan.history.HistoryFragment
import state.HistoryState
import app.adapter2.MultiRoleAdapter
import manager.ScannedResultManager
import app.editor.EditorController
import app.batch.BatchScanItem
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import app.ui2.PrefsStore
import app.ui2.Throttler

@Keep
class BatchItemsHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Lottie animation played over the favourite icon when an item is marked favourite;
     * toggleFavoriteState shows it and resetFavoriteImage hides it again.
     */
    val anim: LottieAnimationView
    val scanTxt: TextView
    val timeTxt: TextView
    val typeImg: ImageView
    val typeTxt: TextView
    val selection_view: View
    private var parsedResult: ParsedResult? = null
    /**
     * The same instance wraps row taps and favourite taps, both through postThrottled with the
     * 1000 given here.
     */
    private val rapidClicker = Throttler(1000)
    val favImg: ImageView
    val optionsImg: ImageView
    val note_history_txt: TextView
    val tinyDB: PrefsStore?
    val typeArray: Array<String>
    val adView: View?
    private var scannedResultManager: ScannedResultManager

    init {
        anim = view.findViewById(R.id.anim)
        typeImg = view.findViewById(R.id.type_icon)
        favImg = view.findViewById(R.id.fav_icon)
        optionsImg = view.findViewById(R.id.optionsImg)
        scanTxt = view.findViewById(R.id.scan_result)
        timeTxt = view.findViewById(R.id.time_res)
        typeTxt = view.findViewById(R.id.scan_type)
        selection_view = view.findViewById(R.id.selection_view)
        note_history_txt = view.findViewById(R.id.note_history_txt)
        tinyDB = PrefsStore.getInstance(itemView.context)
        typeArray = itemView.resources.getStringArray(R.array.result_types_array)
        adView = view.findViewById(R.id.ad_container)
        // The view's context is cast to Activity here and again in bindData, so a view with any
        // other context makes construction throw ClassCastException.
        scannedResultManager = ScannedResultManager(view.context as Activity)
    }

    /**
     * Runs after the favorite animation ends. It shows the filled icon only while the icon is
     * still hidden for the animation, so a rebind in the meantime keeps its own state.
     */
    private fun resetFavoriteImage() {
        if (favImg.visibility == View.INVISIBLE) {
            favImg.visibility = View.VISIBLE
            favImg.setImageResource(R.drawable.ic_favorite_n)
        }
        anim.visibility = View.GONE
    }

    /**
     * i is the adapter position captured by the click listeners below; message supplies the
     * HistoryFragment target that every click handler casts to, and ReqResInsertOpenHelper
     * supplies the selection mode.
     */
    fun bindData(barcodeScanItem: BatchScanItem, i: Int, i2: Int, message: MultiRoleAdapter, ReqResInsertOpenHelper: BatchItemsAdapter) {
        // Any exception during binding is only printed, so a row whose JSON or parse fails keeps
        // the views and listeners from its previous bind.
        try {
            // resultJson is read back into a ZXing Result; ResultParser then yields the typed
            // ParsedResult from which ScanResultHelper picks the icon, type label and display
            // text.
            val barcode = GsonBuilder().serializeNulls().create().fromJson(barcodeScanItem.entity.resultJson, Result::class.java)
            parsedResult = ResultParser.parseResult(barcode)
            val adapter589 = ScanResultHelper.createResultTypeModule(itemView.context as Activity, parsedResult!!)
            typeImg.setImageResource(adapter589.icon)
            // When formatToFlag returns 1, the helper's type label and icon are replaced by the
            // qr_code string and ic_qr_scan_m drawable; any other value keeps the helper's type.
            if (AppUtils.formatToFlag(barcode.barcodeFormat) == 1) {
                typeTxt.text = itemView.context.getString(R.string.qr_code)
                typeImg.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_qr_scan_m))
            } else {
                typeTxt.setText(adapter589.type)
            }
            // The animation view is only hidden here, never shown; showing it is left to
            // toggleFavoriteState.
            if (ReqResInsertOpenHelper.selectionMode) {
                anim.visibility = View.GONE
                favImg.visibility = View.GONE
                optionsImg.visibility = View.GONE
            } else {
                favImg.visibility = View.VISIBLE
                optionsImg.visibility = View.VISIBLE
            }
            // A null favorite counts as not favourite, the same as 0.
            if (barcodeScanItem.entity.favorite != null && barcodeScanItem.entity.favorite == 1) {
                favImg.setImageResource(R.drawable.ic_favorite_n)
            } else {
                favImg.setImageResource(R.drawable.ic_favorite_empty)
            }
            // This runs after the selection-mode branch, so with saveHistory off the favourite
            // icon stays hidden even outside selection mode.
            if (!PrefsStore.getInstance(itemView.context).getBoolean("saveHistory")) {
                favImg.visibility = View.GONE
            }
            // Null or empty notes hide the label. A note longer than 20 characters is cut: a
            // 25-character note shows its first 20 plus "...", 23 characters in all, while a note
            // of exactly 20 is shown whole.
            if (barcodeScanItem.entity.note == null || barcodeScanItem.entity.note.equals("", ignoreCase = true)) {
                note_history_txt.visibility = View.GONE
            } else {
                note_history_txt.visibility = View.VISIBLE
                val txt = if (barcodeScanItem.entity.note.length > 20) barcodeScanItem.entity.note.substring(0, 20) + "..." else barcodeScanItem.entity.note
                note_history_txt.text = txt
            }
            scanTxt.text = adapter589.resultTxt
            timeTxt.text = barcodeScanItem.entity.scanTime
            if (barcodeScanItem.entity.selected) {
                selection_view.visibility = View.VISIBLE
            } else {
                selection_view.visibility = View.GONE
            }
            // Listeners are replaced on every bind and capture this bind's item and i, so a click
            // uses that position until the row is bound again.
            itemView.setOnLongClickListener { view ->
                onItemLongClick(message, i, view)
            }


            itemView.setOnClickListener { view: View? ->
                handleItemClick(ReqResInsertOpenHelper, message, i, barcodeScanItem)
            }
            favImg.setOnClickListener { view: View? ->
                handleFavoriteClick(barcodeScanItem, message, i)
            }
            optionsImg.setOnClickListener { view: View? ->
                showOptionsMenu(message, barcodeScanItem, view!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also reached from the companion's onItemClick, so both paths go through this holder's
     * throttle.
     */
    private fun handleFavoriteClick(barcodeScanItem: BatchScanItem, message: MultiRoleAdapter, i: Int) {
        rapidClicker.postThrottled {
            toggleFavoriteState(barcodeScanItem, message, i)
        }
    }

    /**
     * Flips favorite between 1 and 0, with null treated as 0 and so becoming 1, updates the icon,
     * then writes the entity through the scan DAO obtained from BaseCreateFragment.mContext.
     * Unmarking swaps the icon at once; marking hides the icon, plays the animation and restores
     * the filled icon 1000 ms later.
     */
    private fun toggleFavoriteState(barcodeScanItem: BatchScanItem, message: MultiRoleAdapter, i: Int) {
        if (barcodeScanItem.entity.favorite != null && barcodeScanItem.entity.favorite == 1) {
            barcodeScanItem.entity.favorite = 0
            favImg.setImageResource(R.drawable.ic_favorite_empty)
        } else {
            barcodeScanItem.entity.favorite = 1
            // INVISIBLE rather than GONE keeps the icon's layout space during the animation, and
            // it is the exact state resetFavoriteImage checks before restoring the icon.
            favImg.visibility = View.INVISIBLE
            anim.visibility = View.VISIBLE
            anim.playAnimation()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ resetFavoriteImage() }, 1000)
        }
        // The toggled entity becomes the shared current item before it is saved.
        ScanState.currentItem = barcodeScanItem.entity
        c_2.a = null
        ScanDatabase.getInstance(BaseCreateFragment.mContext).scanDao().updateScan(barcodeScanItem.entity)
    }

    private fun handleItemClick(adapter: BatchItemsAdapter, message: MultiRoleAdapter, i: Int, barcodeScanItem: BatchScanItem) {
        rapidClicker.postThrottled {
            onItemClickAction(adapter, message, i, barcodeScanItem)
        }
    }

    /**
     * Does nothing while BaseCreateFragment.mContext is null. Otherwise it builds an
     * EditorController sheet from favorite_sheet, stores it in the fragment's dialog field, and
     * wires each action row to a listener that carries this item; the view argument is not read.
     */
    fun showOptionsMenu(message: MultiRoleAdapter, barcodeScanItem: BatchScanItem, view: View) {
        if (BaseCreateFragment.mContext != null) {
            val fragment: HistoryFragment = (message.target as HistoryFragment)
            if (BaseCreateFragment.mContext is MainActivity) {
                AppState.adLoadingFlag.set(true)
            }
            fragment.binding?.let { e_2.u(it.searchView as View) }
            val bottomSheetDialog = EditorController((BaseCreateFragment.mContext)!!, R.style.pin_style_018b)

            fragment.dialog = bottomSheetDialog
            val inflate = bottomSheetDialog.getLayoutInflater().inflate(R.layout.favorite_sheet, null)
            bottomSheetDialog.setContentView(inflate)

            bottomSheetDialog.setCancelable(true)
            bottomSheetDialog.getWindow()?.setDimAmount(0.3f)
            bottomSheetDialog.setOnDismissListener(DismissListener(fragment, 0))

            // Each row is looked up as nullable and wired with ?., so a row missing from the
            // layout is skipped instead of failing.
            val view_barcode_text = inflate.findViewById<ConstraintLayout?>(R.id.view_barcode_text)
            val view_url_layout = inflate.findViewById<TextView?>(R.id.view_url_layout)
            val open_link_text = inflate.findViewById<ConstraintLayout?>(R.id.open_link_text)
            val ic_copy = inflate.findViewById<ConstraintLayout?>(R.id.ic_copy)
            val ic_share = inflate.findViewById<ConstraintLayout?>(R.id.ic_share)
            val deleteTxt = inflate.findViewById<ConstraintLayout?>(R.id.delete_fav_layout)
            val ic_mark_as_fav = inflate.findViewById<ConstraintLayout?>(R.id.ic_mark_as_fav)
            val ic_add_note = inflate.findViewById<ConstraintLayout?>(R.id.ic_add_note)


            // The link rows are hidden for every item in this sheet.
            if (view_url_layout != null) {
                AppUtils.setViewGone(view_url_layout)
            }
            if (open_link_text != null) {
                AppUtils.setViewGone(open_link_text)
            }
            view_barcode_text?.setOnClickListener(ResultActionClickListener(bottomSheetDialog, fragment, 7, barcodeScanItem))
            ic_copy?.setOnClickListener(ActionClickListener(19, barcodeScanItem, bottomSheetDialog))
            // The last argument selects the sheet action handled by the fragment
            ic_share?.setOnClickListener(DialogButtonClickListener(fragment, barcodeScanItem, 0))
            deleteTxt?.setOnClickListener(DialogButtonClickListener(fragment, barcodeScanItem, 1))
            ic_mark_as_fav?.setOnClickListener(DialogButtonClickListener(fragment, barcodeScanItem, 2))
            ic_add_note?.setOnClickListener(DialogButtonClickListener(fragment, barcodeScanItem, 3))

            // Showing only when not already visible avoids a second show call on the same sheet.
            if (!bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show()
            }
        }
    }

    companion object {

        /** The favourite tap as the shared click helper calls it. */
        @JvmStatic
        fun onItemClick(holder: BatchItemsHolder, item: BatchScanItem, host: MultiRoleAdapter, position: Int, view: View?) {
            holder.handleFavoriteClick(item, host, position)
        }

        /**
         * Always consumes the press. Turns selection mode on if it is off, toggles row i and
         * refreshes the count label; the select-all box is checked when selectedItems and
         * unselectedItems have equal sizes, for example 4 and 4. With a null adapter only the
         * analytics flag is set.
         */
        @JvmStatic
        fun onItemLongClick(message: MultiRoleAdapter, i: Int, view: View?): Boolean {
            AppState.analyticsEnabled = true
            val historyFragment: HistoryFragment = (message.target as HistoryFragment)
            val adapter = historyFragment.adapter
            if (adapter != null) {
                if (!adapter.selectionMode) {
                    adapter.updateSelectionMode(true)
                }
                adapter.toggleSelection(i)
                historyFragment.setSelectionText(adapter.selectedItems.size.toString())
                historyFragment.binding?.selectionBar?.selectAllCheck?.isChecked = (adapter.selectedItems.size == adapter.unselectedItems.size)
            }
            // Returning true consumes the long press, so no click follows when the finger lifts.
            return true
        }

        /**
         * Two independent steps run in order: first, if the passed adapter is not in selection
         * mode, the item's result is published and the result screen opened; then the fragment's
         * own adapter decides between toggling selection and calling SimpleSearchView.a.
         */
        @JvmStatic
        fun onItemClickAction(adapter: BatchItemsAdapter, message: MultiRoleAdapter, i: Int, barcodeScanItem: BatchScanItem?) {
            // Outside selection mode a click opens the saved scan result
            if (!adapter.selectionMode) {
                // barcodeScanItem and its payload are asserted non-null, so a null item or payload
                // throws NullPointerException on this path.
                val scanResult = ScanResult(barcodeScanItem!!.bitmap, barcodeScanItem.payload!!, System.currentTimeMillis(), 1)
                e_2.a = false
                ScanState.currentItem = barcodeScanItem.entity
                c_2.a = null
                ResultHandler.defaultValue = null
                ResultHandler.stateCode = 0
                HistoryState.formattedValues = c_2.v(barcodeScanItem.payload!!)
                AppState.currentValues = barcodeScanItem.payload!!.barcode.rawValue()
                (message.target as HistoryFragment).viewModel?.selection?.setValue(scanResult)
                // The result screen opens only when the shared context is a MainActivity;
                // otherwise the view model still receives the ScanResult.
                if (BaseCreateFragment.mContext is MainActivity) {
                    MainActivity.openScanResult(BaseCreateFragment.mContext as MainActivity, true, false, 6)
                }
            }
            // The fragment's adapter is read again and may be null, in which case this step does
            // nothing.
            val resultHistoryFragment: HistoryFragment = (message.target as HistoryFragment)
            val adapter2: BatchItemsAdapter? = resultHistoryFragment.adapter
            if (adapter2 != null) {
                if (adapter2.selectionMode) {
                    adapter2.toggleSelection(i)
                    resultHistoryFragment.setSelectionText(adapter2.selectedItems.size.toString())
                    // Deselecting the last row, bringing the count to 0, calls resetViews before
                    // the select-all box is updated.
                    if (adapter2.selectedItems.size == 0) {
                        resultHistoryFragment.resetViews()
                    }
                    resultHistoryFragment.binding?.selectionBar?.selectAllCheck?.isChecked =
                        (adapter2.selectedItems.size == adapter2.unselectedItems.size)
                } else {
                    resultHistoryFragment.binding?.let { SimpleSearchView.a(it.searchView as SimpleSearchView?) }
                }
            }
        }
    }
}
