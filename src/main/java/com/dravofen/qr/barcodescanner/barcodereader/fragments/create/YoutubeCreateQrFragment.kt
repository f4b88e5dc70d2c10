/*
 * Builds a YouTube QR payload from one text field and a radio group. The payload is either a
 * YouTube link kept as typed or a YouTube search-results URL built from free text. onCreateView
 * binds the layout into a DetailItemBinding. onViewCreated wires a text watcher, a radio listener,
 * the shared error observer and a title click handler, and hides the radio group when the
 * arguments carry isFromEdit. getContent checks the input against patterns from SocialLinkPatterns
 * and inline regexes, shows a toast when it rejects the input, and wraps the result. onDestroyView
 * clears the binding, so later reads see null views.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.CommonUtils
import app.binding.DetailItemBinding
import ui.listeners.MultiTextWatcher
import app.listeners.TypedRadioListener
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.scan.history.HistoryViewModel
import app.ui2.SocialLinkPatterns
import android.util.Patterns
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
import java.net.URLEncoder

class YoutubeCreateQrFragment : BaseCreateFragment() {

    /**
     * This file casts subtitleText to EditText and thirdView to RadioGroup. A non-null value of a
     * different type would throw ClassCastException at those casts.
     */
    var binding: DetailItemBinding? = null
    private val viewModel: HistoryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.create_youtube_form, container, false)
        // Binds the layout's views one by one; the first missing view aborts with its id
        var missingId = R.id.create_id_0135
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.create_id_0135)
        if (textView != null) {
            // This layout reuses the wifi_security_frame id that the Wi-Fi form also binds.
            missingId = R.id.wifi_security_frame
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.wifi_security_frame)
            if (frameLayout != null) {
                missingId = R.id.create_id_04ae
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, R.id.create_id_04ae)
                if (secondTextView != null) {
                    missingId = R.id.create_id_04ba
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.create_id_04ba) != null) {
                        missingId = R.id.input_field
                        val editText = ViewBindings.findChildViewById<EditText>(view, R.id.input_field)
                        if (editText != null) {
                            missingId = R.id.youTubeChannelUserRadio
                            val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.youTubeChannelUserRadio)
                            if (radioButton != null) {
                                missingId = R.id.youTubeVideoIdRadio
                                val secondRadioButton =
                                    ViewBindings.findChildViewById<RadioButton>(view, R.id.youTubeVideoIdRadio)
                                if (secondRadioButton != null) {
                                    missingId = R.id.youTubeChannelIdRadio
                                    val thirdRadioButton =
                                        ViewBindings.findChildViewById<RadioButton>(view, R.id.youTubeChannelIdRadio)
                                    if (thirdRadioButton != null) {
                                        missingId = R.id.create_id_07e1
                                        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.create_id_07e1)
                                        if (radioGroup != null) {
                                            missingId = R.id.input_layout
                                            if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout)
                                                != null
                                            ) {
                                                // The layout's root must be a ScrollView, or this
                                                // cast throws.
                                                val root = view as ScrollView
                                                binding = DetailItemBinding(
                                                    root, textView, frameLayout, secondTextView, editText,
                                                    radioButton, secondRadioButton, thirdRadioButton, radioGroup
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first view that was not found, for example the input_layout id when
        // only that lookup fails.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.subtitleText as EditText?)?.addTextChangedListener(MultiTextWatcher(this, 6))
        (binding?.thirdView as RadioGroup?)?.setOnCheckedChangeListener(TypedRadioListener(this, 7))
        // The observer is tied to viewLifecycleOwner, so it stops when onDestroyView clears the
        // binding.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 22))

        // Check for arguments
        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so only an explicit true hides the
            // radio group.
            val isFromEdit = bundle.getBoolean("isFromEdit")
            if (isFromEdit) {
                (binding?.thirdView as RadioGroup?)?.let { AppUtils.setViewGone(it) }
            }
        }

        binding?.titleText?.setOnClickListener(
            ClickDispatcher(this, 16)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the views once the view is destroyed. Every later access goes through the
        // nullable binding.
        binding = null
    }

    override fun getContent(): BarcodeFormattedValues {
            var qrData: String? = null
            val videoUrl = CommonUtils.trimmedText((binding?.subtitleText as EditText?)?.text)
            // Spaces become '+' for the link checks and for a stored link. For example, "cat
            // videos" becomes "cat+videos".
            val encodedUrl = videoUrl.replace(" ", "+")
            // Patterns.WEB_URL is checked against the search URL built from the input. Only the
            // search branch uses this result.
            val webUrl = Patterns.WEB_URL.matcher("https://www.youtube.com/results?search_query=$encodedUrl").matches()
            Patterns.WEB_URL.matcher(encodedUrl).matches()
            val youtubeRegex = SocialLinkPatterns.youtubeUrl.pattern().toRegex()
            val youtubeShortRegex = SocialLinkPatterns.youtuBeUrl.pattern().toRegex()
            youtubeRegex.matches(encodedUrl)

            // For empty input a toast is shown and qrData stays null, so toString returns "null".
            if (videoUrl.isEmpty()) {
                mContext?.let {
                    val message = getString(R.string.fields_cannot_be_empty)
                    AppUtils.showToast(it, message)
                }
            } else {
                val checkedSelection = (binding?.thirdView as RadioGroup?)?.checkedRadioButtonId
                if (checkedSelection == binding?.iconView?.id) {
                    if (youtubeRegex.matches(encodedUrl) || encodedUrl.matches("^(?:https?:\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$".toRegex())) {
                        qrData = encodedUrl
                    } else if (youtubeShortRegex.matches(encodedUrl) || encodedUrl.matches("^(?:https?:\\/\\/)?((?:youtu)\\.)(?:be)(?:\\/).*".toRegex())) {
                        qrData = encodedUrl
                    } else {
                        // Input that matches no YouTube link pattern is rejected with the
                        // not_youtube_url toast.
                        mContext?.let {
                            val message = getString(R.string.not_youtube_url)
                            AppUtils.showToast(it, message)
                        }
                    }
                } else if (checkedSelection == binding?.firstView?.id || checkedSelection == binding?.labelText?.id) {
                    if (webUrl) {
                        if (encodedUrl.matches("^(?:https?:\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$".toRegex()) || encodedUrl.matches("^(?:https?:\\/\\/)?((?:youtu)\\.)(?:be)(?:\\/).*".toRegex())) {
                            mContext?.let {
                                val msg = getString(R.string.not_text_pls_enter_query)
                                AppUtils.showToast(it, msg)
                            }
                        } else {
                            // Here the original text is encoded rather than encodedUrl. URLEncoder
                            // turns "cat videos" into "cat+videos" and "a&b" into "a%26b".
                            qrData = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(videoUrl, "UTF-8")
                        }
                    } else {
                        mContext?.let {
                            val msg = getString(R.string.not_text_pls_enter_query)
                            AppUtils.showToast(it, msg)
                        }
                    }
                }
            }

            return object : BarcodeFormattedValues {
                override fun toString(): String {
                    return qrData.toString()
                }

                /**
                 * Lists qrData under the youtube_content resource id; the value is null when
                 * validation failed.
                 */
                override val taggedValues: Array<out Pair<Any?, String?>> get() {
                    val list = mutableListOf<Pair<Int, String?>>()
                    list.add(Pair(R.string.youtube_content, qrData))
                    return list.toTypedArray()
                }
            }
        }
}
