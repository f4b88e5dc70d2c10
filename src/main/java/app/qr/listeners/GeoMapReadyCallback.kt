/*
 * Stores the ready map on the geo creation fragment, routes the focus map's listener and the
 * camera-idle callback back to that fragment, and turns on the my-location layer when allowed. If
 * the fragment already holds a coordinate, it moves the marker and camera there and fills the two
 * coordinate fields. The map is stored first because the later steps read it back from the
 * fragment rather than from the parameter.
 */
package app.qr.listeners

import android.widget.EditText
import app.adapter2.MultiRoleAdapter
import app.dispatch2.MultiCallbackAdapter
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.FocusMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions

class GeoMapReadyCallback(
    private val geoFragment: GeoCreateQrFragment,
    private val focusMapFragment: FocusMapFragment
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        geoFragment.googleMap = googleMap
        focusMapFragment.mapListener = MultiRoleAdapter(geoFragment, 17)
        // The my-location layer is only enabled when both location permissions are granted
        val context = BaseCreateFragment.mContext
        if (context != null) {
            val permissions = arrayOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            if (permissions.all { AppUtils.isPermissionGranted(context, it) }) {
                googleMap.setMyLocationEnabled(true)
            }
        }
        // The camera-idle listener is also an adapter around the fragment, built with mode 27.
        googleMap.setOnCameraIdleListener(MultiCallbackAdapter(geoFragment, 27))

        val latLng = geoFragment.latLng
        if (latLng != null && geoFragment.googleMap != null) {
            // Removing the old marker first means this callback leaves at most one marker of its
            // own on the map.
            if (geoFragment.marker != null) {
                geoFragment.marker!!.remove()
            }
            val googleMap2 = geoFragment.googleMap
            geoFragment.marker = if (googleMap2 != null) googleMap2.addMarker(MarkerOptions().position(latLng).title("You are here")) else null
            val googleMap3 = geoFragment.googleMap
            if (googleMap3 != null) {
                googleMap3.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
            }
            if (geoFragment.binding != null && geoFragment.binding!!.secondaryView != null) {
                val editText = geoFragment.binding!!.secondaryView as EditText
                // Latitude goes to secondaryView and longitude to primaryView; %.6f rounds to six
                // decimals in the default locale, so 40.7127753 becomes 40.712775.
                editText.setText(String.format("%.6f", latLng.latitude))
            }
            if (geoFragment.binding != null && geoFragment.binding!!.primaryView != null) {
                val editText2 = geoFragment.binding!!.primaryView as EditText
                editText2.setText(String.format("%.6f", latLng.longitude))
            }
        }
    }
}
