package com.dravofen.qr.barcodescanner.barcodereader.activities

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.PermissionCallback
import app.binding.ButtonRowBinding
import app.binding.ScanResultBinding
import android.widget.ImageView
import app.ui.actions.CroppingClickListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.hm.admanagerx.isAppOpenAdShow

class CroppingActivity : AppCompatActivity() {
    var binding: ButtonRowBinding? = null
    var imageUri: Uri? = null
    /**
     * The launcher is a property initializer because registerForActivityResult must run before the
     * activity is started; a cancelled pick yields null and leaves imageUri and the shown image
     * unchanged.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            imageUri = uri
            (binding?.secondButton as? ImageView)?.setImageURI(uri)
        }
    }

    fun pickImage() {
        isAppOpenAdShow(this, false)
        val permissions = mutableListOf<String>()

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both storage permissions are collected on every version, but only the pre-R path uses
        // them; from R on, the picker opens without a runtime permission request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            c_2.d(
                this,
                permissions.toTypedArray(),
                null,
                PermissionCallback(this, 3)
            )
        } else {
            imagePickerLauncher.launch("image/*")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        val newBinding = ButtonRowBinding.inflateCropScreen(layoutInflater)
        binding = newBinding
        val rootView: ConstraintLayout = newBinding.root as ConstraintLayout
        setContentView(rootView)
        // Because pickImage runs in onCreate, a picker or permission prompt opens each time the
        // activity is created, including after recreation.
        pickImage()
        (binding?.extraBinding as? ScanResultBinding)?.iconView?.setOnClickListener(CroppingClickListener(this, 0))
        (binding?.extraBinding as? ScanResultBinding)?.titleText?.text = getString(R.string.image)

        binding?.firstButton?.setOnClickListener(CroppingClickListener(this, 1))
        (binding?.extraBinding as? ScanResultBinding)?.progressView?.setOnClickListener(CroppingClickListener(this, 2))
    }

    companion object {
        /** Read by the crop screen's click listener before it closes or picks; nothing changes it. */
        @JvmField
        var defaultValue = 0
    }
}
