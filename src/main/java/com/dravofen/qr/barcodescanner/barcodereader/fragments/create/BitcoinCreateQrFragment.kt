/*
 * Builds a coin payment string of the form coin:address?amount=...&message=... from a form, and
 * can refill that form from an existing string. onCreateView inflates the layout and fills
 * binding, which onViewCreated then uses to attach the watchers and listeners, so onCreateView
 * must run first. In edit mode, parseCoinUri sets coinType and the fields from a stored string.
 * Otherwise, getContent takes coinType from the checked radio button.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.ViewClickHandler
import app.actions.CommonUtils.Companion.trimmedText
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import java.util.regex.Pattern
import androidx.viewbinding.ViewBindings
import app.binding.BitcoinBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.anyBlank
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.google.android.material.textfield.TextInputLayout
import app.scan.history.HistoryViewModel
import app.listeners.TypedRadioListener
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.BitcoinCreateTextWatcher
import app.qr.listeners.FragmentResultObserver

class BitcoinCreateQrFragment : BaseCreateFragment() {

    /**
     * Null until onCreateView runs; every use goes through safe calls.
     */
    @JvmField
    var binding: BitcoinBinding? = null
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val viewModel by activityViewModels<HistoryViewModel>()

    /**
     * Set from the isFromEdit argument; when true, getContent keeps the coinType chosen by
     * parseCoinUri instead of reading the radio group.
     */
    private var isFromEdit = false
    private var coinType = ""
    private fun setAddressHint(resId: Int) {
        binding?.addressLayout?.hint = "${getString(resId)} ${getString(R.string.address)}"
    }

    /**
     * For "bitcoin:abc?amount=1.5&message=hi", the prefix sets coinType "bitcoin" and the hint.
     * The address then becomes "abc", the amount "1.5" and the message "hi". An unknown prefix
     * leaves coinType and the hint as they were.
     */
    fun parseCoinUri(url: String) {
        val coinUri = when {
            url.startsWith("bitcoin:") -> {
                coinType = "bitcoin"
                setAddressHint(R.string.bitcoin)
                "bitcoin:"
            }
            url.startsWith("bitcoincash:") -> {
                coinType = "bitcoincash"
                setAddressHint(R.string.bitcoincash)
                "bitcoincash:"
            }
            url.startsWith("ethereum:") -> {
                coinType = "ethereum"
                setAddressHint(R.string.ethereum)
                "ethereum:"
            }
            url.startsWith("litecoin:") -> {
                coinType = "litecoin"
                setAddressHint(R.string.litecoin)
                "litecoin:"
            }
            url.startsWith("dash:") -> {
                coinType = "dash"
                setAddressHint(R.string.dash)
                "dash:"
            }
            else -> ""
        }
        // Any exception, such as a missing element after the split, is swallowed, so fields set
        // before it keep their new values and the rest stay unchanged.
        try {
            // With no "?amount=", the whole string is the base and the parameters below are empty,
            // so the amount is set to an empty string.
            val baseUrl = url.substringBefore("?amount=", url)
            val baseUrlList = baseUrl.split(coinUri)
            binding?.addressInput?.setText(baseUrlList[1])
            val parameters = url.substringAfter("?amount=", "")
            // The message is everything after "&message="; without that marker, all parameters are
            // taken as the amount.
            if (parameters.contains("&message=")) {
                binding?.amountInput?.setText(parameters.substringBefore("&message="))
                binding?.messageInput?.setText(parameters.substringAfter("&message=", parameters))
            } else {
                binding?.amountInput?.setText(parameters)
            }
        } catch (e: Exception) {
        }
    }

    override fun getContent(): BarcodeFormattedValues {
        var text: String? = null
        // An unchecked group gives -1, which matches no button and falls to the "bitcoin" default.
        if (!isFromEdit) {
            val checkedId = binding?.radioGroup?.checkedRadioButtonId
            coinType = when (checkedId) {
                binding?.bitcoinRadio?.id -> "bitcoin"
                binding?.bitcoinCashRadio?.id -> "bitcoincash"
                binding?.ethereumRadio?.id -> "ethereum"
                binding?.litecoinRadio?.id -> "litecoin"
                binding?.dashRadio?.id -> "dash"
                else -> "bitcoin"
            }
        }
        val qrAmount = trimmedText(binding?.amountInput?.text)
        // Spaces inside the address and message become "+", so "hi there" turns into "hi+there",
        // which the later pattern allows.
        val address = binding?.addressInput?.text.toString().trim().replace(" ", "+")
        val message = binding?.messageInput?.text.toString().trim().replace(" ", "+")
        // For bitcoin, address "abc" and amount "0.5", this gives "bitcoin:abc?amount=0.5"; a
        // non-empty message appends "&message=...".
        var baseText = "$coinType:$address?amount=$qrAmount"
        if (message.isNotEmpty()) baseText = "$baseText&message=$message"
        // Checks run in order and stop at the first failure. A blank address or amount shows a
        // toast; next, the address and then the message must contain only letters, digits and "+".
        // An empty message passes. Only when all checks pass is text set; otherwise it stays null.
        if (anyBlank(address, qrAmount)) mContext?.let { showToast(it, getString(R.string.required_field)) } else if (!Pattern.matches(
                "[a-zA-Z0-9+]*",
                address
            )
        ) binding?.addressInput?.error =
            getString(R.string.special_character) else if (!Pattern.matches(
                "[a-zA-Z0-9+]*",
                message
            )
        ) binding?.messageInput?.error =
            getString(R.string.special_character) else text = baseText
        return BitcoinContentValues(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the observer is removed when this view is destroyed.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 0))
        binding?.radioGroup?.setOnCheckedChangeListener(TypedRadioListener(this, 2))
        // A missing argument counts as not editing.
        isFromEdit = arguments?.getBoolean("isFromEdit") ?: false
        // In edit mode the horizontal scroll view is hidden, and getContent ignores the radio
        // group.
        if (isFromEdit) binding?.scrollView?.let { setViewGone(it) }
        binding?.amountInput?.addTextChangedListener(BitcoinCreateTextWatcher(this, 0))
        binding?.addressInput?.addTextChangedListener(BitcoinCreateTextWatcher(this,1))
        binding?.messageInput?.addTextChangedListener(BitcoinCreateTextWatcher(this,2))
        binding?.actionButton?.setOnClickListener(ViewClickHandler(this, 27))
    }
    /**
     * Fails fast with the resource name when a required view is absent from the inflated layout.
     */
    private fun <T : View> child(root: View, resId: Int): T {
        return ViewBindings.findChildViewById<T>(root, resId)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(resId)}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.create_bitcoin_form, container, false)
        // Every child is looked up in layout order; the unstored ones only have to be present
        val amountInput = child<EditText>(view, R.id.create_id_008b)
        val actionButton = child<TextView>(view, R.id.create_id_0117)
        child<LinearLayout>(view, R.id.create_id_01fc)
        val frameLayout = child<FrameLayout>(view, R.id.wifi_security_frame)
        val scrollView = child<HorizontalScrollView>(view, R.id.create_id_03a4)
        child<TextView>(view, R.id.core_id_03fc)
        child<TextView>(view, R.id.create_id_0406)
        child<TextView>(view, R.id.create_id_0459)
        val currencyLabel = child<TextView>(view, R.id.core_id_047f)
        val currencyLabel2 = child<TextView>(view, R.id.create_id_0480)
        val infoLabel = child<TextView>(view, R.id.create_id_049c)
        val messageInput = child<EditText>(view, R.id.create_id_0694)
        val bitcoinRadio = child<RadioButton>(view, R.id.btcRadio)
        val bitcoinCashRadio = child<RadioButton>(view, R.id.create_id_07af)
        val dashRadio = child<RadioButton>(view, R.id.dashRadio)
        val ethereumRadio = child<RadioButton>(view, R.id.create_id_07b1)
        val litecoinRadio = child<RadioButton>(view, R.id.ltcRadio)
        val radioGroup = child<RadioGroup>(view, R.id.option_group)
        child<TextInputLayout>(view, R.id.create_id_08e9)
        val addressLayout = child<TextInputLayout>(view, R.id.create_id_0a2b)
        val addressInput = child<EditText>(view, R.id.create_id_0a2c)
        child<TextInputLayout>(view, R.id.create_id_0a2d)
        // The cast requires the layout root to be a ScrollView; any other root throws
        // ClassCastException.
        binding = BitcoinBinding(
            view as ScrollView,
            amountInput,
            actionButton,
            frameLayout,
            scrollView,
            currencyLabel,
            currencyLabel2,
            infoLabel,
            messageInput,
            bitcoinRadio,
            bitcoinCashRadio,
            dashRadio,
            ethereumRadio,
            litecoinRadio,
            radioGroup,
            addressLayout,
            addressInput
        )
        return view
    }
}
