/*
 * Writes the camera type under "dl_camera_type" in tinyDB first, then calls switchCamera.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

fun saveCameraTypeAndSwitch(fragment: MainQrScannerFragment, cameraType: Int) {
    fragment.tinyDB.putInt2("dl_camera_type", cameraType)
    fragment.switchCamera()
}
