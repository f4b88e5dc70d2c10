package com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.camera.ImageRotation
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.ScanImageWithMlKitTwo
import helpers.drawHighlightBoxes

/**
 * Scan from a gallery image: the user picks a picture (or one comes as the intent's data), it is
 * shown, and the scan button reads its codes. One code opens the result screen; with several, the
 * picture is shown with a box around each and a tap on one opens it; with none, a message says so.
 */
class ScanBarcodeFromFileActivity : AppCompatActivity() {
    var imageUri: Uri? = null
    var image: Bitmap? = null
    private var found: List<ImageRotation> = emptyList()

    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) showImage(uri) else if (image == null) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_image_scan)
        findViewById<ImageView>(R.id.close_btn).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { imagePicker.launch("image/*") }
        findViewById<TextView>(R.id.scan_btn).setOnClickListener { scanImage() }
        val data = intent?.data
        if (data != null) showImage(data) else imagePicker.launch("image/*")
    }

    fun showImage(uri: Uri) {
        imageUri = uri
        found = emptyList()
        image = try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        val picker = findViewById<ImageView>(R.id.picker_img)
        picker.setOnTouchListener(null)
        picker.setImageBitmap(image)
        if (image == null) Toast.makeText(this, R.string.gallery_image_unreadable, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun scanImage() {
        val bitmap = image ?: return
        val progress = findViewById<ProgressBar>(R.id.loading_pb_scan)
        progress.visibility = View.VISIBLE
        bitmap.ScanImageWithMlKitTwo(
            onSuccess = { codes ->
                progress.visibility = View.GONE
                found = codes
                when {
                    codes.isEmpty() -> Toast.makeText(this, R.string.gallery_no_code_found, Toast.LENGTH_SHORT).show()
                    codes.size == 1 -> openResult(codes[0])
                    else -> {
                        // Several codes: the user picks one on the marked picture.
                        val picker = findViewById<ImageView>(R.id.picker_img)
                        picker.setImageBitmap(drawHighlightBoxes(codes, bitmap) ?: bitmap)
                        picker.setOnTouchListener { v, event -> pickCode(v as ImageView, event) }
                    }
                }
            },
            onFailure = {
                progress.visibility = View.GONE
                Toast.makeText(this, R.string.gallery_no_code_found, Toast.LENGTH_SHORT).show()
            }
        )
    }

    /** A tap on the marked picture opens the code whose box holds the tapped point of the image. */
    private fun pickCode(view: ImageView, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN) return true
        val point = floatArrayOf(event.x, event.y)
        val inverse = android.graphics.Matrix()
        if (view.imageMatrix.invert(inverse)) inverse.mapPoints(point)
        val hit = found.firstOrNull { it.boundingBox?.contains(point[0].toInt(), point[1].toInt()) == true }
        if (hit != null) openResult(hit)
        return true
    }

    /** Hands the code to the result screen the way the scanner does for a camera scan. */
    fun openResult(code: ImageRotation) {
        val raw = code.payload.text() ?: return
        val prefs = PrefsStore.getInstance(this)
        prefs.putString("bc_raw", raw)
        prefs.putInt2("bc_value", code.flags())
        prefs.putBoolean2("result_history", false)
        prefs.putBoolean2("result_from_intent", false)
        // A picked code has no camera frame: the shared selection is cleared, as the scanner's typed
        // code does, so the result screen shows this code, not an earlier camera scan.
        app.scan.history.ScanLiveData.errorMessage.value = null
        val intent = Intent().setClassName(this, RESULT_SCREEN)
        intent.putExtra("rawValue", raw)
        intent.putExtra("barcodeFormat", code.flags())
        intent.putExtra("currentDate", System.currentTimeMillis())
        intent.putExtra("scanMode", 0)
        intent.putExtra("isFromShareIntent", false)
        intent.putExtra("isFromIa", false)
        intent.putExtra("isAisearch", false)
        startActivity(intent)
        finish()
    }

    companion object {
        /** The result screen (activities.result, the result part's), named so this screen needs no link to it. */
        const val RESULT_SCREEN = "com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity"
    }
}
