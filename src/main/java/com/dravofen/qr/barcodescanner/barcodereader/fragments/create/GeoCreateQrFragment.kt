/*
 * Builds a geo QR payload from latitude and longitude text fields shown beside a map. onCreateView
 * binds the create_geo layout. onViewCreated then requests the map asynchronously and wires text
 * watchers, an error observer on the activity-shared HistoryViewModel and a click handler, each
 * given this fragment and a fixed index. getContent reads both fields again on each call.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.actions.CommonUtils.Companion.trimmedText
import app.binding.MultiStateBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.GeoCountWatcher
import app.qr.listeners.GeoMapReadyCallback
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.FocusMapFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.anyBlank
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.zxing.client.result.GeoParsedResult

class GeoCreateQrFragment : BaseCreateFragment() {

    var _binding: MultiStateBinding? = null
    val binding get() = _binding
    var googleMap: GoogleMap? = null
    var marker: Marker? = null
    var latLng: LatLng? = null
    val viewModel: HistoryViewModel by activityViewModels()

    /**
     * Core Functions
     */

    fun fillFromResult(result: GeoParsedResult) {
        // Only the coordinates are stored here. The fields are not filled, and the latitude
        // field's cursor just moves to the end of any text it already holds.
        latLng = LatLng(result.latitude, result.longitude)
        (binding?.secondaryView as EditText?)?.let {
            val length = it.length()
            if (length > 0) it.setSelection(length)
        }
    }

    override fun getContent(): BarcodeFormattedValues {
            var qrData: Any? = null
            // secondaryView holds latitude and primaryView holds longitude, which matches the geo:
            // order and the watcher indices 0 and 1.
            val lat = (binding?.secondaryView as EditText?)?.text.trimmedText()
            val long = (binding?.primaryView as EditText?)?.text.trimmedText()
            // If a field is blank, a toast appears only when mContext is set, and qrData stays
            // null, so toString yields the text null. Otherwise lat 40.7 and long -74.0 give
            // geo:40.7,-74.0.
            if (anyBlank(lat, long)) {
                mContext?.let { showToast(it, getString(R.string.fields_cannot_blank)) }
            } else
                qrData = "geo:$lat,$long"
            return object : BarcodeFormattedValues {
                /**
                 * Pairs the label resource ids with the trimmed inputs, and these are present even
                 * when validation failed.
                 */
                override val taggedValues: Array<out Pair<Any?, String?>> get() = listOf(
                    R.string.label_latitude to lat,
                    R.string.label_longitude to long
                ).toTypedArray()
                override fun toString() = qrData.toString()
            }
        }

    /**
     * View Builder
     */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = MultiStateBinding.bind(
            inflater.inflate(R.layout.create_geo, container, false)
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map_view) as FocusMapFragment?)?.let { it.getMapAsync(GeoMapReadyCallback(this, it)) }
        (binding?.secondaryView as EditText?)?.addTextChangedListener(GeoCountWatcher(this, 0))
        (binding?.primaryView as EditText?)?.addTextChangedListener(GeoCountWatcher(this, 1))
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 9))
        (binding?.labelView as View?)?.setOnClickListener(ClickDispatcher(this, 3))
    }

}
