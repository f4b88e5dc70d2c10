/*
 * Reacts to a colour picker. onColorChanged turns the picked colour into a hex string and stores
 * it as the first or second colour. It then copies that colour into text views and a preview
 * background, writes it into the style activity's styling data and refreshes the preview. The
 * twelve untyped fields are shared state, and each is cast on use to the type that call needs.
 * onColorChanged switches dragging off on the controller's behavior and onSelectionFinished
 * switches it back on, so these two calls bracket a pick. buildState copies the same twelve
 * fields, in declaration order, into a U5.l_2.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.editor.EditorController
import picker.ColorChangeCallback
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.example.colorpicker.Testing.SatValPicker
import kotlin.jvm.internal.Ref

class ColorStyleController : ColorChangeCallback {

    /**
     * onColorChanged reads hueAnimA as the EditorController, hueAnimB as the QrStyleActivity,
     * satAnimA and satAnimB as boolean refs, the two top radius fields as string refs,
     * bottomLeftRadius as the SatValPicker, bottomRightRadius and firstStop as text views,
     * secondStop as a view and the gradient position fields as float refs. A field holding any
     * other type makes that cast throw ClassCastException.
     */
    var hueAnimA: Any? = null
    var hueAnimB : Any? = null
    var satAnimA : Any? = null
    var satAnimB : Any? = null
    var topLeftRadius : Any? = null
    var topRightRadius : Any? = null
    var bottomLeftRadius : Any? = null
    var bottomRightRadius : Any? = null
    var firstStop : Any? = null
    var secondStop : Any? = null
    var startGradientPos : Any? = null
    var endGradientPos : Any? = null

    constructor() {
        hueAnimA = U5.k()
        hueAnimB = U5.k()
        satAnimA = U5.k()
        satAnimB = U5.k()
        topLeftRadius = U5.a_2(0f)
        topRightRadius = U5.a_2(0f)
        bottomLeftRadius = U5.a_2(0f)
        bottomRightRadius = U5.a_2(0f)
        firstStop = U5.e_2(0)
        secondStop = U5.e_2(0)
        startGradientPos = U5.e_2(0)
        endGradientPos = U5.e_2(0)
    }

    // Leaves every field null
    constructor(ignored: Int)

    companion object {
        // Only inspects the type; has no further effect
        @JvmStatic
        fun resetAnimator(duration: l8.d_2?) {
            if (duration is U5.k) {
                duration.javaClass
                return
            }

            // Reached only when the argument is not a U5.k. A null argument matches neither type
            // test, so the method just returns.
            if (duration is U5.d_2) {
                duration.javaClass
            }
        }
    }

    /**
     * Dragging is switched off first, and satValPicker.canUpdateHexVal is set back to true last,
     * whether or not the update ran. Views, styling data and preview are touched only when
     * canUpdateHexVal was already true on entry.
     */
    override fun onColorChanged(color: Int) {
        (hueAnimA as EditorController).behavior.isDraggable = false

        // Convert the color to ARGB format
        val colorVal = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))

        // Format the color value in hexadecimal format
        val qrStyleActivity = hueAnimB as QrStyleActivity
        // Alpha is forced to 255 above, so a half-transparent 0x80FF0000 is formatted as the
        // opaque red 0xFFFF0000.
        val colorValStr = QrStyleActivity.formatHexColor(colorVal)

        // Convert the color int to float[]
        val hsvVal = FloatArray(3)
        Color.colorToHSV(colorVal, hsvVal)

        // Check if firstColor is being used
        val firstColor = satAnimA as Ref.BooleanRef
        val firstColorStr = topLeftRadius as Ref.ObjectRef<String?>
        val secondColorStr = topRightRadius as Ref.ObjectRef<String?>

        // satAnimA's flag picks which slot gets the new colour. The other slot keeps its previous
        // string, which may still be null or "-1".
        if (firstColor.element) {
            firstColorStr.element = colorValStr
        } else {
            secondColorStr.element = colorValStr
        }

        // Update the hex value if allowed
        val satValPicker = bottomLeftRadius as SatValPicker
        val canUpdateHexVal = satValPicker.canUpdateHexVal

        if (canUpdateHexVal) {
            // Update the text field
            if (firstColorStr.element != null) {
                val colorView1 = bottomRightRadius as TextView
                colorView1.setText(firstColorStr.element)
            }

            // satAnimB's flag marks single-colour mode. In that mode only the first text view is
            // updated, and the second text view and the shared background view are left alone.
            val singleColor = satAnimB as Ref.BooleanRef
            if (!singleColor.element) {
                if (secondColorStr.element != null) {
                    val colorView2 = firstStop as TextView
                    colorView2.setText(secondColorStr.element)
                }

                val gradientBackgroundView = secondStop as View
                // A slot counts as set only when it is non-null and not the string "-1". The same
                // test is repeated for every later use of a slot.
                if (firstColorStr.element != null && "-1" != firstColorStr.element &&
                    secondColorStr.element != null && "-1" != secondColorStr.element) {
                    // Both colors set: gradient from the first to the second color
                    val color1 = QrStyleActivity.parseHexColor(firstColorStr.element!!)
                    val color2 = QrStyleActivity.parseHexColor(secondColorStr.element!!)

                    // If either string fails to parse, the background keeps its previous drawable.
                    if (color1 != null && color2 != null) {
                        val gradientDrawable = qrStyleActivity.makeGradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            color1,
                            color2
                        )
                        gradientBackgroundView.setBackground(gradientDrawable)
                    }
                } else {
                    // FirstColor is one colour
                    if (firstColorStr.element != null && "-1" != firstColorStr.element) {
                        // Parse the hex string to color and set as background color
                        val tempColor = QrStyleActivity.parseHexColor(firstColorStr.element!!)
                        if (tempColor != null) {
                            gradientBackgroundView.setBackgroundColor(tempColor.toInt())
                        }
                    }

                    // SecondColor is one color
                    if (secondColorStr.element != null && "-1" != secondColorStr.element) {
                        // This branch is reached only when at most one slot passes the set test,
                        // so at most one of the two background calls takes effect.
                        val tempColor = QrStyleActivity.parseHexColor(secondColorStr.element!!)
                        if (tempColor != null) {
                            gradientBackgroundView.setBackgroundColor(tempColor.toInt())
                        }
                    }
                }
            }

            // Update stylingData
            if (singleColor.element) {
                // Single color: keep the first color and clear the second
                if (firstColorStr.element != null && "-1" != firstColorStr.element) {
                    // secondColor is cleared only when the first slot is set, even if parsing it
                    // fails. If the first slot is not set, stylingData is not changed at all.
                    val tempColor = QrStyleActivity.parseHexColor(firstColorStr.element!!)

                    // Get the stylingData from the activity
                    val stylingData = qrStyleActivity.stylingData

                    if (tempColor != null) {
                        // Set the firstColor to the stylingData
                        stylingData?.firstColor = tempColor.toInt()
                    }

                    // Set second color to null
                    stylingData?.secondColor = null
                }
            } else {
                // Assign valid firstColor
                if (firstColorStr.element != null && "-1" != firstColorStr.element) {
                    // Each colour is written only when its own string parses, so a missing or
                    // unparsable slot leaves the earlier stylingData value in place.
                    val tempColor = QrStyleActivity.parseHexColor(firstColorStr.element!!)
                    if (tempColor != null) {
                        val stylingData = qrStyleActivity.stylingData
                        stylingData?.firstColor = tempColor.toInt()
                    }
                }

                // Assign valid secondColor
                if (secondColorStr.element != null && "-1" != secondColorStr.element) {
                    val tempColor = QrStyleActivity.parseHexColor(secondColorStr.element!!)
                    if (tempColor != null) {
                        val stylingData = qrStyleActivity.stylingData
                        stylingData?.secondColor = tempColor.toInt()
                    }
                }

                // Assign the gradient positions
                val stylingData = qrStyleActivity.stylingData
                // The gradient positions are copied unchanged from the float refs, and only in
                // two-colour mode.
                stylingData?.startGradientPos = (startGradientPos as Ref.FloatRef).element

                val stylingDataEnd = qrStyleActivity.stylingData
                stylingDataEnd?.endGradientPos = (endGradientPos as Ref.FloatRef).element
            }

            // Refresh the preview
            qrStyleActivity.refreshPreview()
        }

        // Allow updating hex value again
        satValPicker.canUpdateHexVal = true
    }

    /**
     * Makes the controller's behavior draggable again, undoing the first step of onColorChanged.
     */
    override fun onSelectionFinished() {
        val behavior = (hueAnimA as EditorController).behavior
        behavior.isDraggable = true
    }

    /**
     * Fields a through l come from the twelve fields in declaration order. Every cast accepts
     * null, so a controller built with the Int constructor yields a state whose twelve fields are
     * all null.
     */
    fun buildState() : U5.l_2
    {

        val build = U5.l_2(0)

        build.a = hueAnimA as l8.d_2?
        build.b = hueAnimB as l8.d_2?
        build.c = satAnimA as l8.d_2?
        build.d = satAnimB as l8.d_2?
        build.e = topLeftRadius as U5.c_2?
        build.f = topRightRadius as U5.c_2?
        build.g = bottomLeftRadius as U5.c_2?
        build.h = bottomRightRadius as U5.c_2?
        build.i = firstStop as U5.e_2?
        build.j = secondStop as U5.e_2?
        build.k = startGradientPos as U5.e_2?
        build.l = endGradientPos as U5.e_2?


        return build
    }

}
