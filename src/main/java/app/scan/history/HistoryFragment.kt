/*
 * Shows the scan history list with search, multi-selection and export of the selected scans.
 * onCreateView inflates the binding, and onViewCreated wires the click and search listeners,
 * attaches an empty adapter, observes the activity-scoped view model's results and registers
 * callbacks on this fragment in AppState. Export goes through a confirmation dialog, and below
 * Android R it goes through a storage permission request before anything is written. The binding,
 * the adapter, the dialog and selectedItems are shared state that these methods reach through safe
 * calls.
 */
package app.scan.history

import app.adapter.BatchItemsAdapter
import android.Manifest
import android.app.Dialog
import androidx.appcompat.app.AppCompatDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.main.handlers.AppState
import app.qr.listeners.BaseCreateFragment
import app.binding.SearchLayoutBinding
import callbacks.DialogCloseListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ResultMenuClickListener
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ResultQueryListener
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.SearchViewClickListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.facebook.appevents.e_2
import layouts.DialogBinding
import app.actions.ClickHandler
import app.actions.DialogDismissListener
import app.selection.SelectionToolbarBinding
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import app.actions.FunctionObserver
import app.actions.ScanActionTask
import app.batch.BatchScanItem
import app.adapter2.MultiRoleAdapter

class HistoryFragment : BaseCreateFragment() {

    /**
     * exportSelected hands a copy of this list to the exporter, so later changes to the selection
     * do not alter an export in progress.
     */
    @JvmField
    var selectedItems: ArrayList<BatchScanItem> = ArrayList()
    @JvmField
    var binding: SearchLayoutBinding? = null
    var viewModel: HistoryViewModel? = null
    var adapter: BatchItemsAdapter? = null
    @JvmField
    var dialog: AppCompatDialog? = null
    var database: ScanDatabase? = null
    /**
     * Requested only on devices below Android R, by both export paths.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SearchLayoutBinding.inflate(inflater, container, false)
        // The non-null assertion holds because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // The null check covers a pause that happens when there is no binding.
        binding?.let {
            e_2.u(it.searchView as View)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        database = ScanDatabase.getInstance(mContext)
        // Scoping to requireActivity() makes every fragment of the same activity share one
        // HistoryViewModel; it throws if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        // Set Listeners
        (binding?.avatar as? View)?.setOnClickListener(ClickHandler(7))
        (binding?.footer as? View)?.setOnClickListener(ClickHandler(8))
        (binding?.title as? View)?.setOnClickListener(SearchViewClickListener(this))
        binding?.icon?.setOnClickListener(BatchActionClick(this, 7))
        (binding?.searchView as? SimpleSearchView)?.let {
            it.setOnSearchViewListener(DialogCloseListener(this, 20))
            it.setOnQueryTextListener(ResultQueryListener(this))
        }

        // Setup adapter and set listeners
        adapter = BatchItemsAdapter().apply {
            items = ArrayList()
            selectedList = ArrayList()
        }
        (binding?.list as? RecyclerView)?.adapter = adapter
        adapter?.host = MultiRoleAdapter(this, 18)

        viewModel?.let { viewModel ->
            viewModel.results?.observe(viewLifecycleOwner, FunctionObserver(FragmentCallbackListener(this, NO_REQUEST)))
        }

        // These AppState callbacks hold this fragment and are replaced each time the view is
        // created.
        AppState.adConfigBackup = FragmentCallbackListener(this, 1)
        AppState.bannerConfig = SearchViewAction(this, 0)
        AppState.adConfig = FragmentCallbackListener(this, 2)
        AppState.interstitialConfig = SearchViewAction(this, 1)
    }

    fun exitSelectionMode() {
        // The checkbox and the normal views are reset first; item flags are cleared only when the
        // adapter is actually in selection mode, and then the mode is switched off.
        AppState.analyticsEnabled = false
        (binding?.listener as? SelectionToolbarBinding)?.checkBox?.isChecked = false
        resetViews()
        adapter?.let { adapter ->
            if (adapter.selectionMode) {
                for (item in adapter.selectedItems) {
                    item.scanItem.isSelected = false
                }
                adapter.updateSelectionMode(false)
            }
        }
    }

    fun resetViews() {
        (binding?.listener as? SelectionToolbarBinding)?.layout?.let { AppUtils.setViewGone(it) }
        binding?.container?.let { AppUtils.showView(it) }
        (binding?.title as? View)?.let { AppUtils.showView(it) }
    }

    fun requestPermissionsThen(
        format: Boolean, useInternalStorage: Boolean, listener: Any?
    ) {
        // Below Android R the arguments travel in a PermissionCallback to run after the request;
        // from R onward the export runs at once and the dialog is closed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            c_2.d(mContext, storagePermissions, null, PermissionCallback(useInternalStorage, format, listener, this))
        } else {
            // exportResult takes useInternalStorage before format, the reverse of this method's
            // parameter order.
            mContext?.let { AppUtils.exportResult(it, useInternalStorage, format, listener) }
            dismissDialog()
        }
    }

    fun exportSelected(value: Boolean, format: Boolean) {
        // Same split as requestPermissionsThen; here ScanActionTask carries format, then value,
        // for the deferred case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            c_2.d(mContext, storagePermissions, null, ScanActionTask(format, value, this, 4))
        } else {
            mContext?.let { AppUtils.exportHistory(it, format, value, ArrayList(selectedItems)) }
            dialog?.dismiss()
        }
    }

    fun dismissDialog() {
        // Dismissing only a showing dialog keeps repeated calls harmless.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun showConfirmDialog(format: Boolean) {
        mContext?.let {
            // The dialog is built fresh on every call and is not stored in the dialog field.
            val dialog: Dialog = AppUtils.createTransparentDialog(it, DialogBinding.inflate(LayoutInflater.from(it)))
            dialog.setCancelable(true)
            // title and confirm use non-null types, so the layout must contain these ids or the
            // assignment throws; the close icon and confirm button may be absent.
            val title: TextView = dialog.findViewById(R.id.title)
            val confirm: TextView = dialog.findViewById(R.id.result_text)
            val close = dialog.findViewById<ImageView?>(R.id.close_icon)
            val confirmBtn: TextView? = dialog.findViewById(R.id.confirm)
            // A true format selects the image-export message, and false selects the PDF one.
            val txt = if (format) getString(R.string.confirm_image_export) else getString(R.string.confirm_pdf_export)
            title.text = getString(R.string.confirmation)
            confirm.text = txt
            close?.setOnClickListener(DialogDismissListener(dialog, 13))
            confirmBtn?.setOnClickListener(ResultMenuClickListener(this, format, dialog))
            val activity = activity
            // The activity must be present and not finishing, because showing a dialog on a
            // departing activity can fail; otherwise the dialog is built but never shown.
            if (activity != null && !activity.isFinishing) {
                dialog.show()
            }
        }
    }

    fun setSelectionText(selectionTxt: String) {
        (binding?.listener as? SelectionToolbarBinding)?.text?.text = selectionTxt
    }

    companion object {
        /**
         * Passed as the type of the callback that observes the view model's results.
         */
        const val NO_REQUEST = 0
    }

}
