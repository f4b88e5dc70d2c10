/*
 * A fragment that builds a Facebook link QR code from one text field and a two-button radio group.
 * With the isFromEdit argument set, it observes the activity-scoped view model's errors and hides
 * the radio group. Otherwise it clears the field and checks the first radio. getContent trims the
 * input and turns spaces into +, then either prefixes it with the Facebook base URL or, for the
 * second radio, accepts it as a link only when it matches a profile or watch pattern. The result
 * is returned through a BarcodeFormattedValues whose toString yields that link.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.actions.CommonUtils
import app.binding.SettingsFormBinding
import app.listeners.TypedRadioListener
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.scan.history.HistoryViewModel
import app.ui2.SocialLinkPatterns
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import ui.listeners.MultiTextWatcher

class FacebookCreateQrFragment : BaseCreateFragment() {
    var binding: SettingsFormBinding? = null

    private val viewModelLazy by activityViewModels<HistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Unlike the email form, this call passes an explicit layout resource to the binding's
        // inflate.
        binding = SettingsFormBinding.inflate(inflater, container, false, R.layout.create_facebook_form)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the Boolean from the arguments, which is null when there are no arguments and is
        // then treated like false below.
        val string = arguments?.getBoolean("isFromEdit")
        binding?.optionGroup?.setOnCheckedChangeListener(TypedRadioListener(this, 3))
        binding?.inputField?.addTextChangedListener(MultiTextWatcher(this, 2))

        if (string == true) {
            viewModelLazy.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 8))
            binding?.optionGroup?.let { AppUtils.setViewGone(it) }
        } else {
            // Outside edit mode, the form starts with an empty field and the first radio checked.
            binding?.inputField?.setText("")
            binding?.firstRadio?.setChecked(true)
        }
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 2))
    }

    override fun getContent(): BarcodeFormattedValues {
            var value: String? = null
            var link: String? = null

            val trimmedText: String = CommonUtils.trimmedText(if (binding != null) binding!!.inputField!!.getText() else null)
            // For example, my page becomes my+page.
            val result = trimmedText.replace(" ", "+")
            val value3: Int? = if (binding != null) binding!!.optionGroup!!.getCheckedRadioButtonId() else null
            // With no binding, both sides are null and compare equal, so this first branch runs.
            if (value3 == (if (binding != null) binding!!.firstRadio!!.id else null)) {
                // containsMatchIn matches anywhere in the text. The URL check is made on the
                // +-replaced text and the profile check on the trimmed text, and a match on either
                // makes the input be rejected here.
                if (!Regex(SocialLinkPatterns.facebookProfileUrl.pattern()).containsMatchIn(result) && !Regex(SocialLinkPatterns.facebookProfilePattern.pattern()).containsMatchIn(trimmedText)
                ) {
                    link = "https://www.facebook.com/" + result
                } else {
                    if (mContext != null) {
                        AppUtils.showToast(mContext!!, getString(R.string.error_page_id))
                    }
                }
            } else {
                // Here the input must match at least one of the three patterns, and is then kept
                // as typed apart from the + replacement.
                if (value3 == (if (binding != null) binding!!.secondRadio!!.id else null)) {
                    if (!Regex(SocialLinkPatterns.facebookProfileUrl.pattern()).containsMatchIn(result) && !Regex(SocialLinkPatterns.facebookProfilePattern.pattern()).containsMatchIn(trimmedText) && !Regex(SocialLinkPatterns.facebookWatchPattern.pattern()).containsMatchIn(trimmedText)
                    ) {
                        if (mContext != null) {
                            AppUtils.showToast(mContext!!, getString(R.string.error_profile_id))
                        }
                    } else {
                        link = result
                    }
                }
            }

            // The emptiness check runs after the radio branches, so value gets link only for
            // non-empty input, and link is still null if a pattern check failed.
            if (trimmedText.isEmpty()) {
                if (mContext != null) {
                    AppUtils.showToast(mContext!!, getString(R.string.enter_value))
                }
            } else {
                value = link
            }
            // taggedValues holds a single pair, the link label with value.
            return object : BarcodeFormattedValues {
                override val taggedValues: Array<out Pair<Any?, String?>> get() {
                    val list = ArrayList<Pair<Int, String?>>()
                    list.add(Pair(R.string.link, value))
                    return list.toTypedArray()
                }

                override fun toString(): String {
                    return value.toString()
                }
            }
        }
}
