/*
 * Forwards each zoom bar progress change to the scanner fragment's camera source.
 */
package app.scanner

import android.widget.SeekBar
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment

/** The scanner's zoom bar: its progress (0..100) sets the camera's zoom. */
class SeekChangeListener(private val fragment: MainQrScannerFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so progress set in code also zooms; nothing happens while
        // cameraSource is null.
        fragment.cameraSource?.setZoom(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
