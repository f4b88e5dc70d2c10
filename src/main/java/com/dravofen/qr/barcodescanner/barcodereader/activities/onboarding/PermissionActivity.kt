package com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.ui2.PermissionUtils
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.hm.admanagerx.utility.logEvent

/**
 * The first-run permission screen that SplashActivity opens: it asks for the camera (and, from
 * Android 13, notifications), records the answer, marks the step done and goes on to the
 * onboarding pages.
 */
class PermissionActivity : BaseActivity() {

    val requestPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        PermissionUtils.updateConsentFromResults(result)
        logEvent(if (result[Manifest.permission.CAMERA] == true) "cam_prm_allow" else "cam_prm_cancel")
        proceed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 96, 48, 48) }
        root.addView(TextView(this).apply { setText(R.string.shell_permission_message) })
        root.addView(Button(this).apply {
            setText(R.string.shell_permission_allow)
            setOnClickListener { requestPermissions.launch(permissions()) }
        })
        setContentView(root)
        logEvent("permission_activity")
    }

    private fun permissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

    fun proceed() {
        PrefsStore.getInstance(this).putBoolean("all_permissions_granted", true)
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }
}
