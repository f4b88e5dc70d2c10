package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.textfield.TextInputLayout
import app.actions.CommonUtils
import app.binding.SettingsFormBinding
import app.listeners.TypedRadioListener
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.scan.history.HistoryViewModel
import app.ui2.SocialLinkPatterns
import ui.listeners.MultiTextWatcher
import kotlin.text.Regex

class InstagramCreateQrFragment : BaseCreateFragment() {
    private val viewModel by activityViewModels<HistoryViewModel>()
    /**
     * Null until onCreateView assigns it; every use goes through ?. so nothing reads a view before
     * then.
     */
    var binding: SettingsFormBinding? = null
    override fun getContent(): BarcodeFormattedValues {
        val inputText = CommonUtils.getTrimmedText(binding?.inputField?.text)
        // Spaces become '+', so "john doe" is checked, and prefixed, as "john+doe".
        var content: String? = inputText.replace(" ", "+")
        // validName asks whether the text still forms a web URL once it is placed after the
        // profile prefix. validLink asks whether the raw text is already a URL on its own.
        val validName = android.util.Patterns.WEB_URL.matcher("https://instagram.com/$content")
            .matches()
        val validLink = android.util.Patterns.WEB_URL.matcher("$content").matches()
        val instagramLinkPattern = SocialLinkPatterns.instagramUrl.pattern()
        // validLinkPattern and instagramRegexPattern run the same instagramUrl pattern; the first
        // drives link mode, the second name mode.
        val validLinkPattern = Regex(instagramLinkPattern).matches(content!!)
        val instagramPattern = SocialLinkPatterns.instagramUrl.pattern()
        val instagramRegexPattern = Regex(instagramPattern).matches(content!!)
        // checkedRadioButtonId is -1 when nothing is checked, which falls to else. When binding is
        // null, the subject and the secondRadio branch value are both null, so that branch is
        // taken.
        when (binding?.optionGroup?.checkedRadioButtonId) {
            binding?.secondRadio?.id -> {
                if (validLink || !validName || instagramRegexPattern || Regex(SocialLinkPatterns.instagramUserPattern.pattern()).matches(
                        content!!
                    )
                ) {
                    mContext?.let { AppUtils.showToast(it, getString(R.string.invalid)) }
                    content = null
                } else {
                    content = "https://instagram.com/$content"
                }
            }

            binding?.firstRadio?.id -> {
                // Link mode keeps the text unchanged when it matches the instagramUrl pattern.
                if (!validLinkPattern) {
                    mContext?.let { AppUtils.showToast(it, getString(R.string.invalid_link)) }
                    content = null
                }
            }

            else -> content = null
        }

        // This runs after the mode checks, so empty input always ends with null content and this
        // toast, whatever a branch above decided.
        if (inputText.isEmpty()) {
            content = null
            mContext?.let { AppUtils.showToast(it, getString(R.string.EnterSomethingBeforeScanning)) }
        }

        // taggedValues gives one pair keyed by R.string.action_barcode. toString gives
        // content.toString(), which is the text "null" when a check failed.
        return object : BarcodeFormattedValues {

            override val taggedValues: Array<out Pair<Any?, String?>> get() {
                val pairs = mutableListOf<Pair<Int, String?>>()
                pairs.add(Pair(R.string.action_barcode, content))
                return pairs.toTypedArray()
            }

            override fun toString(): String {
                return content.toString()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root must be a ScrollView, as the cast passed to SettingsFormBinding
        // requires.
        val root = inflater.inflate(R.layout.create_social_form, container, false)
        val inputDetails = ViewBindings.findChildViewById<TextView>(root, R.id.input_details)
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frame)
        val shortcutText = ViewBindings.findChildViewById<TextView>(root, R.id.shortcut_text)
        val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.title_text)
        val inputField = ViewBindings.findChildViewById<EditText>(root, R.id.input_field)
        val firstRadio = ViewBindings.findChildViewById<RadioButton>(root, R.id.twitterProfileIdRadio)
        val secondRadio = ViewBindings.findChildViewById<RadioButton>(root, R.id.twitterUserNameRadio)
        val optionGroup = ViewBindings.findChildViewById<RadioGroup>(root, R.id.option_group)
        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.input_layout)
        // Each required view is checked in order, and the first one missing throws with its
        // resource name. The layout and these IDs must stay in step.
        if (inputDetails == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.input_details))
        } else if (frameLayout == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.frame))
        } else if (shortcutText == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.shortcut_text))
        } else if (titleText == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.title_text))
        } else if (inputField == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.input_field))
        } else if (firstRadio == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.twitterProfileIdRadio))
        } else if (secondRadio == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.twitterUserNameRadio))
        } else if (optionGroup == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.option_group))
        } else if (inputLayout == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.input_layout))
        }
        var binding = SettingsFormBinding(
            root as ScrollView,
            inputDetails,
            frameLayout,
            shortcutText,
            titleText,
            inputField,
            firstRadio,
            secondRadio,
            optionGroup,
            1
        )
        this.binding = binding
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give null, which counts as not editing.
        val isEdit = arguments?.getBoolean("isFromEdit")
        // The watcher is attached before the field is cleared below, so it is already registered
        // when that setText runs.
        binding?.inputField?.addTextChangedListener(MultiTextWatcher(this, 3))
        binding?.optionGroup?.setOnCheckedChangeListener(TypedRadioListener(this, 4))
        if (isEdit == true) {
            // In edit mode, viewModel.errors is observed for the view's lifetime and the radio
            // group is passed to AppUtils.setViewGone. The radio that is already checked then
            // decides the mode.
            viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 11))
            binding?.optionGroup?.let { AppUtils.setViewGone(it) }
        } else {
            // A new code starts with an empty field and name mode selected.
            binding?.inputField?.setText("")
            binding?.secondRadio?.isChecked = true
        }
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 5))

    }
}
