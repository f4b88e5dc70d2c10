/*
 * Builds the PayPal QR payload from one text field and a two-button choice, and binds and wires
 * the form's views. onCreateView must run first, because it fills binding. getContent and
 * onViewCreated reach the views only through binding's safe calls, so before onCreateView they see
 * no views. getContent adjusts the typed text and checks it against URL and PayPal patterns,
 * depending on which radio button is checked. It shows a toast when the text is rejected and wraps
 * the outcome, which may be null, in a BarcodeFormattedValues. Text edits, radio changes, title
 * clicks and errors from the activity-scoped HistoryViewModel are routed back to this fragment
 * through listener objects built with the fragment and a number.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.util.Patterns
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
import app.binding.SettingsFormBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils.setViewGone
import com.google.android.material.textfield.TextInputLayout
import app.actions.CommonUtils.Companion.trimmedText
import app.scan.history.HistoryViewModel
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.ui2.SocialLinkPatterns
import app.listeners.TypedRadioListener
import ui.listeners.MultiTextWatcher

class PaypalCreateQrFragment() : BaseCreateFragment() {
    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance;
     * only its errors stream is used here.
     */
    private val viewModel: HistoryViewModel by activityViewModels()
    /**
     * Null until onCreateView succeeds; every access in this class goes through a safe call.
     */
    var binding: SettingsFormBinding? = null

    /**
     * The returned toString gives the final payload, and the single tagged value pairs the PayPal
     * title resource with that same payload. A null payload means the input was rejected, and
     * Kotlin renders it as the text "null" in toString.
     */
    override fun getContent(): BarcodeFormattedValues {
        val inputText = binding?.inputField?.text.trimmedText()
        // Spaces become '+', so "john doe" is tested and stored as "john+doe"; all three checks
        // below see this form.
        val replacedNOWEBINPUT = inputText.replace(" ", "+")
        val isValidUrl = Patterns.WEB_URL.matcher(replacedNOWEBINPUT).matches()
        val isValidPayPalMeUrl = Patterns.WEB_URL.matcher("https://www.paypal.com/paypalme/" + replacedNOWEBINPUT).matches()
        val isValidPayPalText = replacedNOWEBINPUT.matches(SocialLinkPatterns.paypalUrl.pattern().toRegex())

        var result: String? = null

        // With neither button checked no branch runs, so result stays null and no toast appears
        // unless the field is empty.
        when (binding?.optionGroup?.checkedRadioButtonId) {
            binding?.firstRadio?.id -> {
                // The first button accepts the text only when the whole text matches the PayPal
                // link pattern, and then stores it unchanged.
                if (isValidPayPalText) {
                    result = replacedNOWEBINPUT
                } else {
                    mContext?.let {
                        AppUtils.showToast(it, getString(R.string.please_enter_a_valid_paypal_id))
                    }
                }
            }
            binding?.secondRadio?.id -> {
                // The second button wants a bare value: the text must not be a URL on its own but
                // must form one once the paypalme prefix is added.
                if (!isValidUrl && isValidPayPalMeUrl) {
                    // Text that already matches the PayPal link pattern is not prefixed, and
                    // result stays null without a toast.
                    if (!replacedNOWEBINPUT.matches(SocialLinkPatterns.paypalUrl.pattern().toRegex())) {
                        result = "https://www.paypal.com/paypalme/" + replacedNOWEBINPUT
                    }
                } else {
                    mContext?.let {
                        AppUtils.showToast(it, getString(R.string.please_enter_a_valid_paypal_me))
                    }
                }
            }
        }

        // Runs after the branch, so empty input always ends as null with the required-field toast,
        // on top of any toast the branch showed.
        if (inputText.isEmpty()) {
            mContext?.let {
                AppUtils.showToast(it, getString(R.string.error_field_required))
            }
            result = null
        }

        return object : BarcodeFormattedValues {
            override val taggedValues: Array<Pair<Int, String?>>
                get() = arrayOf(R.string.format_paypal_title to result)
            override fun toString() = result.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.settings_form, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.input_details
        // missingId is set before each lookup, so when a lookup fails it already holds that view's
        // id. On success the labeled block returns the root from the function, and the throw is
        // reached only on failure.
        run bind@{
            val headerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.input_details) ?: return@bind
            missingId = R.id.wifi_security_frame
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.wifi_security_frame) ?: return@bind
            missingId = R.id.shortcut_text
            val secondText = ViewBindings.findChildViewById<TextView>(rootView, R.id.shortcut_text) ?: return@bind
            missingId = R.id.title_text
            val thirdText = ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text) ?: return@bind
            missingId = R.id.input_field
            val inputField = ViewBindings.findChildViewById<EditText>(rootView, R.id.input_field) ?: return@bind
            missingId = R.id.paypalLinkRadio
            val firstRadio = ViewBindings.findChildViewById<RadioButton>(rootView, R.id.paypalLinkRadio) ?: return@bind
            missingId = R.id.paypalUserRadio
            val secondRadio = ViewBindings.findChildViewById<RadioButton>(rootView, R.id.paypalUserRadio) ?: return@bind
            missingId = R.id.option_group
            val optionGroup = ViewBindings.findChildViewById<RadioGroup>(rootView, R.id.option_group) ?: return@bind
            missingId = R.id.input_layout
            // Checked for presence only; this view is not passed into the binding.
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.input_layout) ?: return@bind
            // The layout's root must be a ScrollView; it serves both as the binding's root and as
            // the returned view.
            val scrollView = rootView as ScrollView
            binding = SettingsFormBinding(
                scrollView, headerText, frameLayout, secondText, thirdText, inputField,
                firstRadio, secondRadio, optionGroup, 2
            )
            return scrollView
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.inputField?.addTextChangedListener(MultiTextWatcher(this, 4))
        binding?.optionGroup?.setOnCheckedChangeListener(TypedRadioListener(this, 5))
        // Tying the observation to viewLifecycleOwner stops it when this view is destroyed, even
        // if the fragment itself lives on.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 13))

        // Null when the fragment has no arguments, which the check below treats like false.
        val isFromEdit = arguments?.getBoolean("isFromEdit")

        if (isFromEdit == true) {
            // In edit mode the radio group is hidden, so the user cannot switch which branch
            // getContent takes.
            binding?.optionGroup?.setViewGone()
        }

        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 7))
    }
}
