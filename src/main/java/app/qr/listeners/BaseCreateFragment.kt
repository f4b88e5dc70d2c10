/*
 * Base for the create screens: it records the attached context in a shared static field, keeps the
 * current view, and asks LocationProvider for a location once the view exists. LocationProvider's
 * four results are routed to open hooks, which by default only log. Each resume asks the
 * LocationManager2 singleton for permission. Pause and destroy reset that singleton's flags and
 * stop its updates, because the singleton outlives any one fragment. Field validation rules go
 * into the shared WaterfallResultProvider.validations list, which is cleared only when isRenew is
 * true.
 */
package app.qr.listeners

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment

import app.location.LocationProvider
import app.ui2.LocationManager2

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues

abstract class BaseCreateFragment : Fragment() {
    open var mView: View? = null

    /**
     * Appends one (field, pattern) pair to the shared list. The default pattern only matches text
     * that has at least one non-whitespace character, so a field holding just "   " fails it.
     */
    @JvmName("addValidationTo")
    fun EditText.addValidation(regex: String = "(?m)^\\s*\\S+[\\s\\S]*$", isRenew: Boolean = false) {
        // The list lives on WaterfallResultProvider rather than on this fragment, so renewing
        // drops every rule registered so far, not only this fragment's rules.
        if (isRenew) {
            WaterfallResultProvider.validations.clear()
        }
        WaterfallResultProvider.validations.add(Pair(this, regex))
    }

    /** addValidation as the settings listeners call it; a null pattern takes the default rule. */
    fun addValidation(editText: EditText, pattern: String?, isRenew: Boolean) {
        if (pattern == null) editText.addValidation(isRenew = isRenew) else editText.addValidation(pattern, isRenew)
    }
    /**
     * Open hooks. Subclasses override them to supply their built content or to receive a phone
     * triple; the base returns null or does nothing.
     */
    open fun getContent(): BarcodeFormattedValues? = null
    open fun showPhone(phone: Triple<String?, String?, String?>?) {}
    companion object {
        /**
         * Static and overwritten by every fragment that attaches, so it holds the most recently
         * attached context. Nothing in this class clears it on detach.
         */
        @JvmField
        var mContext: Context? = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever the request code, and handleGpsResult gets the code
        // to decide for itself. requireContext throws if the fragment is no longer attached.
        LocationManager2.instance.handleGpsResult(requestCode,requireContext(),resultCode)

    }

    override fun onPause() {
        super.onPause()
        // Resetting the dialog and check flags here keeps them from staying set on the singleton
        // while this screen is not in front.
        LocationManager2.instance.dialogShowing = false
        LocationManager2.instance.checkInProgress = false
        LocationManager2.instance.stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroy also clears gpsPromptShown and drops the error listener and settings launcher.
        // The singleton then keeps no reference handed to it for this screen.
        LocationManager2.instance.dialogShowing = false
        LocationManager2.instance.checkInProgress = false
        LocationManager2.instance.stopLocationUpdates()
        LocationManager2.instance.gpsPromptShown = false
        LocationManager2.instance.errorListener = null
        LocationManager2.instance.settingsLauncher = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the view only between onViewCreated and onDestroyView, which sets it back to null.
        this.mView = view
        LocationProvider.requestLocation(
            this,
            { location -> onLocationReceived(location) },
            { error -> onLocationError(error) },
            { onLocationPermissionDenied() },
            { onGpsDisabled() }
        )
    }
    /**
     * Read from LocationProvider on each access, so it reflects whatever the provider last stored.
     * It may be null.
     */
    val latitude: Double?
        get() = LocationProvider.latitude
    val longitude: Double?
        get() = LocationProvider.longitude
    open fun onLocationReceived(location: Location) {
        Log.d("BaseCreateFragment", "Location received: ${location.latitude}, ${location.longitude}")
    }
    open fun onLocationError(error: String) {
        Log.e("BaseCreateFragment", "Location error: $error")
    }
    open fun onLocationPermissionDenied() {
        Log.w("BaseCreateFragment", "Location permission denied")
    }
    open fun onGpsDisabled() {
        Log.w("BaseCreateFragment", "GPS disabled")
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the permission prompt is asked for again each time the screen
        // returns to the front.
        LocationManager2.instance.promptForLocationPermission(requireContext())
    }
    override fun onDestroyView() {
        super.onDestroyView()
        this.mView = null
    }
}
