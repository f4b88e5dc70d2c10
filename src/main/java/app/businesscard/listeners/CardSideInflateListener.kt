/*
 * Sets up the controls of a card editor panel once its ViewStub inflates, choosing one of three
 * setups by index: 0 for the QR background panel, 1 for the front text panel and any other value
 * for the back text panel. Each setup finds the rotation SeekBar, its label and the vertical and
 * horizontal flip buttons, then sets the bar from the background model's rotation. It then
 * attaches CardOptionClickListener instances whose indexes route taps inside that listener. The
 * two Ref.BooleanRef flags pass through unchanged, so the flip listeners share them with whoever
 * created this listener. The QR and front text setups also style the flip buttons from the current
 * model flags; the back text setup does not.
 */
package app.businesscard.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewStub
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import kotlin.jvm.internal.Ref
import picker.RotationSeekListener

/**
 * index selects the setup. verticalFlipState goes to the vertical flip listener and
 * horizontalFlipState to the horizontal one.
 */
class CardSideInflateListener(
    @JvmField val editor: BCardEditorActivity,
    @JvmField val verticalFlipState: Ref.BooleanRef,
    @JvmField val horizontalFlipState: Ref.BooleanRef,
    @JvmField val index: Int,
) : ViewStub.OnInflateListener {
    /**
     * The stub parameter is unused. inflated is the view that replaced the stub, and each setup
     * requires it to be non-null, since each one applies !! to it.
     */
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        when (index) {
            0 -> {
                inflateQRChildren(editor, inflated, verticalFlipState, horizontalFlipState)
            }

            1 -> {
                inflateFrontTextChildren(editor, inflated, verticalFlipState, horizontalFlipState)
            }

            else -> {
                inflateBackTextChildren(editor, inflated, verticalFlipState, horizontalFlipState)
            }
        }
    }

    /**
     * Front text panel: looks up its children inside frontTextLayout and gives the flip buttons
     * indexes 4 and 5. In CardOptionClickListener those indexes flip the background image, not a
     * sticker, and record undo entries.
     */
    private fun inflateFrontTextChildren(
        editor: BCardEditorActivity,
        inflated: View?,
        verticalFlipState: Ref.BooleanRef,
        horizontalFlipState: Ref.BooleanRef,
    ) {
        val frontTextLayout = inflated!!.findViewById<ConstraintLayout>(R.id.frontTextLayout)
        val progressIndicatorRotation = frontTextLayout.findViewById<TextView>(R.id.progressIndicatorRotation)
        val rotation = frontTextLayout.findViewById<SeekBar>(R.id.rotationProgress)
        val flipBGT = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundV)
        val flipBGT2 = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundH)
        // This styling matches what CardOptionClickListener applies after a tap, so each button
        // opens showing the stored flag. This method does not write that flag into
        // verticalFlipState or horizontalFlipState.
        if (editor.bgModel().isVerticalFlip) {
            flipBGT.background =
                editor.getResources().getDrawable(R.drawable.ic_business_select)
            flipBGT.setTextColor(editor.getResources().getColor(R.color.primaryColor_new))
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.primaryColor_new,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGT, cSL)
        } else {
            flipBGT.background =
                editor.getResources().getDrawable(R.drawable.ic_unselect)
            flipBGT.setTextColor(Color.BLACK)
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.ic,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGT, cSL)
        }
        if (editor.bgModel().isHorizontalFlip) {
            flipBGT2.background =
                editor.getResources().getDrawable(R.drawable.ic_business_select)
            flipBGT2.setTextColor(editor.getResources().getColor(R.color.primaryColor_new))
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.primaryColor_new,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGT2, cSL)
        } else {
            flipBGT2.background =
                editor.getResources().getDrawable(R.drawable.ic_unselect)
            flipBGT2.setTextColor(Color.BLACK)
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.ic,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGT2, cSL)
        }
        // The bar is offset by 180: rotation -45 gives progress 135, and 0 gives 180. toInt
        // truncates toward zero, so a rotation of 12.7 becomes 192.7 and then progress 192.
        rotation.progress = (editor.bgModel().rotation + 180.0f).toInt()
        // The label shows the raw float, such as -45.0°, not the truncated progress value.
        progressIndicatorRotation.text = "${editor.bgModel().rotation}°"
        // SettingsSeekListener gets the label to update and mode 1, while the QR panel passes mode
        // 0.
        rotation.setOnSeekBarChangeListener(
            SettingsSeekListener(
                view = progressIndicatorRotation,
                target = editor,
                mode = 1,
            ),
        )
        flipBGT.setOnClickListener(
            CardOptionClickListener(
                verticalFlipState,
                editor,
                flipBGT,
                4,
            ),
        )
        flipBGT2.setOnClickListener(
            CardOptionClickListener(
                horizontalFlipState,
                editor,
                flipBGT2,
                5,
            ),
        )
    }

    /**
     * Back text panel: reuses the frontTextLayout id and sets rotation through
     * RotationSeekListener instead of SettingsSeekListener. It gives its flip buttons indexes 2
     * and 3, the CardOptionClickListener branches that rebuild and flip the text sticker. These
     * buttons are not styled from any model flag here.
     */
    private fun inflateBackTextChildren(
        editor: BCardEditorActivity,
        inflated: View?,
        verticalFlipState: Ref.BooleanRef,
        horizontalFlipState: Ref.BooleanRef,
    ) {
        val frontTextLayout = inflated!!.findViewById<ConstraintLayout>(R.id.frontTextLayout)
        val progressIndicatorRotation = frontTextLayout.findViewById<TextView>(R.id.progressIndicatorRotation)
        val rotation = frontTextLayout.findViewById<SeekBar>(R.id.rotationProgress)
        val flipBGV = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundV)
        val flipBGH = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundH)
        rotation.progress = (editor.bgModel().rotation + 180.0f).toInt()
        progressIndicatorRotation.text = "${editor.bgModel().rotation}°"
        rotation.setOnSeekBarChangeListener(RotationSeekListener(editor, 1))
        flipBGV.setOnClickListener(
            CardOptionClickListener(
                verticalFlipState,
                editor,
                flipBGV,
                2,
            ),
        )
        flipBGH.setOnClickListener(
            CardOptionClickListener(
                horizontalFlipState,
                editor,
                flipBGH,
                3,
            ),
        )
    }

    /**
     * QR background panel: its children sit under frontBgLayout. Its flip buttons get indexes 0
     * and 1, the background image branches in CardOptionClickListener.
     */
    private fun inflateQRChildren(
        editor: BCardEditorActivity,
        inflated: View?,
        verticalFlipState: Ref.BooleanRef,
        horizontalFlipState: Ref.BooleanRef,
    ) {
        val frontTextLayout = inflated!!.findViewById<ConstraintLayout>(R.id.frontBgLayout)
        val progressIndicatorRotation = frontTextLayout.findViewById<TextView>(R.id.progressIndicatorRotation)
        val rotation = frontTextLayout.findViewById<SeekBar>(R.id.rotationProgress)
        val flipBGV = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundV)
        val flipBGH = frontTextLayout.findViewById<TextView>(R.id.flipBackgroundH)
        // Same styling from the bgModel flags as the front text panel, so the buttons open
        // matching the stored vertical and horizontal flags.
        if (editor.bgModel().isVerticalFlip) {
            flipBGV.background =
                editor.getResources().getDrawable(R.drawable.ic_business_select)
            flipBGV.setTextColor(editor.getResources().getColor(R.color.primaryColor_new))
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.primaryColor_new,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGV, cSL)
        } else {
            flipBGV.background =
                editor.getResources().getDrawable(R.drawable.ic_unselect)
            flipBGV.setTextColor(Color.BLACK)
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.ic,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGV, cSL)
        }
        if (editor.bgModel().isHorizontalFlip) {
            flipBGH.background =
                editor.getResources().getDrawable(R.drawable.ic_business_select)
            flipBGH.setTextColor(editor.getResources().getColor(R.color.primaryColor_new))
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.primaryColor_new,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGH, cSL)
        } else {
            flipBGH.background =
                editor.getResources().getDrawable(R.drawable.ic_unselect)
            flipBGH.setTextColor(Color.BLACK)
            val cSL =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editor,
                        R.color.ic,
                    ),
                )
            TextViewCompat.setCompoundDrawableTintList(flipBGH, cSL)
        }
        // Same 180 offset as the front panel, so a rotation of 90 gives progress 270.
        rotation.progress = (editor.bgModel().rotation + 180.0f).toInt()
        progressIndicatorRotation.text = "${editor.bgModel().rotation}°"
        // Mode 0 here against mode 1 on the front text panel is the only difference between the
        // two SettingsSeekListener setups.
        rotation.setOnSeekBarChangeListener(
            SettingsSeekListener(
                view = progressIndicatorRotation,
                target = editor,
                mode = 0,
            ),
        )
        flipBGV.setOnClickListener(
            CardOptionClickListener(
                verticalFlipState,
                editor,
                flipBGV,
                0,
            ),
        )
        flipBGH.setOnClickListener(
            CardOptionClickListener(
                horizontalFlipState,
                editor,
                flipBGH,
                1,
            ),
        )
    }
}
