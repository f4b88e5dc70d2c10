/*
 * Shows scan history in four paged tabs (all, scans, created, favourites), each an
 * EmptyRecyclerView with its own adapter. Two DAO LiveData observers replace scanItems and
 * generatedItems on each emission. buildAllItems and collectFavorites copy created rows into
 * ScanDataEntity objects tagged with a marker plus uid, and buildDisplayItems or
 * buildGeneratedItems sort by sqlDate and insert one header per date before each submit.
 * HistoryState.filterMode, picked in the more-options sheet, is applied by filterByCategory at the
 * end of refreshList. Row menus, bulk deletion, export, CSV import and the ad frame all act on the
 * page that binding.viewPager.currentItem shows.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import adapters.AllHistoryAdapter
import adapters.FavoriteHistoryAdapter
import app.adapter.GeneratedHistoryAdapter
import app.adapter.ScanHistoryAdapter
import app.history.HistoryActionRunnable
import app.history.HistoryListener
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.qr.listeners.BaseCreateFragment
import app.callback.CacheValue
import app.popup.PopupMenuAdapter as BottomSheetAdapter
import app.popup.PopupMenuItem as BottomSheetItem
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainLiveData
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.BottomSheetListView
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager
import com.dravofen.qr.barcodescanner.barcodereader.utils.exportHistory
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent
import databinding.FragmentHistoryQrBinding
import app.database.GenerateData as GenerateDataEntity
import app.database.ScanDataEntity
import dialogbinding.DialogConfirmBinding
import dialogs.createTransparentDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resume.ResumeState
import state.HistoryState
import state.SharedViewModel
import tasks.DelayedTask
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Most methods branch on the pager page: 0 is all, 1 is scans, 2 is created and 3 is favourites.
 * The adapters for pages 0 and 1 are made in onViewCreated, and every read of an adapter field
 * goes through a safe call or a null check.
 */
class HistoryQrFragment : BaseCreateFragment() {

    /**
     * Set in onCreateView. Every read goes through a safe call, so code that runs while it is null
     * skips the view work instead of throwing.
     */
    @JvmField
    var binding: FragmentHistoryQrBinding? = null
    /**
     * While false, onViewCreated does its one-time wiring and onResume schedules the two delayed
     * tasks. The code here only reads it.
     */
    var initialized = false
    @JvmField
    var allAdapter: AllHistoryAdapter? = null
    @JvmField
    var scanAdapter: ScanHistoryAdapter? = null
    @JvmField
    var generatedAdapter: GeneratedHistoryAdapter? = null
    @JvmField
    var favoriteAdapter: FavoriteHistoryAdapter? = null
    /**
     * Assigned in onViewCreated. Until then observeScanData and observeGenerated return without
     * observing anything.
     */
    var database: ScanDatabase? = null
    /**
     * Same object as binding.viewPager. Opening the selection toolbar passes false to
     * isUserIntercept, and hideSelectionToolbar passes true back.
     */
    var pager: SmartViewPager? = null
    /**
     * Holds at most one sheet: showMoreOptionsDialog dismisses and drops the previous one before
     * building the next.
     */
    var moreOptionsDialog: BottomSheetDialog? = null
    /**
     * Both tasks are created in onResume while initialized is false, and both are cancelled in
     * onPause and onDestroy.
     */
    private var autoRefreshTask: DelayedTask? = null
    private var adRefreshTask: DelayedTask? = null
    /**
     * The LiveData last observed is kept so the next observe call can remove its observers first.
     * Without that, each re-observe would stack another callback and rebuild the lists several
     * times per emission.
     */
    private var scanLiveData: LiveData<*>? = null
    private var generatedLiveData: LiveData<*>? = null
    /**
     * Scoped to the activity and set in onCreateView. onPause and onResume use it to time ad
     * loading, so touching it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Requested only below Android R, before an export. On R and later the export runs without
     * asking.
     */
    val storagePermissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Latest scan rows from the DAO, replaced wholesale by observeScanData. Filters only submit
     * new lists built from it, and deleteItem leaves it alone, so between emissions it stays the
     * unfiltered list.
     */
    var scanItems: ArrayList<ScanDataEntity?> = arrayListOf()
    /**
     * Merged list from buildAllItems, refreshed on each emission. updateAdBanner and loadNativeAd
     * only test it for emptiness.
     */
    var allItems: ArrayList<ScanDataEntity?> = arrayListOf()
    /**
     * Latest created rows from the DAO. deleteItem also removes from it directly, so page 2 and
     * the converted copies update before the next emission.
     */
    var generatedItems: ArrayList<GenerateDataEntity?> = arrayListOf()
    var pageType: PageType = PageType.NON

    /**
     * Request code for the CSV picker, matched in onActivityResult.
     */
    private val pickCsvRequestCode = 1
    var query = ""

    /**
     * Delay in milliseconds for both tasks scheduled in onResume.
     */
    private val adDelayMillis = 100L

    /**
     * Builds a six-entry popup for one row. The first four entries all go to
     * checkStoragePermissionAndRun with the (id, flag) pairs (0,false), (1,false), (0,true) and
     * (1,true). The fifth deletes the row and the sixth reruns refreshList. isMenuOpened is raised
     * here and lowered by the dismiss listener, and each entry dismisses before acting, so every
     * exit through dismiss clears the flag.
     */
    private fun showItemOptionsMenu(activity: FragmentActivity, item: Any?, anchorView: View?) {
        if (requireActivity() is MainActivity) {
            HistoryState.isMenuOpened = true
        }
        binding?.let { com.facebook.appevents.e_2.u(it.editField) }

        // Inflated with no parent, so the popup's size comes only from the WRAP_CONTENT arguments
        // below.
        val popupView = LayoutInflater.from(activity).inflate(R.layout.ad_history_submenu, null)
        // The last argument makes the popup focusable, so back presses and outside taps close it
        // and run the dismiss listener.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.isOutsideTouchable = true

        popupWindow.setOnDismissListener {
            HistoryState.isMenuOpened = false
        }

        // Set click listeners for each menu item
        val menuRecentScanned = popupView.findViewById<LinearLayout?>(R.id.menuRecentScanned)
        val menuRecentGenerated = popupView.findViewById<RelativeLayout?>(R.id.menuRecentGenerated)
        val menuOldest = popupView.findViewById<LinearLayout?>(R.id.menuOldest)
        val menuName = popupView.findViewById<RelativeLayout?>(R.id.menuName)
        val menuInvert = popupView.findViewById<RelativeLayout?>(R.id.menuInvert)
        val menuType = popupView.findViewById<RelativeLayout?>(R.id.menuType)

        menuRecentScanned?.setOnClickListener {
            popupWindow.dismiss()
            checkStoragePermissionAndRun(0, item, false)
        }

        menuRecentGenerated?.setOnClickListener {
            popupWindow.dismiss()
            checkStoragePermissionAndRun(1, item, false)
        }

        menuOldest?.setOnClickListener {
            popupWindow.dismiss()
            checkStoragePermissionAndRun(0, item, true)
        }

        menuName?.setOnClickListener {
            popupWindow.dismiss()
            checkStoragePermissionAndRun(1, item, true)
        }

        // A null item, as the export popup's folder entry passes, matches no branch of deleteItem,
        // and nothing is removed.
        menuInvert?.setOnClickListener {
            popupWindow.dismiss()
            deleteItem(item)
        }

        // Re-applies the current page and filter after the popup closes.
        menuType?.setOnClickListener {
            popupWindow.dismiss()
            refreshList()
        }

        // Show popup below the anchor view, or at the bottom of the screen without one
        try {
            // Skipped when the activity is finishing or the fragment is detached. A failure from
            // the window is printed rather than thrown.
            val hostActivity = this.activity
            if (hostActivity != null && !hostActivity.isFinishing && isAdded) {
                if (anchorView != null) {
                    // Shown 10 px below the tapped view. With no anchor the popup sits at the
                    // bottom of the root view.
                    popupWindow.showAsDropDown(anchorView, 0, 10)
                } else {
                    binding?.rootView?.let {
                        popupWindow.showAtLocation(it, Gravity.BOTTOM, 0, 0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used by the header dedupe passes. It returns true when the list already holds a scan header
     * with this date, or a created-list header with this time. Example: with a scan header dated D
     * already in the list, a later header dated D is dropped.
     */
    private fun containsValue(s: String?, list: ArrayList<*>): Boolean {
        for (item in list) {
            if (item is ScanDataEntity && item.date == s && item.isHeader) {
                return true
            } else if (item is GenerateDataEntity && item.time == s && item.isSaved) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the empty group for an empty list and the recycler otherwise. A null view or null
     * child is skipped.
     */
    fun toggleEmptyState(emptyRecyclerView: EmptyRecyclerView?, list: List<*>) {
        if (list.isEmpty()) {
            emptyRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
            emptyRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
        } else {
            emptyRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
            emptyRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
        }
    }

    /**
     * Maps a tab index to its analytics event. Any other index logs nothing.
     */
    fun logTabEvent(position: Int) {
        when (position) {
            0 -> mContext?.logEvent("history_fragment_all")
            1 -> mContext?.logEvent("history_fragment_scan")
            2 -> mContext?.logEvent("history_fragment_create")
            3 -> mContext?.logEvent("history_fragment_favorites")
        }
    }

    /**
     * Asks for confirmation before bulk deletion on the current page. With isSelectedHistory true
     * only rows marked isSelected are deleted; with false every row is. Header entries are never
     * passed to deleteItem, and selection mode ends after the deletes.
     */
    fun showDeleteHistory(isSelectedHistory: Boolean) {
        if (!isAdded) return
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            if (activity.isDestroyed) return

            activity.logEvent("history_fragment_delete_history")

            val confirmBinding = DialogConfirmBinding.inflate(LayoutInflater.from(activity))

            val deleteDialog = activity.createTransparentDialog(confirmBinding)
            deleteDialog.setCancelable(true)

            val delDialogTitle: TextView = deleteDialog.findViewById(R.id.titleDel)
            val delDialogMsg: TextView = deleteDialog.findViewById(R.id.msgDel)
            val closeBtn: ImageView? = deleteDialog.findViewById(R.id.close)
            val delBtn: TextView? = deleteDialog.findViewById(R.id.delBtn)

            // The selection-only message is used when isSelectedHistory is true; the other text is
            // used otherwise.
            val txt = if (isSelectedHistory) {
                getString(R.string.delete_selected_history_msg)
            } else {
                getString(R.string.u_sure_title)
            }

            delDialogTitle.text = getString(R.string.u_sure_msg)
            delDialogMsg.text = txt

            closeBtn?.setOnClickListener { deleteDialog.dismiss() }

            delBtn?.setOnClickListener {
                val items: List<Any?>? = when (binding?.viewPager?.currentItem) {
                    0 -> allAdapter?.items
                    1 -> scanAdapter?.items
                    2 -> generatedAdapter?.items
                    3 -> favoriteAdapter?.items
                    else -> null
                }
                // Iterates a copy because deleteItem removes from these same adapter lists.
                // Looping over the live list while removing from it would skip rows or throw.
                items?.toList()?.forEach { item ->
                    val deletable = when (item) {
                        is ScanDataEntity -> !item.isHeader && (!isSelectedHistory || item.isSelected)
                        is GenerateDataEntity -> !item.isSaved && (!isSelectedHistory || item.isSelected)
                        else -> false
                    }
                    // Headers stay: isHeader marks them for scans and isSaved for created rows.
                    // Example: with isSelectedHistory true, a selected non-header scan is deleted
                    // and an unselected one is kept.
                    if (deletable) {
                        deleteItem(item)
                    }
                }
                deleteDialog.dismiss()
                if (HistoryState.isSelectionMode) {
                    clearSelection()
                }
            }

            // Shown only on a live activity. A BadTokenException is swallowed, and the dialog is
            // then not shown.
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    deleteDialog.show()
                } catch (e: WindowManager.BadTokenException) {
                }
            }
        }
    }

    /**
     * Builds a bottom sheet of filter categories for the page at position. The tapped index
     * becomes HistoryState.filterMode, and refreshList applies it through filterByCategory. The
     * entry order must therefore match filterByCategory's branches: 0 is latest, 1 is favourites,
     * and 2 (website) runs through to 22. If the host is not MainActivity, the cast throws, the
     * outer catch prints it and no sheet appears.
     */
    fun showMoreOptionsDialog(activity: FragmentActivity, position: Int?) {
        try {
            requireActivity() as MainActivity
            HistoryState.isMenuOpened = true
            binding?.let { com.facebook.appevents.e_2.u(it.editField) }

            moreOptionsDialog?.dismiss()
            moreOptionsDialog = null

            val dialog = BottomSheetDialog(activity, R.style.SheetDialog)
            moreOptionsDialog = dialog
            val layout = dialog.layoutInflater.inflate(R.layout.ad_popup_more_options, null)

            val btnClose: ImageView? = layout?.findViewById(R.id.iv_close_bottom_sheet)

            dialog.setContentView(layout)

            dialog.setCancelable(true)

            // The collapsed height is the screen height divided by 2.25. Example: a 2400 px screen
            // peeks at 1066 px.
            dialog.behavior.peekHeight = (activity.resources.displayMetrics.heightPixels / 2.25).toInt()

            dialog.window?.setDimAmount(0.3f)

            dialog.setOnDismissListener { dismissMoreOptionsDialog() }

            btnClose?.setOnClickListener { dismissMoreOptionsDialog() }

            // Entry counts: pages 0 and 2 get 23, page 3 gets 22 because it has no favourites
            // entry, and page 1 gets 12.
            val popList: ArrayList<BottomSheetItem> = ArrayList()
            val allhistory_icon: Int = R.drawable.allhistory_icon
            val string: String = activity.getString(R.string.latest_scanned)
            popList.add(BottomSheetItem(allhistory_icon, string))
            if (position == null || position != 3) {
                val like: Int = R.drawable.like
                val string1: String = activity.getString(R.string.add_favorites)
                popList.add(BottomSheetItem(like, string1))
            }
            // A null position, or any value outside 0 to 3, gets only the first one or two
            // entries. Page 1 gets a shorter list, up to the product entry.
            if (position == null || position != 1) {
                // Pages 0, 2 and 3 get every category up to the last social entry.
                if ((position != null && position == 0) || (position != null && position == 2) || (position != null && position == 3)) {
                    popList.add(BottomSheetItem(R.drawable.fa_website, activity.getString(R.string.website)))
                    popList.add(BottomSheetItem(R.drawable.ic_connect_call, activity.getString(R.string.create_type_text)))
                    popList.add(BottomSheetItem(R.drawable.ic_clock, activity.getString(R.string.contact)))
                    popList.add(BottomSheetItem(R.drawable.ic_email, activity.getString(R.string.create_type_email)))
                    popList.add(BottomSheetItem(R.drawable.ic_global, activity.getString(R.string.sms)))
                    popList.add(BottomSheetItem(R.drawable.ic_share, activity.getString(R.string.call)))
                    popList.add(BottomSheetItem(R.drawable.fa_wifi, activity.getString(R.string.wifi)))
                    popList.add(BottomSheetItem(R.drawable.ic_contact, activity.getString(R.string.create_type_event)))
                    popList.add(BottomSheetItem(R.drawable.logo_twitter, activity.getString(R.string.locationzz)))
                    popList.add(BottomSheetItem(R.drawable.ic_price_comparee, activity.getString(R.string.product)))
                    popList.add(BottomSheetItem(R.drawable.fa_sms, activity.getString(R.string.myQR)))
                    popList.add(BottomSheetItem(R.drawable.ic_whatsup, activity.getString(R.string.apps)))
                    popList.add(BottomSheetItem(R.drawable.ic_messenger, activity.getString(R.string.twitter)))
                    popList.add(BottomSheetItem(R.drawable.ic_telegram, activity.getString(R.string.whatsApp)))
                    popList.add(BottomSheetItem(R.drawable.fa_skype, activity.getString(R.string.facebook)))
                    popList.add(BottomSheetItem(R.drawable.ic_copy, activity.getString(R.string.instagram)))
                    popList.add(BottomSheetItem(R.drawable.ic_eye, activity.getString(R.string.youtube)))
                    popList.add(BottomSheetItem(R.drawable.ic_search, activity.getString(R.string.tiktok)))
                    popList.add(BottomSheetItem(R.drawable.ic_select, activity.getString(R.string.telegram)))
                    popList.add(BottomSheetItem(R.drawable.ic_edit, activity.getString(R.string.spotify)))
                    popList.add(BottomSheetItem(R.drawable.ic_delete, activity.getString(R.string.snpchat)))
                }
            } else {
                // Page 1 stops at the product entry, which is index 11.
                popList.add(BottomSheetItem(R.drawable.fa_website, activity.getString(R.string.website)))
                popList.add(BottomSheetItem(R.drawable.ic_connect_call, activity.getString(R.string.create_type_text)))
                popList.add(BottomSheetItem(R.drawable.ic_clock, activity.getString(R.string.contact)))
                popList.add(BottomSheetItem(R.drawable.ic_email, activity.getString(R.string.create_type_email)))
                popList.add(BottomSheetItem(R.drawable.ic_global, activity.getString(R.string.sms)))
                popList.add(BottomSheetItem(R.drawable.ic_share, activity.getString(R.string.call)))
                popList.add(BottomSheetItem(R.drawable.fa_wifi, activity.getString(R.string.wifi)))
                popList.add(BottomSheetItem(R.drawable.ic_contact, activity.getString(R.string.create_type_event)))
                popList.add(BottomSheetItem(R.drawable.logo_twitter, activity.getString(R.string.locationzz)))
                popList.add(BottomSheetItem(R.drawable.ic_price_comparee, activity.getString(R.string.product)))
            }

            val moreBottomListView: BottomSheetListView? =
                layout?.findViewById(R.id.moreBottomListView)
            if (moreBottomListView != null) {
                val params = moreBottomListView.layoutParams

                // Pages 0 to 2 fix the list at half the screen height, for example 1200 px on a
                // 2400 px screen. Page 3 and any other value wrap the content.
                params.height = if (position == 0 || position == 1 || position == 2) {
                    val displayMetrics = DisplayMetrics()
                    this.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    displayMetrics.heightPixels / 2
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }

                moreBottomListView.layoutParams = params
            }

            // adapter.mode ends as this page index, or null without a binding, because it
            // overwrites the earlier 0.
            val actualSelectedItem: Int? = binding?.viewPager?.currentItem

            val adapter = BottomSheetAdapter()
            // Example: on page 3, index 1 is website and becomes filterMode 2, while index 0 stays
            // 0. Other pages use the index unchanged.
            adapter.callback = CacheValue { clickedPosition ->
                // The favourites entry is missing on the favourites tab, so later entries shift by one
                HistoryState.filterMode =
                    if (position == 3 && clickedPosition > 0) clickedPosition + 1 else clickedPosition
                dismissMoreOptionsDialog()
                refreshList()
            }
            adapter.mode = 0
            adapter.inflater = LayoutInflater.from(activity)
            adapter.items = popList
            adapter.mode = actualSelectedItem
            moreBottomListView?.adapter = adapter

            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the ad frame only to non-premium users, and only while the current page has rows. Page
     * 3 recomputes the favourites on every call. Premium users and unknown pages get the frame
     * hidden.
     */
    fun updateAdBanner() {
        val context = mContext
        if (context != null && !context.isPremium()) {
            when (binding?.viewPager?.currentItem) {
                0 -> {
                    if (allItems.isNotEmpty()) binding?.frameContainer?.let { AppUtils.showView(it) }
                    else binding?.frameContainer?.let { AppUtils.setViewGone(it) }
                }

                1 -> {
                    if (scanItems.isNotEmpty()) binding?.frameContainer?.let { AppUtils.showView(it) }
                    else binding?.frameContainer?.let { AppUtils.setViewGone(it) }
                }

                2 -> {
                    if (generatedItems.isNotEmpty()) binding?.frameContainer?.let { AppUtils.showView(it) }
                    else binding?.frameContainer?.let { AppUtils.setViewGone(it) }
                }

                3 -> {
                    val hasFavItem = collectFavorites().isNotEmpty()
                    if (hasFavItem) binding?.frameContainer?.let { AppUtils.showView(it) }
                    else binding?.frameContainer?.let { AppUtils.setViewGone(it) }
                }

                else -> binding?.frameContainer?.let { AppUtils.setViewGone(it) }
            }
        } else {
            binding?.frameContainer?.let { AppUtils.setViewGone(it) }
        }
    }

    /**
     * Opens a popup under the menu icon. The export entries call exportList with (exportAll,
     * asPdf): pdf passes (false,true), csv (false,false), csv-all (true,false) and excel
     * (true,true). The folder entry opens the row menu with a null item, anchored at the same
     * view. The import entry opens the CSV picker.
     */
    fun showExportPopup(context: Context?, anchorView: View?) {
        requireActivity() as MainActivity
        HistoryState.isMenuOpened = true
        binding?.let { com.facebook.appevents.e_2.u(it.editField) }

        val inflater = LayoutInflater.from(this.context)
        val popupView = inflater.inflate(R.layout.ad_history_export, null)

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Find menu item views
        val menuFolder = popupView?.findViewById<View>(R.id.menuFolder)
        val menuPdf = popupView?.findViewById<View>(R.id.menuPdf)
        val menuCsv = popupView?.findViewById<View>(R.id.menuCsv)
        val menuCsvAll = popupView?.findViewById<View>(R.id.menuCsvAll)
        val menuImport = popupView?.findViewById<View>(R.id.menuImport)
        val menuExcel = popupView?.findViewById<View>(R.id.menuExcel)

        // The row menu opens only when the context passed in is a FragmentActivity.
        menuFolder?.setOnClickListener {
            popupWindow.dismiss()
            (context as? FragmentActivity)?.let { showItemOptionsMenu(it, null, anchorView) }
        }
        menuPdf?.setOnClickListener {
            popupWindow.dismiss()
            exportList(false, true)
        }
        menuCsv?.setOnClickListener {
            popupWindow.dismiss()
            exportList(false, false)
        }
        menuCsvAll?.setOnClickListener {
            popupWindow.dismiss()
            exportList(true, false)
        }
        menuImport?.setOnClickListener {
            popupWindow.dismiss()
            pickCsvFile()
        }
        menuExcel?.setOnClickListener {
            popupWindow.dismiss()
            exportList(true, true)
        }

        // Dropped 10 px below the menu icon.
        popupWindow.showAsDropDown(anchorView, 0, 10)
    }

    /**
     * Opens the selection toolbar over the lists. Select-all sets isSelected on every entry of the
     * current page's adapter, header entries included, then redraws. onSelectionChanged now points
     * at clearSelection, so whatever invokes it ends selection mode.
     */
    fun setupSelectionToolbar() {
        val currentBinding = binding
        if (currentBinding != null) {
            val toolbar = currentBinding.selectionToolbar
            // Swallow clicks so they do not reach the list below the toolbar
            toolbar.clSelectionToolbar.setOnClickListener { }
            pager?.isUserIntercept(false)
            AppUtils.showView(toolbar.clSelectionToolbar)
            toolbar.ivDelete.setOnClickListener { showDeleteHistory(true) }
            HistoryState.onSelectionChanged = { clearSelection() }
            toolbar.ivClose.setOnClickListener { clearSelection() }
            toolbar.cbSelectAll.setOnClickListener {
                val isChecked = toolbar.cbSelectAll.isChecked
                when (binding?.viewPager?.currentItem) {
                    0 -> allAdapter?.let { adapter ->
                        adapter.items.forEach { it.isSelected = isChecked }
                        adapter.notifyDataSetChanged()
                    }

                    1 -> scanAdapter?.let { adapter ->
                        adapter.items.forEach { it.isSelected = isChecked }
                        adapter.notifyDataSetChanged()
                    }

                    2 -> generatedAdapter?.let { adapter ->
                        adapter.items.forEach { it.isSelected = isChecked }
                        adapter.notifyDataSetChanged()
                    }

                    3 -> favoriteAdapter?.let { adapter ->
                        adapter.items.forEach { it.isSelected = isChecked }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Writes the selection count label. Without a binding nothing happens.
     */
    fun setSelectionText(selectionTxt: String) {
        binding?.selectionToolbar?.tvSelectionCount?.text = selectionTxt
    }

    /**
     * Exports the current page's adapter entries, headers included, through exportHistory; the
     * ArrayList copy gives the exporter its own list. Below Android R the work runs inside the
     * callback given to c_2.d with storagePermissions, and from R on it runs at once. The options
     * sheet is dismissed in both paths. Nothing is exported on an unknown page or without a
     * context.
     */
    fun exportList(exportAll: Boolean, asPdf: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            com.facebook.appevents.c_2.d(mContext, storagePermissions, null) {
                val items: List<Any?>? = when (binding?.viewPager?.currentItem) {
                    0 -> allAdapter?.items
                    1 -> scanAdapter?.items
                    2 -> generatedAdapter?.items
                    3 -> favoriteAdapter?.items
                    else -> null
                }
                if (items != null) {
                    mContext?.let { exportHistory(it, asPdf, exportAll, ArrayList(items)) }
                }
                dismissMoreOptionsDialog()
            }
        } else {
            val items: List<Any?>? = when (binding?.viewPager?.currentItem) {
                0 -> allAdapter?.items
                1 -> scanAdapter?.items
                2 -> generatedAdapter?.items
                3 -> favoriteAdapter?.items
                else -> null
            }
            if (items != null) {
                mContext?.let { exportHistory(it, asPdf, exportAll, ArrayList(items)) }
            }
            dismissMoreOptionsDialog()
        }
    }

    /**
     * Applies one category to the current page. Page 0 merges scans whose scannedType is in
     * scanTypes with created rows whose scannedType is in genTypes, converted as buildAllItems
     * does. Pages 1 and 2 delegate, and page 3 filters collectFavorites. genTypes lists both a
     * translated string and an English label, and a created row passes if it equals either.
     */
    private fun filterByTypes(scanTypes: List<String>, genTypes: List<String>) {
        when (binding?.viewPager?.currentItem) {
            0 -> {
                // With filterMode 1, page 0 shows only the merged favourites.
                if (HistoryState.filterMode == 1) {
                    val favs = collectFavorites()
                    allAdapter?.submitItems(buildDisplayItems(favs))
                } else {
                    val combinedItems = ArrayList<ScanDataEntity?>()
                    for (scanItem in scanItems) {
                        // Read as (non-null and header) or type missing. Headers are skipped, and
                        // so are nulls, because contains(null) is false for these lists.
                        if (scanItem != null && scanItem.isHeader || !scanTypes.contains(scanItem?.scannedType)) {
                            continue
                        }
                        combinedItems.add(scanItem)
                    }

                    // Convert matching generated items to ScanDataEntity format
                    for (filteredGenItem in generatedItems) {
                        if (filteredGenItem != null && genTypes.contains(filteredGenItem.scannedType)) {
                            // time holds epoch milliseconds as text. A non-numeric value makes
                            // toLong throw, and the raw text is kept; for example, "abc" stays
                            // "abc".
                            val timeMs: String = try {
                                SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH)
                                    .format(Date(filteredGenItem.time.toLong()))
                            } catch (e: Exception) {
                                filteredGenItem.time
                            }

                            val genItem = ScanDataEntity()
                            genItem.uid = filteredGenItem.uid
                            genItem.scannedCode = filteredGenItem.scannedCode
                            genItem.scannedType = filteredGenItem.scannedType
                            genItem.scannedImg = filteredGenItem.generateImgPath
                            genItem.time = timeMs
                            genItem.date = try {
                                SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                                    .format(Date(filteredGenItem.time.toLong()))
                            } catch (e: Exception) {
                                filteredGenItem.sqlDate
                            }
                            genItem.result = null
                            genItem.sqlDate = filteredGenItem.sqlDate
                            genItem.genNote = filteredGenItem.genNote
                            genItem.isFav = filteredGenItem.isFav
                            genItem.lat = filteredGenItem.lat
                            genItem.lng = filteredGenItem.lng
                            // The marker lets deleteItem find the created row again by uid.
                            genItem.searchTxt = "GENERATED_ITEM_MARKER_${filteredGenItem.uid}"
                            combinedItems.add(genItem)
                        }
                    }

                    // Newest sqlDate first, by text comparison. A null sqlDate counts as the
                    // smallest value and sinks to the end.
                    val sortedItems = combinedItems.sortedWith(Comparator { first, second ->
                        compareValues(second?.sqlDate, first?.sqlDate)
                    }).toCollection(ArrayList())

                    allAdapter?.submitItems(buildDisplayItems(sortedItems))
                }
            }

            1 -> {
                filterScanItems(scanTypes)
            }

            2 -> {
                filterGenerated(genTypes)
            }

            3 -> {
                // Favorites combine scans and generated items
                val allFavorites = collectFavorites()
                val filteredFavorites = ArrayList<ScanDataEntity?>()
                for (item in allFavorites) {
                    item ?: continue
                    // A favourite passes on an exact scan type, or when its scannedType contains
                    // any label ignoring case. Example: a stored type "WEBSITE" matches the label
                    // "Website".
                    val matches = scanTypes.contains(item.scannedType) || genTypes.any { genType ->
                        item.scannedType.contains(genType, ignoreCase = true)
                    }
                    if (matches) {
                        filteredFavorites.add(item)
                    }
                }
                favoriteAdapter?.submitItems(buildDisplayItems(filteredFavorites))
                updateEmptyState(filteredFavorites)
            }
        }
    }

    /**
     * Leaves selection mode everywhere: the global flag, the select-all box and the toolbar. Then
     * each adapter with selection enabled gets every item unmarked and setSelectionMode(false).
     * Adapters without selection enabled are left as they are.
     */
    fun clearSelection() {
        HistoryState.isSelectionMode = false
        binding?.selectionToolbar?.cbSelectAll?.isChecked = false
        hideSelectionToolbar()

        val allAdapter = this.allAdapter
        if (allAdapter != null && allAdapter.selectionEnabled) {
            for (item in allAdapter.items) {
                item.isSelected = false
            }
            allAdapter.setSelectionMode(false)
        }
        val scanAdapter = this.scanAdapter
        if (scanAdapter != null && scanAdapter.selectionEnabled) {
            for (item in scanAdapter.items) {
                item.isSelected = false
            }
            scanAdapter.setSelectionMode(false)
        }
        val generatedAdapter = this.generatedAdapter
        if (generatedAdapter != null && generatedAdapter.selectionEnabled) {
            for (item in generatedAdapter.items) {
                item.isSelected = false
            }
            generatedAdapter.setSelectionMode(false)
        }
        val favoriteAdapter = this.favoriteAdapter
        if (favoriteAdapter != null && favoriteAdapter.selectionEnabled) {
            for (item in favoriteAdapter.items) {
                item.isSelected = false
            }
            favoriteAdapter.setSelectionMode(false)
        }
    }

    /**
     * Removes one row from the adapters, the database and generatedItems, then re-checks the empty
     * views of each affected page. A ScanDataEntity with the marker stands for a created row and
     * deletes that row; any other ScanDataEntity deletes a scan. A GenerateDataEntity is removed
     * from page 2 and matched on pages 0 and 3 through copies built here. scanItems changes only
     * on observeScanData's next emission.
     */
    fun deleteItem(item: Any?) {
        if (item is ScanDataEntity) {
            val searchTxt = item.searchTxt
            // Generated entries shown among scans carry this marker followed by their uid
            if (searchTxt != null && searchTxt.startsWith("GENERATED_ITEM_MARKER_")) {
                // Example: "GENERATED_ITEM_MARKER_42" yields "42" and uid 42. A non-numeric tail
                // gives null, and nothing is deleted.
                val idString = item.searchTxt.substring("GENERATED_ITEM_MARKER_".length)
                val id = idString.toIntOrNull()
                if (id != null) {
                    // The original object is taken from generatedItems because page 2 holds that
                    // object, not the converted copy shown on page 0.
                    val originalGenItem = generatedItems.firstOrNull { it?.uid == id }
                    if (originalGenItem != null) {
                        generatedAdapter?.let {
                            it.items.remove(originalGenItem)
                            it.notifyDataSetChanged()
                        }
                        ScanDatabase.getInstance(mContext)?.getScanDao()?.deleteGenerateByUid(id)
                        generatedItems.remove(originalGenItem)
                        val generated = generatedAdapter
                        // Entries with isSaved are headers, so only real rows count. Example: in
                        // [header, row], removing the row leaves a count of 0, and the empty view
                        // shows.
                        if (generated != null && generated.items.count { !it.isSaved } == 0) {
                            binding?.generatedRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                            binding?.generatedRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                        } else {
                            binding?.generatedRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                            binding?.generatedRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                        }
                    } else {
                        Log.e("DeleteDebug", "Could not find original GenerateDataEntity with UID: $id")
                    }
                }
            } else {
                // Removed from page 1 by equality. Page 0 is handled after both branches.
                scanAdapter?.let {
                    it.items.remove(item)
                    it.notifyDataSetChanged()
                }
                ScanDatabase.getInstance(mContext)?.getScanDao()?.deleteScanByUid(item.uid)
                Log.d("DeleteDebug", "Deleted ScanDataEntity from database with UID: ${item.uid}")
                val scans = scanAdapter
                if (scans != null && scans.items.count { !it.isHeader } == 0) {
                    binding?.scansRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.scansRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                }
            }

            // Runs for both ScanDataEntity cases, using the object that was passed in.
            allAdapter?.let {
                it.items.remove(item)
                it.notifyDataSetChanged()
            }
            val all = allAdapter
            if (all != null && all.items.count { !it.isHeader } == 0) {
                binding?.allRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                binding?.allRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
            } else {
                binding?.allRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                binding?.allRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
            }

            // Only favourites need the page 3 update. The empty check there uses the favourites
            // adapter's own itemsCount.
            if (item.isFav == 1) {
                favoriteAdapter?.let {
                    it.items.remove(item)
                    it.notifyDataSetChanged()
                }
                if (favoriteAdapter?.itemsCount() == 0) {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                }
            }
        } else if (item is GenerateDataEntity) {
            generatedAdapter?.let {
                it.items.remove(item)
                it.notifyDataSetChanged()
            }
            ScanDatabase.getInstance(mContext)?.getScanDao()?.deleteGenerateByUid(item.uid)
            generatedItems.remove(item)
            val generated = generatedAdapter
            if (generated != null && generated.items.count { !it.isSaved } == 0) {
                binding?.generatedRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                binding?.generatedRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
            } else {
                binding?.generatedRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                binding?.generatedRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
            }

            // A fresh copy, so it leaves page 0 only if ScanDataEntity's equals treats it as equal
            // to the entry shown there, which buildAllItems built separately.
            val convertedItem = ScanDataEntity(
                item.scannedCode, item.scannedType, item.generateImgPath, item.time, item.sqlDate,
                null, item.sqlDate, item.genNote, item.isFav, item.lat, item.lng
            )
            convertedItem.uid = item.uid
            allAdapter?.let {
                it.items.remove(convertedItem)
                it.notifyDataSetChanged()
            }
            val all = allAdapter
            if (all != null && all.items.count { !it.isHeader } == 0) {
                binding?.allRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                binding?.allRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
            } else {
                binding?.allRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                binding?.allRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
            }

            if (item.isFav == 1) {
                Log.d("DeleteDebug", "Removing favorite GenerateDataEntity from favorites adapter")
                // Built in the shape collectFavorites gives created favourites, marker included,
                // so that equals may match the page 3 entry.
                val favoriteItem = ScanDataEntity()
                favoriteItem.uid = item.uid
                favoriteItem.scannedCode = item.scannedCode
                favoriteItem.scannedType = item.scannedType
                favoriteItem.scannedImg = item.generateImgPath
                favoriteItem.time = item.time
                favoriteItem.date = item.sqlDate
                favoriteItem.result = null
                favoriteItem.sqlDate = item.sqlDate
                favoriteItem.genNote = item.genNote
                favoriteItem.isFav = item.isFav
                favoriteItem.lat = item.lat
                favoriteItem.lng = item.lng
                favoriteItem.searchTxt = "GENERATED_ITEM_MARKER_${item.uid}"
                favoriteAdapter?.let {
                    it.items.remove(favoriteItem)
                    it.notifyDataSetChanged()
                }
                if (favoriteAdapter?.itemsCount() == 0) {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                }
            }
        } else if (item is ScanDataEntity) {
            if (item.isFav == 1) {
                favoriteAdapter?.let {
                    it.items.remove(item)
                    it.notifyDataSetChanged()
                }
                if (favoriteAdapter?.itemsCount() == 0) {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                }
            }
        }
    }

    /**
     * Applies HistoryState.filterMode. Mode 0 re-observes both DAO lists to restore everything,
     * and 1 shows favourites on every page. Modes 2 to 10 each pick one type, and 11 picks product
     * and barcode formats. Modes 12 to 22 handle pages 0, 1 and 3 only, so on page 2 they leave
     * the list untouched. refreshList ends with this call, so every tab switch re-applies the
     * filter.
     */
    fun filterByCategory() {
        val filterMode = HistoryState.filterMode
        when (filterMode) {
            0 -> {
                observeGenerated()
                observeScanData()
            }

            1 -> {
                if (filterMode == 1) {
                    val scanAdapter = this.scanAdapter
                    if (scanAdapter != null) {
                        val filteredScanList = ArrayList<ScanDataEntity?>()
                        for (item in scanItems) {
                            if (item != null && item.isFav == 1) {
                                filteredScanList.add(item)
                            }
                        }
                        scanAdapter.submitItems(buildDisplayItems(filteredScanList))
                    }
                    val generatedAdapter = this.generatedAdapter
                    if (generatedAdapter != null) {
                        val filteredGeneratedItems = ArrayList<GenerateDataEntity?>()
                        for (item in generatedItems) {
                            if (item != null && item.isFav == 1) {
                                filteredGeneratedItems.add(item)
                            }
                        }
                        generatedAdapter.submitItems(buildGeneratedItems(filteredGeneratedItems))
                    }

                    // Pages 0 and 3 both show the merged favourites, created rows included.
                    val allFavorites = collectFavorites()
                    favoriteAdapter?.submitItems(buildDisplayItems(allFavorites))
                    updateEmptyState(allFavorites)
                    allAdapter?.submitItems(buildDisplayItems(allFavorites))
                }
            }

            // Scans are matched on uppercase type names, and created rows on a translated string
            // plus an English label.
            2 -> filterByTypes(listOf("URI"), listOf(getString(R.string.website), "Website"))

            3 -> filterByTypes(listOf("TEXT"), listOf(getString(R.string.txt), "Text"))

            4 -> filterByTypes(
                listOf("ADDRESSBOOK"), listOf(getString(R.string.contact), "Contact", "ADDRESSBOOK")
            )

            5 -> filterByTypes(listOf("EMAIL_ADDRESS"), listOf(getString(R.string.email), "Email"))

            6 -> filterByTypes(listOf("SMS"), listOf(getString(R.string.sms_tab), "SMS"))

            7 -> filterByTypes(listOf("TEL"), listOf(getString(R.string.call), "Phone"))

            8 -> filterByTypes(listOf("WIFI"), listOf(getString(R.string.wifi_tab), "Wi-Fi"))

            9 -> filterByTypes(listOf("CALENDAR"), listOf(getString(R.string.calendar_tab), "Event"))

            10 -> filterByTypes(listOf("GEO"), listOf(getString(R.string.locationzz), "Geo Location"))

            11 -> {
                // Scans are tested on the barcode format read from their stored result JSON, not
                // on scannedType.
                val productTypes = listOf(
                    "PRODUCT", "ISBN", "EAN_8", "EAN_13",
                    "UPC_E", "UPC_A", "ITF", "CODABAR", "CODE_39",
                    "CODE_93", "CODE_128", "DATA_MATRIX", "AZTEC", "PDF_417"
                )
                val genTypes = listOf(
                    "Product",
                    getString(R.string.isbn), "ISBN",
                    "EAN 8", "EAN 13", "UPC E", "UPC A",
                    "ITF", "Codabar", "Code 39", "Code 93",
                    "Code 128", "Data Matrix", getString(R.string.pdf417),
                    "Aztec", "PDF 417"
                )
                when (binding?.viewPager?.currentItem) {
                    0 -> {
                        val combinedItems = ArrayList<ScanDataEntity?>()
                        for (scanItem in scanItems) {
                            if (scanItem != null && scanItem.isHeader || scanItem == null) continue

                            val gson = GsonBuilder().serializeNulls().create()
                            try {
                                // Example: a result whose barcodeFormat is EAN_13 is kept, while
                                // QR_CODE is dropped. A null or unparsable result throws, and the
                                // scan is skipped.
                                if (productTypes.contains(gson.fromJson(scanItem.result, Result::class.java).barcodeFormat.name)) {
                                    combinedItems.add(scanItem)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        // Convert matching generated items to ScanDataEntity format
                        for (filteredGenItem in generatedItems) {
                            if (filteredGenItem != null && genTypes.contains(filteredGenItem.scannedType)) {
                                val timeMs: String = try {
                                    SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH)
                                        .format(Date(filteredGenItem.time.toLong()))
                                } catch (e: Exception) {
                                    filteredGenItem.time
                                }

                                val genItem = ScanDataEntity()
                                genItem.uid = filteredGenItem.uid
                                genItem.scannedCode = filteredGenItem.scannedCode
                                genItem.scannedType = filteredGenItem.scannedType
                                genItem.scannedImg = filteredGenItem.generateImgPath
                                genItem.time = timeMs
                                genItem.date = try {
                                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                                        .format(Date(filteredGenItem.time.toLong()))
                                } catch (e: Exception) {
                                    filteredGenItem.sqlDate
                                }
                                genItem.result = null
                                genItem.sqlDate = filteredGenItem.sqlDate
                                genItem.genNote = filteredGenItem.genNote
                                genItem.isFav = filteredGenItem.isFav
                                genItem.lat = filteredGenItem.lat
                                genItem.lng = filteredGenItem.lng
                                genItem.searchTxt = "GENERATED_ITEM_MARKER_${filteredGenItem.uid}"
                                combinedItems.add(genItem)
                            }
                        }

                        val sortedItems = combinedItems.sortedWith(Comparator { first, second ->
                            compareValues(second?.sqlDate, first?.sqlDate)
                        }).toCollection(ArrayList())

                        allAdapter?.submitItems(buildDisplayItems(sortedItems))
                    }

                    1 -> {
                        val filteredScanList = ArrayList<ScanDataEntity?>()
                        val unfilteredScanList = ArrayList<ScanDataEntity?>()
                        // A null or failed parse gives a null name, which these lists never
                        // contain, so the scan is skipped.
                        for (item in scanItems) {
                            if (item != null && item.isHeader || !productTypes.contains(
                                    runCatching {
                                        GsonBuilder().serializeNulls().create()
                                            .fromJson(item?.result, Result::class.java).barcodeFormat.name
                                    }.getOrNull()
                                )
                            ) continue
                            filteredScanList.add(item)
                        }

                        for (item in scanItems) {
                            if (item != null && item.isHeader || !productTypes.contains(
                                    runCatching {
                                        GsonBuilder().serializeNulls().create()
                                            .fromJson(item?.result, Result::class.java).barcodeFormat.name
                                    }.getOrNull()
                                )
                            ) continue
                            unfilteredScanList.add(item)
                        }
                        allAdapter?.submitItems(buildDisplayItems(unfilteredScanList))
                        scanAdapter?.submitItems(buildDisplayItems(filteredScanList))
                    }

                    2 -> {
                        filterGenerated(genTypes)
                    }

                    3 -> {
                        val allFavorites = collectFavorites()
                        val filteredFavorites = ArrayList<ScanDataEntity?>()
                        for (item in allFavorites) {
                            item ?: continue
                            // Created favourites carry a result JSON from collectFavorites, so the
                            // format test works for them too. The contains check stops a row that
                            // already passed the label test from being added twice.
                            if (genTypes.any { genType -> item.scannedType.contains(genType, ignoreCase = true) }) {
                                filteredFavorites.add(item)
                            }
                            try {
                                if (productTypes.contains(
                                        GsonBuilder().serializeNulls().create()
                                            .fromJson(item.result, Result::class.java).barcodeFormat.name
                                    ) && !filteredFavorites.contains(item)
                                ) {
                                    filteredFavorites.add(item)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        favoriteAdapter?.submitItems(buildDisplayItems(filteredFavorites))
                        updateEmptyState(filteredFavorites)
                    }
                }
            }

            12 -> when (binding?.viewPager?.currentItem) {
                // For modes 12 to 22, page 1 also narrows the created list on page 2's adapter.
                0 -> filterByTypes(listOf("My QR"), listOf(getString(R.string.myQR), "My QR", "Address Book"))

                1 -> {
                    filterScanItems(listOf("My QR"))
                    filterGenerated(listOf(getString(R.string.myQR), "My QR", "Address Book"))
                }

                3 -> filterByTypes(listOf("My QR"), listOf(getString(R.string.myQR), "My QR", "Address Book"))
            }

            13 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("APPS"), listOf(getString(R.string.apps), "Apps"))

                1 -> {
                    filterScanItems(listOf("APPS"))
                    filterGenerated(listOf(getString(R.string.apps), "Apps"))
                }

                3 -> filterByTypes(listOf("APPS"), listOf(getString(R.string.apps), "Apps"))
            }

            14 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.twitter)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.twitter)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.twitter)))
            }

            15 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.whatsApp)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.whatsApp)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.whatsApp)))
            }

            16 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.facebook)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.facebook)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.facebook)))
            }

            17 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.instagram)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.instagram)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.instagram)))
            }

            18 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.youtube)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.youtube)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.youtube)))
            }

            19 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.tiktok)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.tiktok)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.tiktok)))
            }

            20 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.telegram)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.telegram)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.telegram)))
            }

            21 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.spotify)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.spotify)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.spotify)))
            }

            22 -> when (binding?.viewPager?.currentItem) {
                0 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.snpchat)))

                1 -> {
                    filterScanItems(listOf("SOCIAL"))
                    filterGenerated(listOf(getString(R.string.snpchat)))
                }

                3 -> filterByTypes(listOf("SOCIAL"), listOf(getString(R.string.snpchat)))
            }

            else -> {}
        }
    }

    // Extract all favorite items from both scan & generated lists
    fun collectFavorites(): ArrayList<ScanDataEntity?> {
        // Returns scans with isFav 1 plus created favourites converted to ScanDataEntity, newest
        // first by the time text. Each created row gets a formatted time and date, a JSON result
        // built from a ZXing Result, and the marker, which deleteItem uses to trace it.
        val favorites = ArrayList<ScanDataEntity?>()

        for (i in scanItems) {
            if (i != null && i.isFav == 1) {
                favorites.add(i)
            }
        }

        for (i in generatedItems) {
            if (i != null && i.isFav == 1) {
                // Same fallback as elsewhere: a non-numeric time keeps its raw text.
                val timeMs: String = try {
                    SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH).format(Date(i.time.toLong()))
                } catch (e: Exception) {
                    i.time
                }
                val dateStr: String = try {
                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date(i.time.toLong()))
                } catch (e: Exception) {
                    i.sqlDate
                }
                // Maps the stored type to a ZXing format. Any other type, such as "Website",
                // becomes QR_CODE.
                val format = when (i.scannedType) {
                    "PDF417" -> BarcodeFormat.PDF_417
                    "DATA_MATRIX" -> BarcodeFormat.DATA_MATRIX
                    "CODE_128" -> BarcodeFormat.CODE_128
                    "ITF" -> BarcodeFormat.ITF
                    "AZTEC" -> BarcodeFormat.AZTEC
                    "EAN_8" -> BarcodeFormat.EAN_8
                    "UPC_A" -> BarcodeFormat.UPC_A
                    "UPC_E" -> BarcodeFormat.UPC_E
                    "CODEBAR" -> BarcodeFormat.CODABAR
                    "CODE_39" -> BarcodeFormat.CODE_39
                    "CODE_93" -> BarcodeFormat.CODE_93
                    "EAN_13" -> BarcodeFormat.EAN_13
                    else -> BarcodeFormat.QR_CODE
                }
                val barcode: String = when (i.scannedType) {
                    "URL" -> {
                        if (!i.scannedCode.startsWith("http://") && !i.scannedCode.startsWith("https://") && !i.scannedCode.startsWith(
                                "ftp://"
                            ) && i.scannedCode.contains(".")
                        ) "https://" + i.scannedCode else i.scannedCode
                    }

                    "EMAIL_ADDRESS" -> {
                        if (!i.scannedCode.startsWith("mailto:") && i.scannedCode.contains("@")) "mailto:" + i.scannedCode
                        else i.scannedCode
                    }

                    "WIFI" -> {
                        if (!i.scannedCode.startsWith("WIFI:")) "WIFI:S:" + i.scannedCode + ";;" else i.scannedCode
                    }

                    else -> i.scannedCode
                }
                // No raw bytes or points are given. ZXing stamps the creation time, which
                // buildDisplayItems uses as a tie-breaker.
                val res = Result(barcode, null, null, format)
                val jsonObj = Gson().toJson(res)

                val item = ScanDataEntity()
                item.uid = i.uid
                item.scannedCode = i.scannedCode
                item.scannedType = i.scannedType
                item.scannedImg = i.generateImgPath
                item.time = timeMs
                item.date = dateStr
                item.result = jsonObj
                item.sqlDate = i.sqlDate
                item.genNote = i.genNote
                item.isFav = i.isFav
                item.lat = i.lat
                item.lng = i.lng
                item.searchTxt = "GENERATED_ITEM_MARKER_${i.uid}"
                favorites.add(item)
            }
        }

        // Sorted on the time text, so the order goes character by character from the day digits
        // on. The display passes re-sort by sqlDate.
        favorites.sortByDescending { it?.time }

        return favorites
    }

    /**
     * Starts or restarts observing the scan table. Each emission copies the rows into scanItems,
     * rebuilds page 1 and the merged page 0, and refreshes the adapters' originals and the ad
     * frame. The previous LiveData's observers are removed first, so only one callback stays
     * active.
     */
    fun observeScanData() {
        val db = database
        if (db != null) {
            // viewLifecycleOwner throws before the view exists, so this must run after
            // onCreateView. The observers end with the view.
            scanLiveData?.removeObservers(viewLifecycleOwner)
            db.getScanDao().observeScanData().also { scanLiveData = it }.observe(viewLifecycleOwner) { scans ->
                scanItems = ArrayList(scans)
                scanAdapter?.submitItems(buildDisplayItems(scanItems))
                allItems = buildAllItems()
                allAdapter?.submitItems(buildDisplayItems(allItems))
                updateAdapters()
                updateAdBanner()
                // Unfiltered, the loaded lists close the progress the setup showed
                if (HistoryState.filterMode == 0) Handler().postDelayed(HistoryActionRunnable(this, 1), 100L)
            }
        }
    }

    /**
     * Merges the non-header scans with every non-null created row converted to ScanDataEntity,
     * then sorts by sqlDate, newest first. Null scan entries are kept and null created rows are
     * dropped. Only this conversion copies qrStyle.
     */
    fun buildAllItems(): ArrayList<ScanDataEntity?> {
        val mixed = ArrayList<ScanDataEntity?>()
        for (item in scanItems) {
            if (item != null && item.isHeader) continue
            mixed.add(item)
        }

        for (g in generatedItems) {
            if (g != null) {
                val timeMs: String = try {
                    SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH).format(Date(g.time.toLong()))
                } catch (e: Exception) {
                    g.time
                }
                val displayItem = ScanDataEntity()
                displayItem.uid = g.uid
                displayItem.scannedCode = g.scannedCode
                displayItem.scannedType = g.scannedType
                displayItem.scannedImg = g.generateImgPath
                displayItem.time = timeMs
                displayItem.date = try {
                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date(g.time.toLong()))
                } catch (e: Exception) {
                    g.sqlDate
                }
                displayItem.result = null
                displayItem.sqlDate = g.sqlDate
                displayItem.genNote = g.genNote
                displayItem.isFav = g.isFav
                displayItem.lat = g.lat
                displayItem.lng = g.lng
                displayItem.qrStyle = g.qrStyle
                displayItem.searchTxt = "GENERATED_ITEM_MARKER_${g.uid}"
                mixed.add(displayItem)
            }
        }
        return mixed.sortedWith(Comparator { first, second ->
            compareValues(second?.sqlDate, first?.sqlDate)
        }).toCollection(ArrayList())
    }

    /**
     * Exact match on scannedType; null entries drop out.
     */
    private fun filterGenerated(selectedTypes: List<String>) {
        val filteredList = ArrayList<GenerateDataEntity?>()
        for (item in generatedItems) {
            if (selectedTypes.contains(item?.scannedType)) {
                filteredList.add(item)
            }
        }

        generatedAdapter?.submitItems(buildGeneratedItems(filteredList))
    }

    /**
     * Sorts created rows by sqlDate, newest first, and inserts a header before each new sqlDate.
     * Example: A and B on date d1 and C on d2 give [H(A), A, B, H(C), C]. Each header is a copy of
     * its group's first row with isSaved true. It also toggles page 2's empty view.
     */
    fun buildGeneratedItems(filteredList: List<GenerateDataEntity?>): ArrayList<GenerateDataEntity?> {
        toggleEmptyState(binding?.generatedRecyclerView, filteredList)
        // Headers take this fragment's latitude and longitude, not the row's.
        val latitude = latitude
        val longitude = longitude

        val sortedItems = filteredList.sortedByDescending { it?.sqlDate }.toCollection(ArrayList())

        // Insert a header entry before each new date group
        val groupedItems = ArrayList<GenerateDataEntity?>()
        var lastDate: String? = ""
        for (item in sortedItems) {
            if (item != null) {
                // Clears the flag on the real row in place, so a row left flagged by an earlier
                // pass becomes a normal row again.
                item.isSaved = false
                val sqlDate = item.sqlDate
                if (!TextUtils.equals(lastDate, sqlDate)) {
                    val header = GenerateDataEntity(
                        item.scannedCode, item.scannedType, item.generateImgPath, item.time, item.sqlDate,
                        item.genNote, item.isFav, item.qrStyle, latitude, longitude
                    )
                    header.isSaved = true
                    groupedItems.add(header)
                    lastDate = sqlDate
                }
                groupedItems.add(item)
            }
        }

        // A header is dropped when one with the same time text is already in the list.
        val finalList = ArrayList<GenerateDataEntity?>()
        for (item in groupedItems) {
            if (item != null && item.isSaved) {
                if (!containsValue(item.time, finalList)) {
                    finalList.add(item)
                }
                continue
            }
            finalList.add(item)
        }
        return finalList
    }

    /**
     * Sorts by sqlDate, newest first, breaking ties with the timestamp in each result JSON. It
     * then inserts a header before each new sqlDate and drops headers whose date already has one.
     * Example: two rows on one sqlDate with timestamps 200 and 100 come out as header, 200, 100.
     * It also toggles the empty views of pages 0 and 1 from this list, whichever adapter receives
     * it.
     */
    fun buildDisplayItems(filteredList: List<ScanDataEntity?>): ArrayList<ScanDataEntity?> {
        toggleEmptyState(binding?.allRecyclerView, filteredList)
        toggleEmptyState(binding?.scansRecyclerView, filteredList)
        val gson = GsonBuilder().serializeNulls().create()
        val sortedItems = filteredList.sortedWith(Comparator { first, second ->
            val byDate = compareValues(second?.sqlDate, first?.sqlDate)
            if (byDate != 0) {
                byDate
            } else {
                // A missing or unparsable result gives null, which sorts after any timestamp.
                compareValues(
                    runCatching { gson.fromJson(second?.result, Result::class.java)?.timestamp }.getOrNull(),
                    runCatching { gson.fromJson(first?.result, Result::class.java)?.timestamp }.getOrNull()
                )
            }
        }).toCollection(ArrayList())

        // Insert a header entry before each new date group
        val groupedItems = ArrayList<ScanDataEntity?>()
        var lastDate: String? = ""
        for (item in sortedItems) {
            if (item != null) {
                // Resets the flag on the row in place before grouping.
                item.isHeader = false
                val sqlDate = item.sqlDate
                if (!TextUtils.equals(lastDate, sqlDate)) {
                    // The header is a copy of its group's first row with isHeader set.
                    val header = ScanDataEntity(
                        item.scannedCode, item.scannedType, item.scannedImg, item.time, item.date,
                        item.result, item.sqlDate, item.genNote, item.isFav, item.lat, item.lng
                    )
                    header.isHeader = true
                    groupedItems.add(header)
                    lastDate = sqlDate
                }
                groupedItems.add(item)
            }
        }

        val finalList = ArrayList<ScanDataEntity?>()
        for (item in groupedItems) {
            if (item != null && item.isHeader) {
                if (!containsValue(item.date, finalList)) {
                    finalList.add(item)
                }
                continue
            }
            finalList.add(item)
        }
        return finalList
    }

    /**
     * Exact scannedType match; null entries drop out.
     */
    private fun filterScanItems(selectedTypes: List<String>) {
        val filteredList = ArrayList<ScanDataEntity?>()
        for (i in scanItems) {
            if (selectedTypes.contains(i?.scannedType)) {
                filteredList.add(i)
            }
        }

        scanAdapter?.submitItems(buildDisplayItems(filteredList))
    }

    /**
     * Follows the same pattern as observeScanData for the created table, without the delayed
     * HistoryActionRunnable post.
     */
    private fun observeGenerated() {
        val db = database
        if (db != null) {
            generatedLiveData?.removeObservers(viewLifecycleOwner)
            db.getScanDao().observeGenerateData().also { generatedLiveData = it }.observe(viewLifecycleOwner) { generated ->
                generatedItems = ArrayList(generated)
                generatedAdapter?.submitItems(buildGeneratedItems(generatedItems))
                allItems = buildAllItems()
                allAdapter?.submitItems(buildDisplayItems(allItems))
                updateAdapters()
                updateAdBanner()
            }
        }
    }

    /**
     * Handles two results. A picked CSV file is read into the database. Request code 110 carrying
     * isEdited true reloads everything, then runs dismiss, refresh and adapter updates in a
     * staggered order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == pickCsvRequestCode && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri != null) {
                // CsvReadCallback reads and stores the rows here and then hides progressLayout
                // on the main thread; a file that fails while being read lands in the catch.
                val inputStream = context?.contentResolver?.openInputStream(uri)
                if (inputStream != null) {
                    try {
                        // Progress shows before reading. On failure it is hidden and a toast
                        // appears.
                        binding?.let { AppUtils.showView(it.progressLayout) }
                        csvReader().open(inputStream) { CsvReadCallback(Ref.BooleanRef(), this@HistoryQrFragment)(this) }
                        // Clears any active filter so the imported rows appear.
                        resetFilterIfNeeded()
                    } catch (e: Exception) {
                        binding?.let { AppUtils.setViewGone(it.progressLayout) }
                        mContext?.let { AppUtils.showToast(it, getString(R.string.somethings_wrong)) }
                    }
                }
            } else {
                // A result with no URI gets the same toast.
                mContext?.let { AppUtils.showToast(it, getString(R.string.somethings_wrong)) }
            }
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra("isEdited", false) == true
        ) {
            refreshAllDataAfterEdit()
            // Posted at 300, 600 and 1000 ms: the sheet closes, then the list refreshes, then the
            // originals and the filter are reset. The two 1000 ms posts run in posting order on
            // the same looper.
            Handler().postDelayed({
                dismissMoreOptionsDialog()
            }, 300L)
            Handler().postDelayed({
                refreshList()
            }, 600L)
            Handler().postDelayed({
                updateAdapters()
            }, 1000L)
            Handler().postDelayed({
                resetFilterIfNeeded()
            }, 1000L)
        }
    }

    /**
     * Inserts one ScanDataEntity per CSV row on the IO dispatcher. The first line is skipped as
     * titles, each later line is split at every comma, and rows with fewer than two columns are
     * ignored. Example: "abc,TEXT,x" stores code abc with type TEXT, and the third column is
     * dropped. Progress is hidden on the main thread afterwards.
     */
    private fun readAllCSV(inputStream: InputStream) {
        var isHeaderLine = true
        CoroutineScope(Dispatchers.IO).launch {
            val scanDao = ScanDatabase.getInstance(mContext)?.getScanDao()
            inputStream.bufferedReader().useLines { lines ->
                lines.forEach { line ->
                    if (isHeaderLine) {
                        // The first row holds the column titles
                        isHeaderLine = false
                    } else {
                        val columns = line.split(",")
                        if (columns.size >= 2) {
                            val entity = ScanDataEntity()
                            entity.scannedCode = columns[0]
                            entity.scannedType = columns[1]
                            scanDao?.insertScanData(entity)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                binding?.let { AppUtils.setViewGone(it.progressLayout) }
            }
        }
    }

    /**
     * Re-observes both tables on the main thread, and is skipped once the fragment is no longer
     * added.
     */
    private fun refreshAllDataAfterEdit() {
        CoroutineScope(Dispatchers.Main).launch {
            if (!isAdded) return@launch
            observeGenerated()
            observeScanData()
        }
    }

    /**
     * The view model comes from the activity, so its ad timing fields outlive this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        val inflatedBinding = FragmentHistoryQrBinding.inflate(inflater, container, false)
        binding = inflatedBinding

        return inflatedBinding.root
    }

    /**
     * Cancels any delayed task still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        autoRefreshTask?.cancel()
        adRefreshTask?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Stores how long the screen was visible, since onResume put the current time into
        // lastAdShownTime. Example: 5000 ms on screen stores 5000, which meets onResume's 3000 ms
        // threshold next time.
        sharedViewModel.lastBackPressTime =
            System.currentTimeMillis() - sharedViewModel.lastAdShownTime
        binding?.let { com.facebook.appevents.e_2.u(it.editField) }

        // Clears the resume markers, position -1, while the screen is away.
        ResumeState.isResumed = false
        ResumeState.resumePosition = -1

        autoRefreshTask?.cancel()
        adRefreshTask?.cancel()
    }

    /**
     * Records the resume time and shows the host's menu icon, routed to the export popup. A native
     * ad loads on first show or after at least 3000 ms on screen. Right-to-left layouts get the
     * pager and lists mirrored, and the one-time setup tasks are scheduled.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.lastAdShownTime = System.currentTimeMillis()
        (activity as? MainActivity)?.binding?.let { AppUtils.showView(it.ivMenu) }
        (activity as? MainActivity)?.binding?.ivMenu?.setOnClickListener { menuView ->
            showExportPopup(requireContext(), menuView)
        }
        if (sharedViewModel.showSplash || sharedViewModel.lastBackPressTime >= 3000L) {
            loadNativeAd()
        }

        val rootView = mView
        if (rootView != null) {
            // Applies only to layouts that are not left-to-right. The pager and each list are all
            // turned 180 degrees about Y.
            if (ViewCompat.getLayoutDirection(rootView) != ViewCompat.LAYOUT_DIRECTION_LTR) {
                binding?.viewPager?.rotationY = 180f
                binding?.allRecyclerView?.rotationY = 180f
                binding?.scansRecyclerView?.rotationY = 180f
                binding?.generatedRecyclerView?.rotationY = 180f
                binding?.favoritesRecyclerView?.rotationY = 180f
            }
        }

        // While initialized stays false, every resume schedules both tasks again.
        if (!initialized) {
            // The screen's one-time setup (created and favourites lists, search box, filter icon)
            autoRefreshTask = DelayedTask({ HistoryActionRunnable(this, 7).run() }, adDelayMillis)
            // Re-checks the ad frame once the delay passes, provided the fragment is still added.
            adRefreshTask = DelayedTask({
                if (isAdded) {
                    updateAdBanner()
                }
            }, adDelayMillis)
        }
    }

    /**
     * Runs the one-time wiring while initialized is false: page titles, tab link, page listener,
     * the CSV shortcut on the empty scans view, adapters for pages 0 and 1 with their row
     * listeners, and the created-list observer. The scan observer is not started here;
     * filterByCategory mode 0, resetFilterIfNeeded or an edit result starts it. The refresh event
     * is observed on every call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        database = ScanDatabase.getInstance(mContext)
        if (!initialized) {
            binding?.let { currentBinding ->
                val tab = currentBinding.tabLayout
                val viewPager = currentBinding.viewPager
                pager = viewPager
                // Titles for pages 0 to 3; any other page gets an empty title.
                viewPager.pageTitleCallBack = { position ->
                    when (position) {
                        0 -> requireContext().getString(R.string.all)
                        1 -> requireContext().getString(R.string.scans)
                        2 -> requireContext().getString(R.string.generated)
                        3 -> requireContext().getString(R.string.favorites)
                        else -> ""
                    }
                }
                tab.setupWithViewPager(viewPager)
            }

            binding?.viewPager?.addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int, positionOffset: Float, positionOffsetPixels: Int
                    ) {
                    }

                    // On a page change, selection ends, the tab is logged, the list is rebuilt
                    // with the current filter and the ad frame is re-checked.
                    override fun onPageSelected(position: Int) {
                        if (HistoryState.isSelectionMode) clearSelection()
                        logTabEvent(position)
                        refreshList()
                        updateAdBanner()
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })

            // Tapping the empty scans view opens the CSV picker.
            binding?.scansRecyclerView?.emptyTextView?.let { emptyTextView ->
                emptyTextView.text = getString(R.string.ads_title)
                emptyTextView.isClickable = true
                emptyTextView.isFocusable = true
                emptyTextView.setOnClickListener { pickCsvFile() }
            }

            allAdapter = AllHistoryAdapter()
            scanAdapter = ScanHistoryAdapter()

            binding?.scansRecyclerView?.recyclerView?.adapter = scanAdapter
            binding?.allRecyclerView?.recyclerView?.adapter = allAdapter

            // A row tap opens the row menu with no anchor, so it appears at the bottom of the root
            // view.
            scanAdapter?.listener = { item -> showItemOptionsMenu(requireActivity(), item, null) }
            allAdapter?.listener = { item -> showItemOptionsMenu(requireActivity(), item, null) }
            // The rows report taps, favourites and long presses to these (1 scans, else all).
            scanAdapter?.selectionListener = HistoryListener(this, 1)
            allAdapter?.selectionListener = HistoryListener(this, 2)

            observeGenerated()
            // Submitting the empty list shows the empty views of pages 0 and 1 until data arrives.
            if (scanItems.isEmpty()) {
                scanAdapter?.submitItems(buildDisplayItems(scanItems))
            }

            binding?.editField?.setOnClickListener {
                if (HistoryState.isSelectionMode) clearSelection()
            }

            (activity as? MainActivity)?.binding?.ivMenu?.setOnClickListener { menuView ->
                showExportPopup(requireContext(), menuView)
            }

            // Swallow clicks while the import progress is shown
            binding?.progressLayout?.setOnClickListener { }
        }

        // Observed on every view creation. The view lifecycle owner drops the previous view's
        // observer.
        MainLiveData.refreshEvent.observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    /**
     * Sets page 3's empty view from the list just submitted.
     */
    fun updateEmptyState(filteredList: ArrayList<ScanDataEntity?>) {
        if (filteredList.isEmpty()) {
            binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
            binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
        } else {
            binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
            binding?.favoritesRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
        }
    }

    /**
     * Loads the history native ad into frameContainer only while the host's own pager is on page
     * 2. It also needs the ad flag on, remote config is_banner_ad_show false, and at least one
     * list with rows; otherwise the frame is hidden on that page. On other host pages nothing
     * changes. MainActivity.instance must be a MainActivity, or the cast throws.
     */
    fun loadNativeAd() {
        Log.d("here--", "1")
        Log.d("hereContext--", mContext.toString())
        val activity = MainActivity.instance as MainActivity
        Log.d("here--", "4")
        Log.d("herecurrentItem--", activity.binding?.viewPager?.currentItem.toString())
        val mainBinding = activity.binding
        if (mainBinding != null && mainBinding.viewPager.currentItem == 2) {
            Log.d("here--", "3")
            if (HistoryState.showNativeAd && !AppUtils.getRemoteConfigBoolean("is_banner_ad_show")
                && (allItems.isNotEmpty() || scanItems.isNotEmpty() || generatedItems.isNotEmpty())
            ) {
                val adsManager = AdsManagerX
                val adConfig = AdConfigManager.NATIVE_AD_HISTORY
                // Skip loading while a previously requested ad is still loading
                val canLoad = if (adsManager.getNativeAd(adConfig) != null) {
                    val nativeAd = adsManager.getNativeAd(adConfig)
                    nativeAd != null && !nativeAd.isAdLoading()
                } else {
                    true
                }
                // No cached ad, or one that has finished loading, allows a new request.
                if (canLoad) {
                    sharedViewModel.showSplash = false
                    // showSplash is cleared, so later loads depend only on the time threshold. The
                    // callback re-applies updateAdBanner's visibility rules.
                    adsManager.loadNativeAd(this, adConfig, binding?.frameContainer, { updateAdBanner() })
                    return
                }
            }
            binding?.let { AppUtils.setViewGone(it.frameContainer) }
            return
        }
        Log.d("here--", "2")
    }

    /**
     * Hides the toolbar and passes true back to isUserIntercept. Without a binding nothing
     * happens.
     */
    fun hideSelectionToolbar() {
        val toolbar = binding?.selectionToolbar
        if (toolbar != null) {
            AppUtils.setViewGone(toolbar.clSelectionToolbar)
            pager?.isUserIntercept(true)
        }
    }

    /**
     * Rebuilds the current page from the source lists and sets its empty views. filterByCategory
     * then applies the active filter on top, and updateAdapters refreshes the unfiltered copies.
     * With filter mode 0 this also re-observes both tables.
     */
    fun refreshList() {
        when (binding?.viewPager?.currentItem) {
            0 -> {
                val allItems = buildAllItems()
                allAdapter?.submitItems(buildDisplayItems(allItems))
                if (allItems.size == 0) {
                    binding?.allRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.scansRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                    binding?.let { AppUtils.setViewGone(it.emptyHintView) }
                }
            }

            1 -> {
                scanAdapter?.submitItems(buildDisplayItems(scanItems))
                if (scanItems.size == 0) {
                    binding?.scansRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.setViewGone(it) }
                } else {
                    binding?.scansRecyclerView?.emptyGroup?.let { AppUtils.setViewGone(it) }
                    binding?.scansRecyclerView?.recyclerView?.let { AppUtils.showView(it) }
                    binding?.let { AppUtils.setViewGone(it.emptyHintView) }
                }
            }

            2 -> {
                generatedAdapter?.submitItems(buildGeneratedItems(generatedItems))
                if (generatedItems.size == 0) {
                    binding?.generatedRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                } else {
                    binding?.let { AppUtils.setViewGone(it.emptyHintView) }
                }
            }

            3 -> {
                val favoriteItems = collectFavorites()
                favoriteAdapter?.submitItems(buildDisplayItems(favoriteItems))
                if (collectFavorites().size == 0) {
                    binding?.favoritesRecyclerView?.emptyGroup?.let { AppUtils.showView(it) }
                } else {
                    binding?.let { AppUtils.setViewGone(it.emptyHintView) }
                }
            }
        }
        filterByCategory()
        updateAdapters()
    }

    /**
     * id 0 exports with the third exportItem argument true and id 1 with it false; other ids do
     * nothing. Below Android R the export waits for the c_2.d callback given storagePermissions.
     */
    fun checkStoragePermissionAndRun(id: Int, item: Any?, isSelected: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val activity = requireActivity()
            com.facebook.appevents.c_2.d(activity, storagePermissions, null) {
                when (id) {
                    0 -> AppUtils.exportItem(requireActivity(), isSelected, true, item)
                    1 -> AppUtils.exportItem(requireActivity(), isSelected, false, item)
                }
            }
        } else if (id != 0) {
            if (id == 1) {
                AppUtils.exportItem(requireActivity(), isSelected, false, item)
            }
        } else {
            AppUtils.exportItem(requireActivity(), isSelected, true, item)
        }
    }

    /**
     * Opens a chooser for CSV files with the request code that onActivityResult checks.
     * isAppOpenAdShow gets false before leaving. If no picker can handle the intent, the exception
     * is printed rather than thrown.
     */
    fun pickCsvFile() {
        mContext?.logEvent("history_fragment_pick_csv_file")
        mContext?.isAppOpenAdShow(false)

        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/comma-separated-values"
            startActivityForResult(
                Intent.createChooser(intent, "Select CSV file"), pickCsvRequestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses only a sheet that is showing. The field keeps its reference, which
     * showMoreOptionsDialog drops before building a new sheet.
     */
    fun dismissMoreOptionsDialog() {
        val dialog = moreOptionsDialog
        if (dialog != null && dialog.isShowing) {
            moreOptionsDialog?.dismiss()
        }
    }

    companion object {
        /** A row's options menu, as the list listeners open it. */
        @JvmStatic
        fun showSortMenu(fragment: HistoryQrFragment, activity: FragmentActivity, item: Any?, view: View?) {
            fragment.showItemOptionsMenu(activity, item, view)
        }
    }

    /** Back while a scan result is open over the history tab: the result closes. */
    fun handleBack() {
        (activity as? MainActivity)?.removeResultFragment(false)
    }

    /**
     * Resets only an active filter: the mode goes back to 0 and both tables are re-observed.
     * updateAdapters runs at once with the current lists, before the new emissions arrive.
     */
    fun resetFilterIfNeeded() {
        if (HistoryState.filterMode != 0) {
            HistoryState.filterMode = 0
            observeGenerated()
            observeScanData()
            updateAdapters()
        }
    }

    /**
     * Stores the unfiltered lists, nulls removed, as each adapter's originalItems. The favourites
     * are recomputed on each call.
     */
    fun updateAdapters() {
        scanAdapter?.originalItems = scanItems.filterNotNull()
        allAdapter?.originalItems = buildAllItems().filterNotNull()
        generatedAdapter?.originalItems = generatedItems.filterNotNull()
        favoriteAdapter?.originalItems = collectFavorites()
    }
}
