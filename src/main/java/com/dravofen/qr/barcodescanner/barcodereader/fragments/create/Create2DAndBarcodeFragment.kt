/*
 * Builds and validates the input form for one barcode format, chosen by the "type" string in the
 * fragment arguments. onCreateView inflates the binding, and onViewCreated stores the format in
 * barcodeType and sets hints, length limits, input types and watchers for that format. getContent
 * reads barcodeType and the current text each time it is called. For most formats it test-encodes
 * the text with ZXing before accepting it. It returns either a BarcodeFormattedValues or null, so
 * it only gives results after onViewCreated has run. Errors reach the user as toasts, which need
 * mContext to be non-null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.ScanResultHelper
import app.actions.CommonUtils.Companion.trimmedText
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.activityViewModels
import app.binding.ScanResultBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils.showView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import app.scan.history.HistoryViewModel
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.Create2DCountWatcher
import app.qr.listeners.FragmentResultObserver

class Create2DAndBarcodeFragment : BaseCreateFragment() {
    /**
     * Exposed as a plain field with no getter or setter for Java callers; it stays null until
     * onCreateView inflates the layout.
     */
    @JvmField
    var binding: ScanResultBinding? = null
    /**
     * Scoped to the activity through activityViewModels, so fragments of the same activity share
     * this instance and its errors stream.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    /**
     * Format key copied from the "type" argument in onViewCreated; getContent branches on it, and
     * a null or unlisted key makes every read return null.
     */
    private var barcodeType: String? = null

    /**
     * Scans every character with no early exit and returns true if any is lowercase; empty text
     * gives false, "AbC" gives true.
     */
    private fun hasLowercase(text: String): Boolean {
        var hasLowercase = false
        for (i in text.indices) {
            if (Character.isLowerCase(text[i])) {
                hasLowercase = true
            }
        }
        return hasLowercase
    }

    private fun setMaxLength(text: EditText, maxLength: Int) {
        // Replaces the whole filters array, so any filter set earlier on this field is dropped;
        // with maxLength 8, typing or pasting past 8 characters is cut to fit.
        text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    // Test-encodes the value in the given format; shows the encoder's error if it fails.
    private fun canEncode(value: String, format: BarcodeFormat): Boolean {
        // The encoded matrix is thrown away; only whether encode throws matters, and the 200x100
        // size and null hints are just what the trial uses.
        val writer = MultiFormatWriter()
        return try {
            writer.encode(value, format, 200, 100, null)
            true
        } catch (e: Exception) {
            // With no context the toast is skipped but the result is still false, so rejection can
            // be silent; a null exception message is passed on as an empty string.
            mContext?.apply {
                AppUtils.showToast(this, ScanResultHelper.translateErrorMessage(this, e.message.orEmpty(), value))
            }
            false
        }
    }

    /**
     * Each read re-validates the current input and may show a toast as a side effect. It returns
     * null for empty or rejected input.
     */
    override fun getContent(): BarcodeFormattedValues? {
            // Stays null unless a branch accepts the text, and null here becomes the null return
            // below.
            var codeValue: String? = null
            val text = trimmedText((binding?.inputField as EditText?)?.text)
            // Empty input shows a toast and skips all format checks, so getContent returns null.
            if (text.isEmpty()) {
                mContext?.apply {
                    AppUtils.showToast(
                        this,
                        this@Create2DAndBarcodeFragment.getString(R.string.please_enter_something_first)
                    )
                }
            } else {
                // Keys match the "type" argument strings; "CODEBAR" maps to ZXing's CODABAR.
                // PDF417 and AZTEC take any non-empty text without a trial encode. Any other key
                // leaves codeValue null with no toast. For example, non-numeric text under EAN_8
                // makes encode throw, so a translated error toast appears and the result is null.
                when (barcodeType) {

                    "PDF417" -> {
                        codeValue = text
                    }

                    "DATA_MATRIX" -> {
                        if (canEncode(text, BarcodeFormat.DATA_MATRIX)) {
                            codeValue = text
                        }
                    }

                    "CODE_128" -> {
                        if (canEncode(text, BarcodeFormat.CODE_128)) {
                            codeValue = text
                        }
                    }

                    "ITF" -> {
                        if (canEncode(text, BarcodeFormat.ITF)) {
                            codeValue = text
                        }
                    }

                    "AZTEC" -> {
                        codeValue = text
                    }

                    "EAN_8" -> {
                        if (canEncode(text, BarcodeFormat.EAN_8)) {
                            codeValue = text
                        }
                    }

                    "UPC_A" -> {
                        if (canEncode(text, BarcodeFormat.UPC_A)) {
                            codeValue = text
                        }
                    }

                    "UPC_E" -> {
                        if (canEncode(text, BarcodeFormat.UPC_E)) {
                            codeValue = text
                        }
                    }

                    "CODEBAR" -> {
                        if (canEncode(text, BarcodeFormat.CODABAR)) {
                            codeValue = text
                        }
                    }

                    "CODE_39" -> {
                        // isAllCaps on the field only changes how text is displayed, so the stored
                        // text can still hold lowercase; this check catches it and shows its own
                        // toast instead of the encoder's error.
                        if (hasLowercase(text)) {
                            mContext?.apply {
                                AppUtils.showToast(
                                    this,
                                    this@Create2DAndBarcodeFragment.getString(R.string.enter_uppercase_chars)
                                )
                            }
                        } else {
                            if (canEncode(text, BarcodeFormat.CODE_39)) {
                                codeValue = text
                            }
                        }
                    }

                    "CODE_93" -> {
                        // Same lowercase gate as CODE_39, applied before the trial encode.
                        if (hasLowercase(text)) {
                            mContext?.apply {
                                AppUtils.showToast(
                                    this,
                                    this@Create2DAndBarcodeFragment.getString(R.string.enter_uppercase_chars)
                                )
                            }
                        } else {
                            if (canEncode(text, BarcodeFormat.CODE_93)) {
                                codeValue = text
                            }
                        }
                    }

                    "EAN_13" -> {
                        if (canEncode(text, BarcodeFormat.EAN_13)) {
                            codeValue = text
                        }
                    }

                    else -> {}
                }
            }

            val valText = text
            // Every accepting branch stores the same trimmed text, so valText and valCodeValue are
            // equal whenever an object is returned.
            val valCodeValue = codeValue ?: return null
            return object : BarcodeFormattedValues {
                /**
                 * Builds a new one-element array on each access, tagging the text with the
                 * R.string.contents resource id.
                 */
                override val taggedValues: Array<out Pair<Any?, String?>> get() {
                    val valPairs = ArrayList<Pair<Int, String>>()
                    valPairs.add(Pair(R.string.contents, valText))
                    return valPairs.toTypedArray()
                }

                /**
                 * Returns the value accepted by the chosen format, while getTaggedValues reports
                 * the raw text.
                 */
                override fun toString(): String = valCodeValue.toString()
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the create_barcode_form layout; binding must be set before onViewCreated, which
        // reaches every view through it.
        binding = ScanResultBinding.inflate(inflater, container, false, R.layout.create_barcode_form)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read after super.onViewCreated; a missing argument leaves barcodeType null, so no branch
        // below runs and the layout keeps its defaults.
        barcodeType = arguments?.getString("type")

        // Each branch sets which of iconView, actionView and secondaryView are visible, the hint
        // text, and for fixed-length formats the maximum length.
        when (barcodeType) {

            "PDF417" -> {
                // PDF417 and AZTEC hide all three helper views and use a plain text keyboard,
                // since getContent does not limit their input.
                binding?.iconView?.setViewGone()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.setViewGone()
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT }
            }

            "DATA_MATRIX" -> {
                (binding?.secondaryView as TextView?)?.apply {
                    // Only the hint and input type change here; visibility is left as the layout
                    // defines it.
                    text = getString(R.string.upto_500_alphanumeric_chars)
                }
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT }
            }

            "CODE_128" -> {
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.actionView as TextView?)?.apply {
                    text = "0/8"
                }
                (binding?.secondaryView as TextView?)?.apply {
                    text = getString(R.string.create_code128_hint)
                }
                (binding?.progressView as TextInputLayout?)?.apply {
                    // The TextInputLayout counter is switched off, so counterMaxLength shows
                    // nothing while disabled; the "0/8" text set in actionView is the visible
                    // length label.
                    isCounterEnabled = false
                    counterMaxLength = 8
                }

                (binding?.inputField as EditText?)?.apply {
                    setMaxLength(this, 8)
                }
            }

            "ITF" -> {
                // ITF and CODEBAR set no length limit or input type here, so only the trial encode
                // in getContent checks their content.
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.apply {
                    showView()
                    text = getString(R.string._14)
                }
            }

            "AZTEC" -> {
                binding?.iconView?.setViewGone()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.setViewGone()
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT }
            }

            "EAN_8" -> {
                // EAN_8 caps input at 8 characters, matching the hint of 7 digits plus 1 check
                // digit and the starting label "0/8".
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.actionView as TextView?)?.text = "0/8"
                (binding?.secondaryView as TextView?)?.text =
                    "7 ${getString(R.string.digits)} + 1 ${getString(R.string.check_digit)}"
                (binding?.progressView as TextInputLayout?)?.apply {
                    // Counter disabled as in the other fixed-length formats; the actionView label
                    // takes its place.
                    isCounterEnabled = false
                    counterMaxLength = 8
                }
                (binding?.inputField as EditText?)?.apply { setMaxLength(this, 8) }
                (binding?.inputField as EditText?)?.addTextChangedListener(
                    Create2DCountWatcher(
                        this,
                        1
                    )
                )
            }

            "UPC_A" -> {
                // UPC_A uses 12 characters: 11 digits plus a check digit, starting label "0/12".
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.actionView as TextView?)?.text = "0/12"
                (binding?.secondaryView as TextView?)?.text =
                    "11 ${getString(R.string.digits)} + 1 ${getString(R.string.check_digit)}"
                (binding?.progressView as TextInputLayout?)?.apply {
                    isCounterEnabled = false
                    counterMaxLength = 12
                }
                (binding?.inputField as EditText?)?.apply { setMaxLength(this, 12) }
                (binding?.inputField as EditText?)?.addTextChangedListener(
                    Create2DCountWatcher(
                        this,
                        3
                    )
                )
            }

            "UPC_E" -> {
                // UPC_E uses the same 8-character limit and hint as EAN_8 but passes its own
                // integer to Create2DCountWatcher.
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.actionView as TextView?)?.text = "0/8"
                (binding?.secondaryView as TextView?)?.text =
                    "7 ${getString(R.string.digits)} + 1 ${getString(R.string.check_digit)}"
                (binding?.progressView as TextInputLayout?)?.apply {
                    isCounterEnabled = false
                    counterMaxLength = 8
                }
                (binding?.inputField as EditText?)?.apply { setMaxLength(this, 8) }
                (binding?.inputField as EditText?)?.addTextChangedListener(
                    Create2DCountWatcher(
                        this,
                        2
                    )
                )
            }

            "CODEBAR" -> {
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.apply {
                    showView()
                    text = getString(R.string.digits)
                }
            }

            "CODE_39" -> {
                // CODE_39 allows up to 80 characters with the label "0/80".
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.actionView as TextView?)?.text = "0/80"
                (binding?.secondaryView as TextView?)?.text = "Uppercase and special characters"
                (binding?.progressView as TextInputLayout?)?.counterMaxLength = 80
                (binding?.progressView as TextInputLayout?)?.isCounterEnabled = false
                (binding?.inputField as EditText?)?.apply { setMaxLength(this, 80) }
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT }
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS }
                (binding?.inputField as EditText?)?.isAllCaps = true
                (binding?.inputField as EditText?)?.addTextChangedListener(
                    Create2DCountWatcher(
                        this,
                        4
                    )
                )
            }

            "CODE_93" -> {
                // CODE_93 gets the uppercase keyboard and caps display but no length limit or
                // count label.
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.setViewGone()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.text = "Uppercase and special characters"
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT }
                (binding?.inputField as EditText?)?.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS }
                (binding?.inputField as EditText?)?.isAllCaps = true
            }

            "EAN_13" -> {
                // EAN_13 uses 13 characters: 12 digits plus a check digit, with the label "0/13"
                // set after the filter.
                binding?.iconView?.showView()
                (binding?.actionView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.showView()
                (binding?.secondaryView as TextView?)?.text =
                    "12 ${getString(R.string.digits)} + 1 ${getString(R.string.check_digit)}"
                (binding?.progressView as TextInputLayout?)?.apply {
                    isCounterEnabled = false
                    counterMaxLength = 13
                }
                (binding?.inputField as EditText?)?.apply { setMaxLength(this, 13) }
                (binding?.actionView as TextView?)?.text = "0/13"
                (binding?.inputField as EditText?)?.addTextChangedListener(
                    Create2DCountWatcher(
                        this,
                        0
                    )
                )
            }

        }

        // Observing with viewLifecycleOwner ties the subscription to this view's lifetime, so a
        // recreated view registers a fresh observer instead of stacking them.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 4))

        // Clicks on titleText are routed through ClickDispatcher with this fragment and index 0.
        binding?.titleText?.setOnClickListener(
            ClickDispatcher(
                this,
                0
            )
        )
    }
}
