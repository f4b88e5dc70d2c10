/*
 * Routes one click on the QR styling screen of QrStyleActivity to an action picked by the
 * actionIndex fixed at construction. Indices 1 and any unlisted value either slide the content
 * panel out or post a throttled runnable, depending on whether dividerThree is showing. Indices 2
 * and 3 open the same colour picker dialog, 4 launches cropping, and 5 shows the delete dialog.
 * Index 0 resets the field of stylingData that matches currentType and refreshes the preview. All
 * state read or changed lives on the activity, reached through with(activity).
 */
package app.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.animateSlide
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showDeleteHistoryDialog
import com.example.colorpicker.sliders.ColorSlider
import com.facebook.appevents.c_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.flag.FlagMode
import pickerdialog.ColorPickerDialogBuilder
import pickerdialog.DialogUtils
import pickerflag.FadeFlagView

/**
 * Each clickable view needs its own instance, since the action is chosen only by actionIndex and
 * never by the clicked view.
 */
class StyleClickListener(
    val activity: QrStyleActivity,
    val actionIndex: Int
) : View.OnClickListener {
    /**
     * The view argument is ignored and may be null without effect.
     */
    override fun onClick(view: View?) {
        val flagMode = FlagMode.FADE
        with(activity) {
            when (actionIndex) {
                1 -> {
                    (binding?.scanResult?.progressView as ConstraintLayout?)?.let { setViewGone(it) }

                    // Any visibility other than VISIBLE, including GONE or a null binding, takes
                    // the slide-out path with DialogKeyListener code 7; only a visible
                    // dividerThree posts the runnable with code 1.
                    if ((binding?.mainScreen?.dividerThree as BottomNavigationView?)?.visibility != View.VISIBLE) {
                        updateSaveIconTint(true)
                        binding?.mainScreen?.contentLayout?.let {
                            animateSlide(
                                it,
                                false,
                                exec = DialogKeyListener(activity, 7)
                            )
                        }
                    } else {
                        // If clickThrottle is null, the safe call skips this and the click does
                        // nothing further.
                        clickThrottle?.postThrottled(PARAMETER_MAP_RUNNABLE(activity, 1))
                    }
                }

                2 -> {
                    // Cases 2 and 3 differ only in the code passed to AnimationEndListener and
                    // ColorCancelListener (0 or 1) and in the cancel label resource.
                    val builder = ColorPickerDialogBuilder(activity)
                    // Both pickers use the same preference name, so the colorpickerview library
                    // saves and restores one shared colour state for them.
                    builder.colorPickerView?.setPreferenceName("MyColorPickerDialog")
                    builder.setPositiveButton(
                        getString(R.string.ok),
                        AnimationEndListener(this, 0)
                    )
                    builder.setNegativeButton(
                        getString(R.string.cancel),
                        ColorCancelListener(0)
                    )
                    builder.showAlphaSlider = true
                    builder.showBrightnessSlider = true
                    // The padding of 12 is converted to pixels with the builder's own context
                    // before it is applied.
                    builder.padding = DialogUtils.toPx(12, builder.context)
                    val colorPickerView: ColorPickerView = builder.colorPickerView
                    val fadeFlag = FadeFlagView(activity)
                    // The local flagMode is FADE on every click, so the flag view always fades.
                    fadeFlag.setFlagMode(flagMode)
                    colorPickerView.flagView = fadeFlag
                    builder.show()
                }

                3 -> {
                    val builder = ColorPickerDialogBuilder(activity)
                    builder.colorPickerView?.setPreferenceName("MyColorPickerDialog")
                    builder.setPositiveButton(
                        getString(R.string.ok),
                        AnimationEndListener(this, 1)
                    )
                    builder.setNegativeButton(
                        getString(R.string.txt_cancel),
                        ColorCancelListener(1)
                    )
                    builder.showAlphaSlider = true
                    builder.showBrightnessSlider = true
                    builder.padding = DialogUtils.toPx(12, builder.context)
                    val colorPickerView: ColorPickerView = builder.colorPickerView
                    val fadeFlag = FadeFlagView(activity)
                    fadeFlag.setFlagMode(flagMode)
                    colorPickerView.flagView = fadeFlag
                    builder.show()
                }

                4 -> {
                    // The result comes back to the activity's onActivityResult under request code
                    // 1220, which the handler there has to match.
                    startActivityForResult(
                        Intent(activity, CroppingActivity::class.java),
                        1220
                    )
                }

                5 -> {
                    showDeleteHistoryDialog(this)
                }

                0 -> {
                    (binding?.scanResult?.progressView as ConstraintLayout?)?.let {
                        setViewGone(it)
                    }
                    c_2.b = null
                    updateSaveIconTint(true)
                    // A null binding skips the reset and shows the delete dialog instead, just as
                    // a visible dividerThree does.
                    if (binding != null && (binding?.mainScreen?.dividerThree as BottomNavigationView?)?.visibility != View.VISIBLE) {
                        binding?.mainScreen?.contentLayout?.let { it1 ->
                            animateSlide(
                                it1, false,
                                exec = DialogKeyListener(activity, 5)
                            )
                        }
                        // The currentType ordinal picks which styling field to clear, for example
                        // ordinal 2 nulls the logo. Ordinal 5 or any unlisted ordinal clears
                        // nothing, but the preview is still refreshed.
                        when (currentType.ordinal) {
                            0 -> {
                                stylingData?.background = null
                            }

                            1 -> {
                                stylingData?.pattern = null
                            }

                            2 -> {
                                stylingData?.logo = null
                            }

                            3 -> {
                                // Ordinals 3 and 4 perform the same reset: a single black colour,
                                // both selectors back to their first entry, and both colour
                                // swatches painted black.
                                stylingData?.firstColor = Color.BLACK
                                stylingData?.secondColor = null
                                binding?.mainScreen?.dividerOne?.setSelection(0)
                                binding?.mainScreen?.cardTop?.setSelection(0)
                                (binding?.mainScreen?.rightIcon as ShapeableImageView?)?.setBackgroundColor(Color.BLACK)
                                (binding?.mainScreen?.actionIcon as ShapeableImageView?)?.setBackgroundColor(Color.BLACK)
                            }

                            4 -> {
                                stylingData?.secondColor = null
                                stylingData?.firstColor = Color.BLACK
                                binding?.mainScreen?.dividerOne?.setSelection(0)
                                binding?.mainScreen?.cardTop?.setSelection(0)
                                (binding?.mainScreen?.rightIcon as ShapeableImageView?)?.setBackgroundColor(Color.BLACK)
                                (binding?.mainScreen?.actionIcon as ShapeableImageView?)?.setBackgroundColor(Color.BLACK)
                            }

                            6 -> {
                                stylingData?.edges = null
                            }
                        }
                        // The redraw comes after the field is cleared so that the preview shows
                        // the reset state.
                        refreshPreview()
                    } else {
                        showDeleteHistoryDialog(activity)
                    }
                }

                else -> {
                    (binding?.scanResult?.progressView as ConstraintLayout?)?.let { setViewGone(it) }

                    // This branch takes any actionIndex outside 0–5, such as 6 or -1. It matches
                    // case 1, but with DialogKeyListener code 6 and runnable code 0.
                    if ((binding?.mainScreen?.dividerThree as BottomNavigationView?)?.visibility != View.VISIBLE) {
                        updateSaveIconTint(true)
                        binding?.mainScreen?.contentLayout?.let {
                            animateSlide(
                                it,
                                false,
                                exec = DialogKeyListener(activity, 6),
                            )
                        }
                    } else {
                        clickThrottle?.postThrottled(PARAMETER_MAP_RUNNABLE(activity, 0))
                    }
                }
            }
        }
    }
}
