package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.actions2.CameraSource

/** The camera preview: a surface the camera source draws on, started once asked to and ready. */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    val surfaceView = SurfaceView(context)
    var cameraSource: CameraSource? = null
    var started = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                start()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
        addView(surfaceView)
    }

    /** Starts the camera source on this surface when a start was asked for. */
    fun start() {
        if (started) {
            cameraSource?.start(surfaceView.holder)
        }
    }

    /** Stops the camera source (on pause). */
    fun b() {
        cameraSource?.stop()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        surfaceView.layout(0, 0, r - l, b - t)
    }
}
