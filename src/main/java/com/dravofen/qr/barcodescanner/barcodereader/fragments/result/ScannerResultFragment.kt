package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ItemBindingAdapter
import app.actions.ScanResultHelper
import app.actions.ScanTaskDispatcher
import app.binding.ResultViewHolder
import app.binding.ScannerResultBinding
import app.database.ScanDataEntity
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseBookResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.BookApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scan result shown inside the scan tab. The state of the shown result lives in the companion,
 * where the result actions (favourite, view code, batch delete, image preview) read it; the
 * screen's filling, look-ups, link check and saving are the extension functions beside this file.
 */
class ScannerResultFragment : Fragment() {

    /** The decoded text, its format flag, the camera's crop of the code and the code drawn anew. */
    var label: String? = null
    var barcodeType: Int = 0
    var resultImage: Bitmap? = null
    var qrBitmap: Bitmap? = null
    var parsedResult: ParsedResult? = null

    /** The result's actions: the first is the main button, the rest fill the list. */
    var scanItems: ArrayList<ScanResultItemModule>? = null
    var currentItem: ScanResultItemModule? = null
    /** The book panel's label action. */
    var scanResult: ScanResultItemModule? = null
    var adapter: ItemBindingAdapter? = null

    /** The main action, as the result's click listeners run it. */
    val selectedModule: ScanResultItemModule?
        get() = currentItem

    val isFromBatch: Boolean
        get() = arguments?.getBoolean("is_from_batch", false) == true

    /** The key the URL-safety look-up sends; the local replacement server takes any. */
    val googleApiKey = "YOUR_SAFE_BROWSING_API_KEY"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resultBinding = ScannerResultBinding.inflate(inflater, container, false)
        binding = resultBinding
        ScannerResultFragment.resultBinding = resultBinding
        return resultBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ItemBindingAdapter(2).also {
            it.clickListener = ScanTaskDispatcher(0)
            binding?.recycler?.layoutManager = LinearLayoutManager(requireContext())
            binding?.recycler?.adapter = it
        }
        // The scan tab hands the decoded scan on through the activity's shared model.
        val model = (activity as? MainActivity)?.getSharedViewModel()
            ?: androidx.lifecycle.ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        val callback = ScannerResultCallback(this)
        model.scanResult.observe(viewLifecycleOwner, Observer<Any?> { callback.invoke(it as? ScanResult) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        resultBinding = null
        viewHolder = null
        resultHolder = null
    }

    /** Shows the code drawn from the result in the header. */
    fun showQrImage() {
        qrBitmap?.let { binding?.header?.productImage?.setImageBitmap(it) }
    }

    /** The close button: back to the camera, scanning again. */
    fun handleMenuAction(v: View) {
        (activity as? MainActivity)?.exitResult(true, false)
    }

    /** The "view code" action: the code's image and text in the code viewer. */
    fun onActionDone() {
        val context = activity ?: return
        qrBitmap?.let { AppUtils.saveBitmap(context, it) }
        val i = Intent(context, ViewQrActivity::class.java)
        i.putExtra("result_type_tv", binding?.hostText?.text.toString())
        i.putExtra("result_txt", resultText ?: label)
        i.putExtra("result_notes", null as String?)
        i.putExtra("isFromScan", true)
        i.putExtra("barcodeFormat", barcodeType)
        startActivity(i)
    }

    fun fetchBookData(isbn: String) {
        binding?.shimmerViews?.shimmerLayout?.let { AppUtils.showView(it) }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { FetchBookDataCoroutine(this@ScannerResultFragment, isbn)() }
    }

    fun fetchFoodData(code: String) {
        binding?.shimmer?.shimmerView?.let { AppUtils.showView(it) }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { runFoodDataFetch(code) }
    }

    suspend fun checkWebRiskAPICall(url: String) = checkWebRisk(url)

    /** Saves the shown scan to history, then gives its row the device's fix (once one is known). */
    suspend fun setResultDataStep() {
        saveScanRecord()
        withContext(Dispatchers.Main) { getCurrentLocationAndUpdateDatabase() }
    }

    fun getCurrentLocationAndUpdateDatabase() = UpdateLocationCoroutine(this)()

    fun hideShimmerViews() {
        listOf(binding?.shimmerViews?.shimmerLayout, binding?.shimmer?.shimmerView, binding?.upcShimmer?.shimmerView)
            .forEach { AppUtils.setViewGone(it) }
    }

    fun showFoodResult(response: FoodApiResponse, code: String) = ShowFoodResultCoroutine(this, response, code)()

    /** The food database doesn't know the code: the UPC database is asked next. */
    fun showFoodNotFound(code: String) = FoodFallbackCoroutine(this, code)()

    fun hideFoodShimmer() = HideShimmerCoroutine(this)()

    fun createAndShowLinkChooser(context: Context, searchTerm: String) =
        AppUtils.openSearch(context, searchTerm, SearchType.BOOK, 4)

    fun openLink(label: TextView) {
        scanResult?.actionBlock?.invoke()
    }

    fun thumbnailClickListener(thumbnail: String?, title: String) = View.OnClickListener { v ->
        val activity = activity
        if (thumbnail != null && activity != null) ScanResultHelper.openProductImage(activity, title, thumbnail, v)
    }

    fun createBookOpenClickListener(book: BaseBookResponse) = View.OnClickListener { v ->
        AppUtils.showBookDetailsDialog(v.context, book)
    }

    companion object {
        @JvmField var binding: ScannerResultBinding? = null
        /** The same screen, as the product image's load listener reads it. */
        @JvmField var resultBinding: ScannerResultBinding? = null
        /** The type label of the shown result. */
        @JvmField var viewHolder: ResultViewHolder? = null
        /** The heart of the shown result. */
        @JvmField var resultHolder: ResultViewHolder? = null
        @JvmField var codeType: String? = null
        @JvmField var resultData: String? = null
        /** 1 while the shown result is a favourite. */
        @JvmField var favItem: Int? = null
        @JvmField var scanDataEntity: ScanDataEntity? = null
        /** The batch the shown result belongs to while batch scanning is on. */
        @JvmField var batchSession: Any? = null
        @JvmField var rawResult: Result? = null
        @JvmField var resultText: String? = null
        @JvmField var pendingText: String? = null
        @JvmField var lastScanTime: Long = 0L
        /** The last scan handed to the screen. */
        @JvmField var currentResult: ScanResult? = null
    }
}

internal suspend fun showBookFound(fragment: ScannerResultFragment, result: BookApiResponse, isbn: String) =
    fragment.updateBookDetails(result, isbn)

internal suspend fun showNoBookFound(fragment: ScannerResultFragment) = fragment.hideShimmerAfterEmpty()

internal suspend fun showBookLookupFailed(fragment: ScannerResultFragment) = fragment.hideShimmerAfterFailure()

internal suspend fun showBookError(fragment: ScannerResultFragment) = fragment.hideShimmerAfterLoad()

internal suspend fun fetchUpcData(fragment: ScannerResultFragment, upc: String) = fragment.runUpcDataFetch(upc)
