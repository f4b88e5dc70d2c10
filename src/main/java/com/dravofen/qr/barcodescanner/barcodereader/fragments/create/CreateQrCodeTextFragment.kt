/*
 * Collects free text for a QR code and hands it to the shared create flow through getContent.
 * onCreateView inflates the binding. onViewCreated then wires the action and styled buttons, the
 * input watcher and the view model's error stream to this fragment, so getContent reads input only
 * once the view exists. An empty trimmed input gives a toast and a null content.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import binding.DialogBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.QrTextClickListener
import app.scan.history.HistoryViewModel
import app.actions.CommonUtils.Companion.trimmedText
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import ui.listeners.MultiTextWatcher

class CreateQrCodeTextFragment : BaseCreateFragment() {
    var binding: DialogBinding? = null
    private val viewModel: HistoryViewModel by activityViewModels()

    override fun getContent(): BarcodeFormattedValues {
        // Stays null when nothing was entered, so toString() yields "null"
        var content: String? = null
        val text = trimmedText(binding?.inputField?.text)
        if (text.isEmpty()) {
            // The toast is skipped when mContext is null, but content stays null either way.
            mContext?.let { c ->
                AppUtils.showToast(c, getString(R.string.please_enter_data))
            }
        } else {
            content = text
        }
        // The tagged values always carry the trimmed text, even when it is empty and content
        // stayed null.
        return object : BarcodeFormattedValues {
            override val taggedValues: Array<out Pair<Any?, String?>> get() =
                mutableListOf<Pair<Int, String>>().run {
                    add(R.string.create_tag_content to text)
                    toTypedArray()
                }

            override fun toString() = "$content"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.actionButton?.setOnClickListener(QrTextClickListener(this, 0))
        binding?.inputField?.addTextChangedListener(MultiTextWatcher(this, 1))
        // The observer is tied to the view lifecycle owner, so it is dropped when the view is
        // destroyed, while the shared view model lives on with the activity.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 5))
        binding?.styledButton?.let {
            AppUtils.tintTextViewBackground(it, requireContext())
        }
        binding?.styledButton?.setOnClickListener(QrTextClickListener(this, 1))
    }
}
