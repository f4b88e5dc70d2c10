/*
 * Validates a single text field as an ISBN-13 and returns it unchanged as the QR payload.
 * onCreateView binds the create_isbn layout. onViewCreated attaches indexed text watchers to three
 * inputs, an error observer on the activity-shared HistoryViewModel and a title click handler, and
 * hides two layouts when the fragment is opened for editing. Only firstInput feeds getContent.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.actions.CommonUtils.Companion.trimmedText
import app.binding.EditFormBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.IsbnCountWatcher
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast

class ISBNCreateQrFragment : BaseCreateFragment() {

    val viewModel: HistoryViewModel by activityViewModels()
    @JvmField
    var binding: EditFormBinding? = null

    /**
     * Core Functions
     */

    override fun getContent(): BarcodeFormattedValues {
            var qrData: Any? = null
            val text = binding?.firstInput?.text.trimmedText()
            val length = text.length
            // The checks run in order and stop at the first failure. Empty text shows a toast.
            // Fewer than 12 characters sets an error that includes the count, so 97801 reports 5.
            // A missing 978 prefix sets its own error.
            if (text.isEmpty())
                mContext?.let { showToast(it, getString(R.string.fields_cannot_blank)) }
            else if (length < 12)
                binding?.firstInput?.error =
                    getString(R.string.error_isbn13_12_digit) + " " +
                            getString(R.string.label_chars) + " " + length
            else if (!text.startsWith("978"))
                binding?.firstInput?.error =
                    getString(R.string.error_isbn13_978)
            else
                qrData = text
            return object : BarcodeFormattedValues {
                override val taggedValues: Array<out Pair<Any?, String?>> get() = listOf(
                    R.string.label_content to text
                ).toTypedArray()

                override fun toString() = qrData.toString()
            }
        }

    /**
     * View Builder
     */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = EditFormBinding.bind(
            inflater.inflate(R.layout.create_isbn, container, false)
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.secondInput?.addTextChangedListener(IsbnCountWatcher(this, 0))
        binding?.firstInput?.addTextChangedListener(IsbnCountWatcher(this, 1))
        binding?.thirdInput?.addTextChangedListener(IsbnCountWatcher(this, 2))
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 10))
        // The layouts are hidden only when isFromEdit is a boolean argument set to true. A missing
        // argument leaves both layouts visible.
        if (arguments?.getBoolean("isFromEdit") == true) {
            binding?.firstLayout?.setViewGone()
            binding?.secondLayout?.setViewGone()
        }
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 4))
    }
}
