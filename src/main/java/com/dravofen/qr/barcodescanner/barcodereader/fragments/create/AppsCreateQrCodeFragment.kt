/*
 * Hosts a list whose items come from an ItemBindingAdapter and whose data is loaded by loadApps()
 * in a background coroutine. The layout is inflated and bound in onCreateView, and onViewCreated
 * then wires the adapter and starts the load. The action view stays hidden until any list item is
 * clicked. The loading job is kept in a field so that onDestroy can cancel it.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import bindings.DialogBinding
import app.actions.ItemBindingAdapter
import app.qr.listeners.BaseCreateFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppsCreateQrCodeFragment : BaseCreateFragment() {

    var adapter: ItemBindingAdapter? = null
    var binding: DialogBinding? = null
    /**
     * Holds the loadApps() job so that onDestroy can cancel it.
     */
    private var setAppsDataJob: Job? = null
    var urlContentLoader: Any? = null
    var isFromBusiness: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.qr_create_barcode_list_layout, container, false).also {
            binding = DialogBinding.bindTo(it)
        }
    }

    /** The content of a QR code that opens [url]. */
    fun getUrlContent(url: String): BarcodeFormattedValues = UrlContentValues(url)

    override fun onDestroy() {
        super.onDestroy()
        // The job runs in a standalone CoroutineScope that is not tied to the fragment lifecycle,
        // so without this cancel it keeps running after the fragment is destroyed.
        setAppsDataJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle.getBoolean returns false when the key is missing, so the default is kept when
            // no flag is passed.
            isFromBusiness = it.getBoolean("isFromBusiness")
        }
        // The action view starts hidden and is shown by the item click listener below.
        binding?.action?.setViewGone()
        adapter = ItemBindingAdapter(7)
        binding?.list?.adapter = adapter
        adapter?.clickListener = { _ ->
            binding?.action?.showView()
        }
        binding?.action?.setOnClickListener {
        }
        // Dispatchers.IO keeps the loading off the main thread.
        setAppsDataJob = CoroutineScope(Dispatchers.IO).launch {
            loadApps()
        }
    }
}
