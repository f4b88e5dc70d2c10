/*
 * One class serves several roles, selected by kindOfServices. It can be a color-picker callback
 * that edits a two-color gradient (0), a color-picker callback that recolors a QR sticker on a
 * business card (3), or a barcode scanner front end (1). Each constructor stores its arguments in
 * the same untyped fields, and each method casts those fields back to the types its role expects.
 * For scanning, processFrame takes a pending buffer and metadata from container and show, hands
 * them to the detector and gets results on the main-thread executor. dispatchScanResult routes
 * results by preference, and stopScanning releases the detector. putMetadata and build read the
 * same fields as a log event builder.
 */
package app.listeners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import app.actions2.FrameCallback
import app.actions2.MainThreadExecutor
import app.ui.LayoutItemDelegate
import app.barcode.BarcodeDetectorClient
import app.barcode.DetectorFactory
import app.businesscard.listeners.BCardEditorCallback
import app.camera.ImageRotation
import picker.ColorChangeCallback
import app.editor.EditorController
import app.image.InputImage
import app.main.handlers.AppState
import app.media.FrameMetadata
import app.mlkit.ComponentContainer
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import app.scanner.GpsCheckCallback
import app.scanner.TaskListener
import sticker.DrawableSticker
import app.tasks.IndexedCallback
import app.transport.EncodedPayload
import app.transport.LogEventData
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.example.colorpicker.Testing.SatValPicker
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.TaskExecutors
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

class ColorAndScanHandler : ColorChangeCallback {
    /**
     * Decides how every other field is read: 0 is gradient editing, 3 is sticker recoloring and 1
     * is scanning. onColorChanged and onSelectionFinished treat every value except 0 like 3.
     */
    var kindOfServices: Int
    /**
     * The ten fields here are typed Any? and reused by each role. Reading one in a role other than
     * the one that filled it fails with ClassCastException, or with NullPointerException when the
     * field is null.
     */
    var core: Any? = null
    var container: Any? = null
    var show: Any? = null
    var shouldUpdateGradientR: Any? = null
    var hexCode: Any? = null
    var stickers: Any? = null
    var greens: Any? = null
    var hexCode2: Any? = null
    var mainLayout: Any? = null
    var so_ChangeColor1: Any? = null

    constructor(kindOfServices: Int) {
        this.kindOfServices = kindOfServices
        // Any value except 2 gets a main-thread executor in core. The scanner constructor relies
        // on this through this(1), since processFrame and stopScanning cast core to
        // MainThreadExecutor.
        when (kindOfServices) {
            2 -> {}

            else -> {
                core = MainThreadExecutor(TaskExecutors.MAIN_THREAD)
            }
        }
    }

    constructor(
        fragmentActivityMvvmController: EditorController?,
        fragmentActivityMvvmController2: BCardEditorActivity?,
        shouldUpdateGradientR: SatValPicker?,
        hexText: TextView?,
        reds: Ref.ObjectRef<DrawableSticker?>?,
        stickers: BCardEditorCallback?,
        isLayoutType: ArrayList<BusinessQrItemModule>?,
        greens: LayoutItemDelegate?,
        container: ArrayList<BusinessQrItemModule>?,
        soGradientColor: LayoutItemDelegate?
    ) {
        // Sticker role: container holds the editor and show the activity. shouldUpdateGradientR is
        // the picker, hexCode the hex text, stickers the current sticker holder and greens the
        // change callback. core and mainLayout hold the two item lists, and hexCode2 and
        // so_ChangeColor1 hold their adapters.
        kindOfServices = 3
        this.container = fragmentActivityMvvmController
        this.show = fragmentActivityMvvmController2
        this.shouldUpdateGradientR = shouldUpdateGradientR
        this.hexCode = hexText
        this.stickers = reds
        this.greens = stickers
        this.core = isLayoutType
        this.hexCode2 = greens
        this.mainLayout = container
        this.so_ChangeColor1 = soGradientColor
    }

    constructor(
        fragmentActivityMvvmController: EditorController?,
        isLayoutType: Ref.BooleanRef?,
        reds: Ref.ObjectRef<String?>?,
        greens: Ref.ObjectRef<String?>?,
        shouldUpdateGradientR: SatValPicker?,
        firstColorText: TextView?,
        stickers: Ref.BooleanRef?,
        hexCode: TextView?,
        mainLayout: View?,
        gradientColor: SettingsFragment?
    ) {
        // Gradient role: show says whether the first color slot is being edited, and stickers and
        // core hold the first and second color strings. greens flags single-color mode. hexCode
        // and hexCode2 display the two hex values, mainLayout is the preview and so_ChangeColor1
        // builds the gradient.
        kindOfServices = 0
        this.container = fragmentActivityMvvmController
        this.show = isLayoutType
        this.stickers = reds
        this.core = greens
        this.shouldUpdateGradientR = shouldUpdateGradientR
        this.hexCode = firstColorText
        this.greens = stickers
        this.hexCode2 = hexCode
        this.mainLayout = mainLayout
        this.so_ChangeColor1 = gradientColor
    }

    /**
     * Constructor used for the scanner.
     *
     * @param context               The context.
     * @param recognitionStarts     Callback for results in automatic scanning.
     * @param recognitionEnds       Callback for results in batch scanning.
     * @param barDetectorINIT       Callback for the bitmap in manual scanning.
     */
    constructor(
        context: Context?,
        recognitionStarts: GpsCheckCallback?,
        recognitionEnds: GpsCheckCallback?,
        barDetectorINIT: GpsCheckCallback?
    ) : this(1) {
        // Scanner role: shouldUpdateGradientR holds the context used for preferences. hexCode,
        // hexCode2 and mainLayout hold the auto, batch and manual callbacks. container and show
        // are read later by processFrame as the pending frame.
        this.shouldUpdateGradientR = context
        this.hexCode = recognitionStarts
        this.hexCode2 = recognitionEnds
        this.mainLayout = barDetectorINIT

        // The detector comes from the shared ComponentContainer with default options, and in this
        // class it is closed only by stopScanning.
        val factory = ComponentContainer.getInstance().get(DetectorFactory::class.java) as DetectorFactory
        val detector = factory.getClient(BarcodeDetectorClient.DEFAULT_OPTIONS)

        this.so_ChangeColor1 = detector
    }

    /**
     * In both roles, each picker change first turns off dragging on the editor's behavior.
     * Dragging stays off until onSelectionFinished turns it back on.
     */
    override fun onColorChanged(newColor: Int) {
        when (kindOfServices) {
            0 -> {
                (container as EditorController).behavior.isDraggable = false
                // Alpha is forced to 255, so the hex string always has eight digits starting with
                // ff. For example, red 0x12, green 0x34 and blue 0x56 give ff123456, then 123456,
                // and finally #123456.
                val colorWithAlpha = Color.argb(255, Color.red(newColor), Color.green(newColor), Color.blue(newColor))
                // drop the alpha prefix of the "aarrggbb" string
                val colorInt = Integer.toHexString(colorWithAlpha).removePrefix("ff")
                val colorHSV = FloatArray(3)
                Color.colorToHSV(colorWithAlpha, colorHSV)

                val isLayoutType = (show as Ref.BooleanRef).element
                val firstColor = stickers as Ref.ObjectRef<String?>
                val secondColor = core as Ref.ObjectRef<String?>
                // The shared flag decides which slot gets the color: true writes the first color
                // string and false writes the second.
                if (isLayoutType) {
                    firstColor.element = "#$colorInt"
                } else {
                    secondColor.element = "#$colorInt"
                }

                val picker = shouldUpdateGradientR as SatValPicker
                // When the picker has cleared canUpdateHexVal, the stored color still changes but
                // all text and preview updates are skipped. The flag is set back to true at the
                // end, so only that one callback is skipped.
                if (picker.canUpdateHexVal) {
                    val first = firstColor.element
                    if (first != null) {
                        (hexCode as TextView).text = first
                    }

                    // With the single-color flag set, only the first hex text is refreshed.
                    // Otherwise the second text and the preview are updated too.
                    if (!(greens as Ref.BooleanRef).element) {
                        val second = secondColor.element
                        if (second != null) {
                            (hexCode2 as TextView).text = second
                        }

                        val firstNow = firstColor.element
                        val preview = mainLayout as View
                        // "-1" marks an unset slot. When both colors are set, the preview gets a
                        // left-to-right gradient from first to second. Otherwise it gets the one
                        // set color as a solid fill, or stays unchanged when neither is set.
                        if (firstNow != null && secondColor.element != null && firstNow != "-1" && secondColor.element != "-1") {
                            preview.background = (so_ChangeColor1 as SettingsFragment).createGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                Color.parseColor(firstColor.element as String),
                                Color.parseColor(secondColor.element as String)
                            )
                        } else {
                            val firstValue = firstColor.element
                            if (firstValue != null && firstValue != "-1") {
                                preview.setBackgroundColor(Color.parseColor(firstColor.element as String))
                            }
                            val secondValue = secondColor.element
                            if (secondValue != null && secondValue != "-1") {
                                preview.setBackgroundColor(Color.parseColor(secondColor.element as String))
                            }
                        }
                    }
                }

                picker.setCanUpdateHexVal(true)
            }

            else -> {
                (container as EditorController).behavior.isDraggable = false

                val r_ = Color.argb(
                    255,
                    Color.red(newColor),
                    Color.green(newColor),
                    Color.blue(newColor)
                )
                // The opaque color is stored on the activity as selectedColor before the
                // canUpdateHexVal gate, so it updates even when hex updates are skipped.
                val fragmentActivityMvvmController2 = show as BCardEditorActivity
                fragmentActivityMvvmController2.selectedColor = r_

                // drop the alpha prefix of the "aarrggbb" string
                val colorInt = Integer.toHexString(r_).removePrefix("ff")

                val SaturationHue = FloatArray(3)
                Color.colorToHSV(r_, SaturationHue)

                val picker = shouldUpdateGradientR as SatValPicker
                if (picker.canUpdateHexVal) {
                    val hexCode = "#$colorInt"
                    (this.hexCode as TextView).text = hexCode
                    val stickerRef = stickers as Ref.ObjectRef<DrawableSticker>
                    val d3 = stickerRef.element
                    // The new sticker copies the current one's bitmap and content and shares the
                    // same styling object. Setting firstColor and clearing secondColor below
                    // therefore also changes the old sticker's styling and makes the QR a single
                    // solid color.
                    val calFirstSticker = DrawableSticker(
                        fragmentActivityMvvmController2,
                        d3.bitmap,
                        true,
                        d3.content
                    )
                    val previous = stickerRef.element
                    val styling = previous.styling
                    calFirstSticker.styling = styling
                    calFirstSticker.scaleTimes = previous.scaleTimes
                    styling.firstColor = r_
                    styling.secondColor = null
                    val content = calFirstSticker.content
                    // Only a sticker with content is redrawn, at the height of the current bitmap.
                    // A sticker without content keeps the copied bitmap.
                    if (content != null) {
                        calFirstSticker.updateBitmap(
                            com.bumptech.glide.d_2.drawStyledQr(
                                fragmentActivityMvvmController2,
                                content,
                                calFirstSticker.styling,
                                stickerRef.element.bitmap.height
                            )
                        )
                    }
                    (greens as BCardEditorCallback).invoke(calFirstSticker)

                    // The swap looks up the old sticker still held in stickerRef, so the holder is
                    // updated only after replaceSticker. If there is no sticker view, the swap is
                    // skipped but the holder still moves to the new sticker, and the next change
                    // starts from it.
                    val stickerView = fragmentActivityMvvmController2.getStickerView()
                    stickerView?.replaceSticker(stickerRef.element, calFirstSticker, false)
                    stickerRef.element = calFirstSticker
                }

                picker.setCanUpdateHexVal(true)
            }
        }
    }

    /**
     * Ends a picker gesture by making the editor draggable again. In the sticker role it also
     * clears selection in both item lists, refreshes both adapters and calls setState(6) on the
     * behavior.
     */
    override fun onSelectionFinished() {
        when (kindOfServices) {
            0 -> {
                (container as EditorController).behavior.isDraggable = true
            }

            else -> {
                val fragmentActivityMvvmController = container as EditorController
                fragmentActivityMvvmController.behavior.isDraggable = true

                val shouldDisplay = core as ArrayList<BusinessQrItemModule>
                for (i in shouldDisplay.indices) {
                    shouldDisplay[i].setSelected(false)
                }
                (hexCode2 as LayoutItemDelegate).notifyDataSetChanged()

                val displayed = mainLayout as ArrayList<BusinessQrItemModule>
                for (i in displayed.indices) {
                    displayed[i].setSelected(false)
                }

                (so_ChangeColor1 as LayoutItemDelegate).notifyDataSetChanged()

                fragmentActivityMvvmController.behavior.setState(6)
            }
        }
    }

    /**
     * In the builder role, shouldUpdateGradientR must already hold a HashMap; otherwise this
     * throws IllegalStateException before anything is written.
     */
    fun putMetadata(key: String?, value: String?) {
        if (this.shouldUpdateGradientR == null) {
            throw IllegalStateException("Property \"autoMetadata\" has not been set")
        }
        (this.shouldUpdateGradientR as HashMap<String?, String?>)[key] = value
    }

    /**
     * Collects the name of every unset required field, then check throws IllegalStateException
     * listing them. For example, with container and core null the message is "Missing required
     * properties: transportName uptimeMillis". show, hexCode, hexCode2, mainLayout and
     * so_ChangeColor1 may stay null.
     */
    fun build(): LogEventData {
        var missing = ""
        if (this.container == null) {
            missing = "$missing transportName"
        }
        if (this.greens == null) {
            missing += " encodedPayload"
        }
        if (this.stickers == null) {
            missing =
                "$missing eventMillis"
        }
        if (this.core == null) {
            missing =
                "$missing uptimeMillis"
        }
        if (this.shouldUpdateGradientR == null) {
            missing =
                "$missing autoMetadata"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        return LogEventData(
            this.container as String?,
            this.show as Int?,
            this.greens as EncodedPayload?,
            this.stickers as Long?,
            this.core as Long?,
            this.shouldUpdateGradientR as HashMap<String?, String?>?,
            this.hexCode as Int?,
            this.hexCode2 as String?,
            this.mainLayout as ByteArray?,
            this.so_ChangeColor1 as ByteArray?
        )
    }

    /**
     * Dispatches the scan result to the appropriate callback based on app state.
     *
     * This method determines whether the app is in batch scanning mode,
     * manual scanning mode, or else auto scanning mode.
     *
     * @param rotation  Image rotation.
     * @param bitmap    Bitmap of the scanned frame.
     * @param timeStart Timestamp passed on with the result.
     */
    fun dispatchScanResult(rotation: ImageRotation?, bitmap: Bitmap?, timeStart: Long) {
        // The batch_scanning preference wins over manual_scanning. Batch results are tagged 1 and
        // go to the batch callback, and manual mode passes the raw bitmap. Otherwise the result is
        // tagged 0 for the auto callback. A null callback drops the result without notice.
        val context = this.shouldUpdateGradientR as Context?

        if (PrefsStore.getInstance(context).getBoolean("batch_scanning")) {
            val result = ScanResult(bitmap, rotation, timeStart, 1)
            val cb = this.hexCode2 as GpsCheckCallback?
            cb?.invoke(result)
        } else if (PrefsStore.getInstance(context).getBoolean("manual_scanning")) {
            // adLoadingFlag is raised in manual and auto mode but not in batch mode; stopScanning
            // lowers it.
            AppState.adLoadingFlag.set(true)
            val cb = this.mainLayout as GpsCheckCallback?
            cb?.invoke(bitmap)
        } else {
            AppState.adLoadingFlag.set(true)
            val result = ScanResult(bitmap, rotation, timeStart, 0)
            val cb = this.hexCode as GpsCheckCallback?
            cb?.invoke(result)
        }
    }

    /**
     * Process one frame and run detection.
     */
    @Synchronized
    fun processFrame() {
        // The pending buffer and metadata move into greens and stickers, and their slots are
        // cleared before the null checks. As a result, each pending frame is taken at most once,
        // and an incomplete pair is dropped.
        val data = this.container as ByteBuffer?
        this.greens = data
        val metadata = this.show as FrameMetadata?
        this.stickers = metadata
        this.container = null
        this.show = null
        if (data == null) {
            return
        }
        if (metadata == null) {
            return
        }

        val width = metadata.width
        val height = metadata.height
        val rotation = metadata.rotation

        val processTimeMs = SystemClock.elapsedRealtime()
        // InputImage takes its arguments in the order width, buffer, height, rotation.
        val image = InputImage(width, data, height, rotation)

        // Passes the frame's start time, height, width, byte count and rotation to zzmu.zza before
        // detection starts.
        zzmu.zza(
            zzms.zzb("vision-common"),
            17,
            3,
            processTimeMs,
            height,
            width,
            data.limit(),
            rotation
        )
        // Detection runs asynchronously. On success, the executor in core delivers the result to a
        // FrameCallback that holds this handler, the buffer and the metadata. Failure and
        // cancellation go to IndexedCallback(25) and IndexedCallback(26).
        val task = (this.so_ChangeColor1 as BarcodeDetectorClient).process(image)
        val callback = FrameCallback(this, data, 0, metadata)
        task.addOnSuccessListener(this.core as MainThreadExecutor, TaskListener(callback, 3))
            .addOnFailureListener(this.core as MainThreadExecutor, IndexedCallback(25))
            .addOnCanceledListener(this.core as MainThreadExecutor, IndexedCallback(26))
    }

    /**
     * Stop scanning and clean up resources.
     */
    fun stopScanning() {
        (this.core as MainThreadExecutor).shutdown.set(true)

        // The executor's shutdown flag is set before the detector is closed. An IOException from
        // close is logged, not thrown, and by then adLoadingFlag has already been cleared.
        try {
            Log.d("ScannerTag", "Stop")
            AppState.adLoadingFlag.set(false)
            (this.so_ChangeColor1 as BarcodeDetectorClient).close()
        } catch (e: IOException) {
            Log.d("ScannerTag", "Failed to close barcode detector! $e")
        }
    }
}
