package helpers

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.camera.ImageRotation
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * Manual scan: a copy of the frozen frame with a box drawn around each detected code, for the user
 * to tap one. Returns null when no code has a box, so the caller goes back to the camera.
 */
fun Context.drawHighlightBoxes(barcodes: List<ImageRotation>, bitmap: Bitmap): Bitmap? {
    val boxes = barcodes.mapNotNull { it.boundingBox }
    if (boxes.isEmpty()) return null
    val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val stroke = resources.displayMetrics.density * 3f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.rgb(0, 200, 83)
    }
    val canvas = Canvas(out)
    for (box in boxes) {
        canvas.drawRoundRect(RectF(box).apply { inset(-stroke, -stroke) }, stroke * 2, stroke * 2, paint)
    }
    return out
}

/** Explains the manual mode once; onDone runs when the user closes the explanation. */
fun Context.showManualScanTutorial(onDone: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(R.string.manual_scan_tutorial_title)
        .setMessage(R.string.manual_scan_tutorial_text)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            onDone()
        }
        .setCancelable(false)
        .show()
}
