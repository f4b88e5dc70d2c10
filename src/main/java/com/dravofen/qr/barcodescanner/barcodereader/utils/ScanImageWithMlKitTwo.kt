package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.graphics.Bitmap
import app.barcode.BarcodeDetectorClient
import app.barcode.DetectorFactory
import app.camera.ImageRotation
import app.image.InputImage
import app.mlkit.ComponentContainer

/**
 * Reads every code in this still image (a frozen camera frame or a picked picture). onSuccess gets
 * the codes found, an empty list when there is none; onFailure runs when the detector fails.
 */
fun Bitmap.ScanImageWithMlKitTwo(onSuccess: (List<ImageRotation>) -> Unit, onFailure: () -> Unit) {
    val factory = ComponentContainer.getInstance().get(DetectorFactory::class.java) as DetectorFactory
    val detector = factory.getClient(BarcodeDetectorClient.DEFAULT_OPTIONS)
    detector.process(InputImage.fromBitmap(this, 0))
        .addOnSuccessListener { barcodes -> onSuccess(barcodes) }
        .addOnFailureListener { onFailure() }
        .addOnCompleteListener { detector.close() }
}
