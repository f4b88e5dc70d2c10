/*
 * Builds one display label for each camera ID from AppUtils.getCameraIds, in the same order, from
 * the front or back string resource plus the ID number increased by one. Facing comes from camera2
 * when a CameraManager is available and from the legacy Camera API otherwise. Any other facing, a
 * non-numeric ID or an exception gives an empty label.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * For example, ID "1" facing front gives the front string followed by 2. An external lens maps to
 * an empty entry, so the array length still matches the ID list.
 */
@Suppress("DEPRECATION")
fun cameraTypeNames(t: MainActivity) = AppUtils.getCameraIds(t).map { id ->
    try {
        // Get the camera manager service
        val cameraManager = t.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        cameraManager?.getCameraCharacteristics(id)?.let { characteristics ->
            when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                // id.toInt() throws for a non-numeric ID, and the catch below turns that into an
                // empty label.
                CameraCharacteristics.LENS_FACING_FRONT -> "${t.getString(R.string.widget_front)} ${id.toInt() + 1}"
                CameraCharacteristics.LENS_FACING_BACK -> "${t.getString(R.string.back)} ${id.toInt() + 1}"
                else -> ""
            }
        } ?: run {
            // Fallback using legacy Camera API
            val cameraInfo = Camera.CameraInfo()
            id.toIntOrNull()?.let { cameraIndex ->
                Camera.getCameraInfo(cameraIndex, cameraInfo)
                when (cameraInfo.facing) {
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> "${t.getString(R.string.widget_front)} ${cameraIndex + 1}"
                    Camera.CameraInfo.CAMERA_FACING_BACK -> "${t.getString(R.string.back)} ${cameraIndex + 1}"
                    else -> ""
                }
            } ?: ""
        }
    } catch (e: Exception) {
        // The error is logged with its ID, and only this entry falls back to empty, so the rest of
        // the mapping continues.
        Log.e("ScannerTag", "Error getting camera characteristics for ID $id: ${e.message}")
        ""
    }
}.toTypedArray()
