/*
 * Collects a web link for a QR code, then checks and normalises it in getContent. onViewCreated
 * moves the cursor to the end of the link field, attaches count watchers to both text fields,
 * wires five suffix suggestion buttons and observes the activity-scoped view model's errors.
 * getContent reads the trimmed link and shows a toast when it is empty. It sets a field error when
 * none of the three link checks accept it, and otherwise returns the link, adding an http scheme
 * when needed.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.binding.CreateUrlBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.UrlCountWatcher
import app.qr.listeners.UrlSuffixClickListener
import app.scan.history.HistoryViewModel
import app.actions.CommonUtils.Companion.trimmedText
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import java.util.Locale

class CreateQrCodeUrlFragment : BaseCreateFragment() {
    @JvmField
    var binding: CreateUrlBinding? = null
    private val viewModel: HistoryViewModel by activityViewModels()

    override fun getContent(): BarcodeFormattedValues {
        // Sets the error on the link field itself, so it is shown inline rather than as a toast;
        // passing null would clear it.
        fun showError(msg: CharSequence?) {
            binding?.urlInput?.error = msg
        }

        // Stays null unless the input is a valid link, so toString() yields "null"
        var content: String? = null
        val text = trimmedText(binding?.urlInput?.text)

        val description = binding?.descriptionInput?.text.toString().trim()

        if (text.isEmpty()) {
            mContext?.let { c ->
                AppUtils.showToast(c, getString(R.string.please_enter_data))
            }
        } else if (!AppUtils.isValidWebUrl(text) && !AppUtils.isViberLink(text) && !AppUtils.isSpecialLink(
                text
            )
        ) {
            showError(getString(R.string.invalid_url))
        } else {
            val hasHttp = text.lowercase(Locale.getDefault()).let { it.startsWith("http://") || it.startsWith("https://") }

            content = when {
                hasHttp || AppUtils.isViberLink(text) || AppUtils.isSpecialLink(text) -> text
                else -> "http://$text"
            }
        }

        return object : BarcodeFormattedValues {
            /**
             * The tag records the trimmed input as typed, not the prefixed content, so the two can
             * differ.
             */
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
        binding = CreateUrlBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.urlInput?.apply {
            // Places the cursor after any text already in the field.
            setSelection(length())
        }

        binding?.descriptionInput?.addTextChangedListener(UrlCountWatcher(this, 0))
        binding?.urlInput?.addTextChangedListener(UrlCountWatcher(this, 1))

        binding?.firstSuggestion?.setOnClickListener(UrlSuffixClickListener(this, 0))
        binding?.secondSuggestion?.setOnClickListener(UrlSuffixClickListener(this, 1))

        binding?.thirdSuggestion?.setOnClickListener(UrlSuffixClickListener(this, 2))

        binding?.fourthSuggestion?.setOnClickListener(UrlSuffixClickListener(this, 3))
        binding?.fifthSuggestion?.setOnClickListener(UrlSuffixClickListener(this, 4))

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 6))
        val isFromEdit = arguments?.getBoolean("isFromEdit")
        if (isFromEdit == true) {
            binding?.hintLayout?.hint
        }
    }
}
