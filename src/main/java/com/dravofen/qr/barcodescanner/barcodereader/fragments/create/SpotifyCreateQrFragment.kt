/*
 * Builds a Spotify search link from two trimmed text fields so it can be encoded as a QR code.
 * onCreateView inflates the layout and keeps the binding in a field. onViewCreated then attaches
 * watchers to both fields, observes the activity-scoped error stream, hides the progress view when
 * the screen is opened for editing, and wires the title click. getContent joins the inputs and
 * puts spaces as plus signs. It returns a value whose tagged value and text both carry the link,
 * or null after a message when the input is unusable.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.actions.CommonUtils
import app.binding.ScanResultBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.SpotifyCreateTextWatcher
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

internal class SpotifyCreateQrFragment : BaseCreateFragment() {

    /**
     * Exposed as a plain field with no getter or setter, so other classes read and write it
     * directly.
     */
    @JvmField
    var binding: ScanResultBinding? = null
    /**
     * Shared with the host activity, so every fragment using activityViewModels there sees the
     * same instance.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ScanResultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.inputField as EditText?)?.addTextChangedListener(SpotifyCreateTextWatcher(this, 0))
        (binding?.iconView as EditText?)?.addTextChangedListener(SpotifyCreateTextWatcher(this, 1))
        // Tied to viewLifecycleOwner so the observer stops when this fragment's view is destroyed,
        // not the fragment itself.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 17))

        // A missing argument or missing bundle gives null, which is not true, so only an explicit
        // true hides the view.
        if (arguments?.getBoolean("isFromEdit") == true) {
            binding?.progressView?.let { AppUtils.setViewGone(it) }
        }
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 11))
    }

    override fun getContent(): BarcodeFormattedValues {
        var query: String? = null
        val providedQuery = CommonUtils.trimmedText((binding?.inputField as EditText?)?.text)
        val providedArtistName = CommonUtils.trimmedText((binding?.iconView as EditText?)?.text)
        // The two fields are joined with one space only when both are filled, so a single filled
        // field adds no stray space; for example "rain" and "jazz" become "rain jazz".
        val combinedQuery = if (providedQuery.isNotEmpty() && providedArtistName.isNotEmpty()) {
            "$providedQuery $providedArtistName"
        } else if (providedQuery.isNotEmpty()) {
            providedQuery
        } else {
            providedArtistName
        }

        val encodedQuery = combinedQuery.replace(" ", "+")
        val isAppropriateUrl = Patterns.WEB_URL.matcher("https://open.spotify.com/search/$encodedQuery").matches()

        // The empty case is tested before the URL check, because with both fields empty the joined
        // text is empty and the link would be the bare search address.
        if (providedQuery.isEmpty() && providedArtistName.isEmpty()) {
            BaseCreateFragment.mContext?.let {
                AppUtils.showMessage(it, getString(R.string.empty_field))
            }
        } else if (isAppropriateUrl) {
            query = "https://open.spotify.com/search/$encodedQuery"
        } else {
            BaseCreateFragment.mContext?.let {
                AppUtils.showMessage(it, getString(R.string.valid_url))
            }
        }

        return object : BarcodeFormattedValues {
            override val taggedValues: Array<out Pair<Any?, String?>> get() {
                return listOf(
                    Pair(R.string.tag_value, query)
                ).toTypedArray()
            }

            /**
             * When query stays null, this returns the text "null".
             */
            override fun toString(): String {
                return query.toString()
            }
        }
    }

}
