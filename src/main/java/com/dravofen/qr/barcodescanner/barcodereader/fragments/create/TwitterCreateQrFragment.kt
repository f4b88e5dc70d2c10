/*
 * Builds a Twitter link from one trimmed text field for a QR code, with a radio group choosing how
 * the text is read. With the second radio checked, the text is taken as a user name and appended
 * to the profile address. With the first radio checked, it must already be a full link matching
 * the Twitter URL pattern and is used as it is. A fragment opened for editing observes the
 * activity-scoped error stream and hides the radio group. A new one clears the field and checks
 * the second radio, so user-name mode is the default.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.util.Patterns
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
import kotlin.text.Regex
import ui.listeners.MultiTextWatcher

internal class TwitterCreateQrFragment : BaseCreateFragment() {

    var binding: SettingsFormBinding? = null
    /**
     * Same activity-scoped instance as any other fragment of the host activity that uses
     * activityViewModels.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingsFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isFromEdit = arguments?.getBoolean("isFromEdit")
        binding?.inputField?.addTextChangedListener(MultiTextWatcher(this, 5))
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 12))
        binding?.optionGroup?.setOnCheckedChangeListener(TypedRadioListener(this, 6))

        if (isFromEdit == true) {
            // Only the edit path subscribes to errors, and the observer ends with this fragment's
            // view.
            viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 18))
            binding?.optionGroup?.let { AppUtils.setViewGone(it) }
        } else {
            binding?.inputField?.setText("")
            binding?.secondRadio?.isChecked = true
        }
    }

    override fun getContent(): BarcodeFormattedValues {
        var result: String? = null
        var query: String? = null
        val editTextValue = CommonUtils.trimmedText(binding?.inputField?.text)
        // Spaces become plus signs before any check, so "my name" is tested as "my+name".
        val encodedQuery = editTextValue.replace(" ", "+")
        val isAppropriateUrl = Patterns.WEB_URL.matcher("https://www.twitter.com/$encodedQuery")
            .matches()
        val isOnlyUrl = Patterns.WEB_URL.matcher(encodedQuery).matches()

        // Regex.matches needs the whole text to match the pattern, not just a part of it.
        val patternTwitter = Regex(SocialLinkPatterns.twitterUrl.pattern()).matches(encodedQuery)

        // If the checked id matches neither radio, for example when none is checked, no branch
        // runs and query stays null.
        if (binding?.optionGroup?.checkedRadioButtonId == binding?.secondRadio?.id) {
            // A user name has to form a valid profile link without being a link itself
            if (isOnlyUrl || !isAppropriateUrl ||
                Regex(SocialLinkPatterns.twitterUrl.pattern()).matches(encodedQuery) ||
                Regex(SocialLinkPatterns.twitterUserPattern.pattern()).matches(encodedQuery)
            ) {
                BaseCreateFragment.mContext?.let {
                    AppUtils.showMessage(it, getString(R.string.valid_url))
                }
            } else {
                query = "https://www.twitter.com/$encodedQuery"
            }
        } else if (binding?.optionGroup?.checkedRadioButtonId == binding?.firstRadio?.id) {
            if (patternTwitter) {
                query = encodedQuery
            } else {
                BaseCreateFragment.mContext?.let {
                    AppUtils.showMessage(it, getString(R.string.valid_twitter_url))
                }
            }
        }


        // The empty check runs after the mode branches, so result only takes query when the field
        // holds text; otherwise result stays null even if a link was built above.
        if (editTextValue.isEmpty()) {
            BaseCreateFragment.mContext?.let {
                AppUtils.showMessage(it, getString(R.string.empty_field))
            }
        } else {
            result = query
        }

        return object : BarcodeFormattedValues {
            override val taggedValues: Array<out Pair<Any?, String?>> get() {
                return listOf(
                    Pair(R.string.tag_value, result)
                ).toTypedArray()
            }

            /**
             * A null result is returned as the text "null".
             */
            override fun toString(): String {
                return result.toString()
            }
        }
    }
}
