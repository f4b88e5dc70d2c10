/*
 * Runs a live camera barcode scanner screen, with torch, zoom and gallery controls, and reacts to
 * the scan workflow held in a fragment-scoped WorkflowModel. The view setup builds a CameraSource
 * on the overlay and subscribes to the model's workflow and torch LiveData. A resume signal starts
 * onActivityResume, which installs a BarcodeProcessor and pushes the model to DETECTING. The
 * workflow observer then starts or stops the preview and, for some states, plays feedback.
 * WorkflowModel.cameraRunning is the shared flag that keeps starts and stops from repeating, and
 * currentWorkflowState lets the observer skip repeated states.
 */
package com.welsavel.qrdeductor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.welsavel.qrdeductor.camera.BarcodeProcessor
import com.welsavel.qrdeductor.camera.CameraSource
import com.welsavel.qrdeductor.camera.CameraSourcePreview
import com.welsavel.qrdeductor.camera.GraphicOverlay
import com.welsavel.qrdeductor.camera.ScanFeedback
import com.welsavel.qrdeductor.camera.WorkflowModel
import timber.log.Timber
import java.io.IOException

@Keep
class LiveBarcodeScanningFragment : Fragment(), View.OnClickListener {
    private var cameraSource: CameraSource? = null
    /**
     * Last workflow state the observer acted on. It is reset to NOT_STARTED on pause and resume,
     * so the next DETECTING update counts as a change and is handled again.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private var flashButton: View? = null
    private var focusButton: View? = null
    private var galleryButton: View? = null
    private var graphicOverlay: GraphicOverlay? = null
    /**
     * Set in onAttach. Reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var premiumButton: View? = null
    private var preview: CameraSourcePreview? = null
    private var settingsButton: View? = null
    /**
     * Scoped to this fragment, so the model lives as long as the fragment does, not its view. NONE
     * synchronization assumes it is only first read on the main thread.
     */
    private val workflowModel: WorkflowModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            WorkflowModel::class.java
        )
    }

    private val seekChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Maps the seek bar onto ten zoom steps of the camera's range. For example, maxZoom 60
        // gives 6 per step, so progress 4 sets zoom 24. Progress outside 0..10 leaves the zoom as
        // it was.
        override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                val cam = cameraSource
                if (cam != null) {
                    // Reading the parameters may fail while the camera is being released.
                    val param: Camera.Parameters? = runCatching { cam.camera?.parameters }.getOrNull()
                    if (param != null) {
                        if (param.isZoomSupported) {
                            val maxZoom = 10
                            val zoomPer: Float = param.maxZoom / maxZoom.toFloat()
                            if (p1 in 0..maxZoom) {
                                param.zoom = (zoomPer * p1).toInt()
                            }
                        }
                    }
                    // Parameters are a copy, so the new zoom only takes effect once they are
                    // written back to the camera. A failed write is ignored.
                    runCatching { cam.camera?.parameters = param }
                }
        }

        override fun onStartTrackingTouch(p0: SeekBar?) {
        }

        override fun onStopTrackingTouch(p0: SeekBar?) {
        }
    }

    private fun initMain(view: View) {
        preview = view.findViewById(R.id.camera_preview)
        val overlay =
            view.findViewById<GraphicOverlay>(R.id.camera_preview_graphic_overlay)
        overlay.setOnClickListener(this)
        // Releases any earlier source first, because the view can be recreated while the fragment
        // lives on, and onDestroy would not have run.
        cameraSource?.release()
        cameraSource = CameraSource(overlay)
        graphicOverlay = overlay
        val findViewById = view.findViewById<ImageView>(R.id.flash_check)
        // The flash stays disabled until startCameraPreview enables it.
        findViewById.isEnabled = false
        findViewById.isClickable = false
        findViewById.setOnClickListener(this)
        flashButton = findViewById
        val findViewById2 = view.findViewById<ImageView>(R.id.btn_gallery)
        findViewById2.setOnClickListener(this)
        galleryButton = findViewById2
        setUpWorkflowModel()
    }

    fun onActivityResume() {
        Timber.d("LiveDetectionFragment : onActivityResumed")
        val view = view
        if (view != null) {
            // Waits 20 ms before resuming. Any exception inside skips the remaining steps without
            // logging.
            view.postDelayed({
                    try{
                        // Clearing the flag lets the start guard in startCameraPreview run again.
                        workflowModel.cameraRunning = false
                        val flashbtn = requireView().findViewById<ImageView>(R.id.flash_check)
                        if (flashbtn != null) {flashbtn.isEnabled = true}
                        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
                        val cameraSource2 = cameraSource
                        if (cameraSource2 != null) {
                            cameraSource2.setMachineLearningFrameProcessor(
                                BarcodeProcessor(graphicOverlay!!, workflowModel)
                            )
                        }
                        // This update reaches the workflow observer, and its DETECTING branch
                        // starts the preview.
                        workflowModel.updateState(WorkflowModel.WorkflowState.DETECTING)
                        setUpZoomControl()
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.sb_zoom)
                        if (seekBar != null) {
                            // Reapplies the bar's current zoom to the restarted camera. It calls
                            // the listener directly, because setUpZoomControl only attaches it 200
                            // ms later.
                            seekChangeListener.onProgressChanged(seekBar, seekBar.progress, false)
                        }
                    }catch (e: Exception){
                        return@postDelayed
                    }

                }, 20)
        }
    }

    private fun setUpWorkflowModel() {
        workflowModel.workflowState.observe(viewLifecycleOwner, object : Observer<WorkflowModel.WorkflowState?> {
            override fun onChanged(state: WorkflowModel.WorkflowState?) {
                if (state != null && currentWorkflowState != state) {
                    currentWorkflowState = state
                    Timber.d("Current workflow state: " + currentWorkflowState!!.name)
                    // The branches match on the enum's ordinal position, so reordering
                    // WorkflowModel.WorkflowState changes which branch each state takes.
                    when (state.ordinal) {
                        1 -> {
                            Timber.d("DETECTING " + getString(R.string.prompt_point_at_a_barcode))
                            val activity = activity
                            if (activity != null && ContextCompat.checkSelfPermission(
                                    activity,
                                    "android.permission.CAMERA"
                                ) == 0
                            ) {
                                // Only runs when the CAMERA permission is granted (0 is
                                // PERMISSION_GRANTED). IOExceptions are handled inside
                                // startCameraPreview, so onFailure only sees other exceptions.
                                runCatching { startCameraPreview() }.onFailure {
                                    Timber.e(it, "Failed to start camera preview!")
                                    workflowModel.cameraRunning = false
                                }
                            }
                            galleryButton?.setClickable(true)
                        }
                        2, 6 -> {
                            stopCameraPreview()
                            val context =
                                context as Activity?
                            if (context != null) {
                                // Reads the sound and vibration flags from the package's
                                // default-named preferences file. Both default to false when the
                                // keys are missing.
                                val sound = mContext.getSharedPreferences(
                                    mContext.packageName + "_preferences",
                                    Context.MODE_PRIVATE
                                ).getBoolean("sound", false)
                                val vibration = mContext.getSharedPreferences(
                                    mContext.packageName + "_preferences",
                                    Context.MODE_PRIVATE
                                ).getBoolean("vibration", false)
                                val feedback = ScanFeedback(context)
                                feedback.playSound = sound
                                feedback.vibrate = vibration
                                feedback.process()
                            }
                        }
                        3 -> {
                            Timber.d("CONFIRMING " + getString(R.string.prompt_move_camera_closer))
                            val activity = activity
                            if (activity != null && ContextCompat.checkSelfPermission(
                                    activity,
                                    "android.permission.CAMERA"
                                ) == 0
                            ) {
                                runCatching { startCameraPreview() }
                            }
                        }
                        5 -> {
                            Timber.d("SEARCHING " + getString(R.string.prompt_searching))
                            stopCameraPreview()
                            galleryButton?.setClickable(false)
                        }
                        else -> Timber.d("else state is $state")
                    }
                } else {
                    return
                }
            }
        })
        workflowModel.torchState.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isOn: Boolean?) {
                // When the torch is reported off while the button still shows selected, a
                // simulated click runs onClick. That deselects the button and sets flash mode off,
                // so the button and the camera stay in step.
                if (isOn == false) {
                    val view = flashButton
                    if (view != null && view.isSelected()) {
                        flashButton?.performClick()
                    }
                }
            }
        })
    }

    private fun setUpZoomControl() {
        val view = view
        if (view != null) {
            // Checks zoom after 200 ms, giving the camera time to open. If the parameters can't be
            // read, the check counts as not supported.
            view.postDelayed({
                val currentView = getView()
                if (currentView != null) {
                    val cameraSource = cameraSource
                    if (cameraSource != null) {
                        var isZoomSupported = false
                        try {
                            Timber.d(
                                "cam = " + cameraSource.camera + " parms = " + cameraSource.camera?.parameters
                            )
                            isZoomSupported = cameraSource.camera
                                ?.parameters?.isZoomSupported ?: false
                        } catch (ex: Exception) {
                        }
                        // The group is shown and the controls are wired only when zoom is
                        // supported. Every other path falls through to hide the group below.
                        if (isZoomSupported) {
                            val group =
                                requireView().findViewById<Group>(R.id.group_zoom_control)
                            group.visibility = View.VISIBLE
                            val seekbar =
                                currentView.findViewById<AppCompatSeekBar>(R.id.sb_zoom)
                            if (seekbar != null) {
                                seekbar
                                    .setOnSeekBarChangeListener(seekChangeListener)
                                val ivMinus =
                                    currentView.findViewById<ImageView>(R.id.iv_minus)
                                if (ivMinus != null) {
                                    // SeekBar clamps the new progress to its range. The change
                                    // then reaches seekChangeListener, which applies the zoom.
                                    ivMinus.setOnClickListener { seekbar.progress = seekbar.progress - 1 }
                                }
                                val ivPlus =
                                    currentView.findViewById<ImageView>(R.id.iv_plus)
                                if (ivPlus != null) {
                                    ivPlus.setOnClickListener { seekbar.progress = seekbar.progress + 1 }
                                    return@postDelayed
                                } else
                                    return@postDelayed
                            } else
                                return@postDelayed
                        }
                    }
                    val group = requireView().findViewById<Group>(R.id.group_zoom_control)
                    group.visibility = View.GONE
                }
            }, 200)
        }
    }

    private fun startCameraPreview() {
        flashButton?.setEnabled(true)
        flashButton?.setClickable(true)
        val cameraSource2 = cameraSource
        // The cameraRunning guard stops a second start while the preview is already running.
        if (cameraSource2 != null && !workflowModel.cameraRunning) {
            try {
                // The flag is set before start(), so it is already true if start() throws.
                workflowModel.cameraRunning = true
                val cameraSourcePreview = preview
                if (cameraSourcePreview != null) {
                    cameraSourcePreview.setCameraSource(cameraSource2)
                    cameraSourcePreview.setStarted(true)
                    cameraSourcePreview.start()
                }

            } catch (e2: IOException) {
                Timber.e(e2, "Failed to start camera preview!")
                // After an IOException the source is released and cleared. Later starts then do
                // nothing until initMain builds a new CameraSource.
                cameraSource2.release()
                cameraSource = null
            }
        }
    }

    private fun stopCameraPreview() {
        // The flash controls are disabled on every call, even when the camera was not running.
        flashButton?.setEnabled(false)
        flashButton?.setClickable(false)
        if (workflowModel.cameraRunning) {
            workflowModel.cameraRunning = false
            flashButton?.setSelected(false)
            val cameraSourcePreview = preview
            if (cameraSourcePreview != null) {
                val cameraSource2 = cameraSourcePreview.getCameraSource()
                if (cameraSource2 != null) {
                    // The source is only stopped, not released, so startCameraPreview can attach
                    // it again. Release happens only in initMain and onDestroy.
                    cameraSource2.stop()
                    cameraSourcePreview.setCameraSource(null as CameraSource?)
                    cameraSourcePreview.setStarted(false)
                }
            }

        }
    }

     override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.flash_check) {
            val flashBtn = requireView().findViewById<ImageView>(R.id.flash_check)
            if (flashBtn != null) {
            // Selected state tracks the torch. Selecting the button switches the flash to torch
            // mode, and deselecting switches it off.
            if (flashBtn!!.isSelected()) {
                flashBtn!!.setSelected(false)
                cameraSource?.setFlashMode("off")
            } else {
                flashBtn!!.setSelected(true)
                cameraSource?.setFlashMode("torch")
            }
            }
        } else if (id == R.id.btn_gallery) {
            try {
                // The gallery screen is looked up by class name at runtime. If the class is
                // missing, the exception is printed and nothing opens.
                startActivity(
                    Intent(
                        mContext,
                        Class.forName("com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan.ScanBarcodeFromFileActivity")
                    )
                )
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.activity_live_barcode, viewGroup, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera source for good. A new one is only made by initMain.
        cameraSource?.release()
        cameraSource = null
    }

    override fun onPause() {
        super.onPause()
        // Resetting the state makes sure the next DETECTING update is acted on after the fragment
        // comes back.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    private val resumeObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        override fun onChanged(isOn: Boolean?) {
            // Only a true signal resumes. With this 20 ms post plus the one inside
            // onActivityResume, the restart runs about 40 ms after the signal.
            Handler(Looper.getMainLooper()).postDelayed({ if (isOn == true) onActivityResume() }, 20L)
        }
    }

    override fun onStart() {
        super.onStart()
        // This is registered on every start, using the fragment as lifecycle owner. LiveData
        // ignores adding the same observer again with the same owner.
        workflowModel.resumeSignal.observe(this, resumeObserver)
    }

    override fun onViewCreated(root: View, bundle: Bundle?) {
        // All view setup happens here, so it reruns whenever the view is recreated.
        initMain(root)
    }

    companion object {
        private const val TAG = "LiveBarcodeFragment"
    }
}
