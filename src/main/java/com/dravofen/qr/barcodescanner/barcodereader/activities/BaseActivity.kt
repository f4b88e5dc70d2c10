/*
 * Serves as a shared parent activity that wraps its base context through AppDelegate.appHelper and
 * keeps the override configuration's uiMode while copying the rest from the base resources. It
 * also installs itself as the inflater's Factory2 so that SwitchCompat tracks take an accent tint
 * from prefs. It drives the singleton LocationManager2: requestLocationPermissions sets callbacks
 * and a fused client, then either asks for permissions with code 1001 or checks GPS and starts
 * updates. onRequestPermissionsResult and onActivityResult feed outcomes back, and onPause and
 * onDestroy stop updates. While STARTED, the premium flag from the purchase repository is mirrored
 * into prefs and PurchaseStore.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.permissions.LocationPermissionTracker
import app.premium.PurchaseRepository
import app.ui2.LocationManager2
import app.ui2.PermissionUtils
import app.ui2.PrefsStore
import app.ui2.ThemeUtils
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.talnevia.billing.AdaptyPurchaseManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.LocationCallbacks
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity(), LayoutInflater.Factory2 {

    var titleText: TextView? = null
    var prefs: PrefsStore? = null
    private val billingManager: PurchaseRepository by inject()

    /**
     * Copies every field of the base resources' configuration into the override except uiMode,
     * which is saved first and restored after, so the override differs from the base only in its
     * night/day mode; a null override passes through unchanged.
     */
    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppDelegate.appHelper?.wrapContext(newBase))
    }


    /**
     * Callbacks and the fused client are set on the shared LocationManager2 before any check, so
     * the later handlers in onRequestPermissionsResult and onActivityResult, which read the same
     * singleton, reach this activity's logLocationReceived and logLocationError; the denied and
     * GPS-disabled cases route fixed messages to logLocationError.
     */
    fun requestLocationPermissions() {
        val callbacks = LocationCallbacks(
            { location: Location -> logLocationReceived(location) },
            { error: String -> logLocationError(error) },
            { logLocationError("Location permission denied") },
            { logLocationError("GPS is disabled") },
            11
        )
        val manager = LocationManager2.getInstance()
        manager.callbacks = callbacks
        manager.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        Log.d("LocationManager", "Checking location permissions for activity...")
        val fineGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Permission is requested only when neither fine nor coarse location is held, so holding
        // either one goes straight to the GPS check; code 1001 must match the check in
        // onRequestPermissionsResult.
        if (!fineGranted && !coarseGranted) {
            Log.d("LocationManager", "Requesting location permissions...")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                1001
            )
        } else {
            Log.d("LocationManager", "Permissions already granted, checking GPS...")
            // Updates start only from the checkGpsEnabled callback, so they follow the GPS check
            // rather than the permission check alone.
            manager.checkGpsEnabled(this) { manager.startLocationUpdates(this) }
        }
    }

    /**
     * Subclasses can override these hooks to use a fix or an error; the base versions only log.
     */
    open fun logLocationReceived(location: Location) {
        android.util.Log.d("BaseActivity", "Location received: ${location.latitude}, ${location.longitude}")
    }

    open fun logLocationError(error: String) {
        android.util.Log.e("BaseActivity", "Location error: $error")
    }



    init {
        Handler(Looper.getMainLooper())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result is forwarded with its request and result codes, so
        // LocationManager2 can act on the outcome of its GPS prompt.
        LocationManager2.getInstance().handleGpsResult(requestCode, this, resultCode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        // The status bar is reapplied after each configuration change handled in place, because
        // the activity is not recreated for those.
        AppUtils.updateStatusBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be set before super.onCreate, because AppCompat installs its own
        // factory there and a LayoutInflater accepts a factory only once; the null check leaves an
        // already installed factory in place.
        if (LayoutInflater.from(this).factory2 == null) {
            LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), this)
        }
        super.onCreate(savedInstanceState)

        // prefs is assigned after super.onCreate but before a subclass inflates its layout, so
        // onCreateView can read the accent color from it.
        prefs = PrefsStore.getInstance(this)
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return; collectLatest drops an unfinished handler when a newer value arrives, and
            // each value goes to both the is_premium pref and PurchaseStore.stateFlow so both
            // readers agree.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (billingManager as AdaptyPurchaseManager).processingFlow.collectLatest { isPremium ->
                    Log.d("PurchaseDebug", "isPremium_BaseActivity_getPurchaseLiveData: $isPremium")
                    PrefsStore.getInstance(this@BaseActivity).putBoolean2("is_premium", isPremium)
                    PurchaseStore.stateFlow.value = isPremium
                }
            }
        }
        ThemeUtils.applyAccentTint(this)
    }

    /**
     * Every view inflated through this inflater is created by the AppCompat delegate with a null
     * parent, and only SwitchCompat instances are changed: the negative state_checked entry
     * matches unchecked, so the track uses accent_color when checked and gray otherwise.
     */
    final override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        val delegate = getDelegate()
        val view = delegate.createView(null, name, context, attrs)
        if (view is SwitchCompat) {
            val accentColor = prefs?.getString("accent_color")
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked),
                ),
                intArrayOf(
                    Color.parseColor(accentColor),
                    Color.GRAY
                )
            )
            view.trackTintList = colorStateList
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Besides stopping updates as onPause does, this clears the permission-request flag and
        // drops the callbacks that capture this activity from the singleton.
        val manager = LocationManager2.getInstance()
        manager.isTracking = false
        manager.isCheckingGps = false
        manager.stopLocationUpdates()
        manager.hasRequestedPermission = false
        manager.callbacks = null
        manager.locationCallback = null
    }

    override fun onPause() {
        super.onPause()

        // Updates stop each time the activity leaves the foreground, with both flags reset before
        // the stop call.
        val manager = LocationManager2.getInstance()
        manager.isTracking = false
        manager.isCheckingGps = false
        manager.stopLocationUpdates()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Consent is updated from every permission result, whatever its request code, before the
        // location-specific handling.
        PermissionUtils.updateConsentFromGrants(permissions, grantResults)

        val manager = LocationManager2.getInstance()
        if (requestCode == 1001) {
            // Since && binds tighter than ||, the denied branch runs when the results are empty,
            // or when the first is denied and the second is absent or denied; for example [DENIED,
            // GRANTED] counts as granted, while [DENIED] alone counts as denied.
            if (grantResults.isEmpty() ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED &&
                (grantResults.size <= 1 || grantResults[1] != PackageManager.PERMISSION_GRANTED)
            ) {
                // Neither location permission was granted: run the denied callback
                val callbacks = manager.callbacks
                if (callbacks != null) {
                    // For screenKind 10 a null onDenied is skipped by the safe call; for any other
                    // kind it is invoked without that check.
                    when (callbacks.screenKind) {
                        10 -> (callbacks.onDenied as Function0<*>?)?.invoke()
                        else -> (callbacks.onDenied as Function0<*>).invoke()
                    }
                }
            } else {
                // On a grant the tracker is told first, then the same GPS check as in
                // requestLocationPermissions starts updates.
                LocationPermissionTracker.onPermissionGranted(this)
                manager.checkGpsEnabled(this) { manager.startLocationUpdates(this) }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        LocationManager2.getInstance().promptForLocationPermission(this)
    }

}
