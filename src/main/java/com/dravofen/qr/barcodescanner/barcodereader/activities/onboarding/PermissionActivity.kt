package com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.actions.FunctionObserver
import app.binding.ActivityPermissionBinding
import app.dispatch3.PermissionSettingsNavigator
import app.onboarding.PermissionBannerAdObserver
import app.onboarding.PermissionClickListener
import app.onboarding.PermissionResultCallback
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.hm.admanagerx.utility.logEvent

/**
 * The first-run permission screen that SplashActivity opens: allow asks for the camera (and, from
 * Android 13, notifications) and PermissionResultCallback takes the answer (all granted goes on to
 * the onboarding pages, a refusal shows [showConfirmDialog]); skip goes to the language picker
 * (PermissionClickListener). Non-premium users get the onboarding banner (PermissionBannerAdObserver).
 */
class PermissionActivity : BaseActivity() {

    lateinit var binding: ActivityPermissionBinding

    private val resultCallback = PermissionResultCallback(this, 0)

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        logEvent(if (result[Manifest.permission.CAMERA] == true) "cam_prm_allow" else "cam_prm_cancel")
        resultCallback.onActivityResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnAllow.setOnClickListener(PermissionClickListener(this, 0))
        binding.btnSkip.setOnClickListener(PermissionClickListener(this, 1))
        PurchaseStore.purchaseLiveData.observe(this, FunctionObserver(PermissionBannerAdObserver(this, 0)))
        logEvent("permission_activity")
    }

    private fun permissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

    fun requestPermissions() = permissionLauncher.launch(permissions())

    /** After a refusal: ask again, or after the second one open the app's settings; or go on without them. */
    fun showConfirmDialog(isSecond: Boolean) {
        AlertDialog.Builder(this)
            .setMessage(R.string.shell_permission_message)
            .setPositiveButton(if (isSecond) R.string.permission_open_settings else R.string.shell_permission_allow) { _, _ ->
                if (isSecond) PermissionSettingsNavigator.openSettings(this) else requestPermissions()
            }
            .setNegativeButton(R.string.permission_skip) { _, _ -> proceed() }
            .show()
    }

    fun proceed() {
        PrefsStore.getInstance(this).putBoolean("all_permissions_granted", true)
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }
}
