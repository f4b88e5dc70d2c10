/*
 * Builds a Wi-Fi network QR payload from a form, and fills that form back in from a parsed Wi-Fi
 * result. onCreateView inflates the layout and binds its views into a WifiFormBinding.
 * onViewCreated attaches text watchers, the security spinner and an error observer to those views.
 * getContent reads the bound fields and assembles a "WIFI:S:…;T:…;P:…;;" string, escaping each
 * value with escapeWifiField. The binding and the encryptionTypes array are shared by every
 * method, so onCreateView must run first; until then each binding access is a safe call that does
 * nothing.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.CommonUtils
import app.adapter.SpinnerArrayAdapter
import app.binding.WifiFormBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.WifiCreateTextWatcher
import app.qr.listeners.WifiSecurityItemListener
import app.scan.history.HistoryViewModel
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.client.result.WifiParsedResult

class WifiCreateQrFragment : BaseCreateFragment() {

    @JvmField
    var binding: WifiFormBinding? = null

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * the same activity that observe errors share the same object.
     */
    private val viewModel: HistoryViewModel by activityViewModels()
    /**
     * The order and exact text matter. The spinner shows these rows, fillFields maps an index back
     * into this array, and getContent compares the selected label against the literals "WPA/WPA2"
     * and "None", so renaming an entry changes both paths.
     */
    val encryptionTypes = arrayOf("WEP", "WPA/WPA2", "None")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.create_wifi_form, container, false)
        // Binds the layout's views one by one; the first missing view aborts with its id
        var missingId = R.id.wifi_title
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.wifi_title)
        if (textView != null) {
            missingId = R.id.wifi_security_frame
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.wifi_security_frame)
            if (frameLayout != null) {
                missingId = R.id.wifi_password_input
                val editText = ViewBindings.findChildViewById<EditText>(view, R.id.wifi_password_input)
                if (editText != null) {
                    missingId = R.id.wifi_fields
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.wifi_fields) != null) {
                        missingId = R.id.wifi_ssid_label
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.wifi_ssid_label) != null) {
                            missingId = R.id.wifi_password_label
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.wifi_password_label) != null) {
                                missingId = R.id.wifi_ssid_count
                                val secondTextView = ViewBindings.findChildViewById<TextView>(view, R.id.wifi_ssid_count)
                                if (secondTextView != null) {
                                    missingId = R.id.wifi_password_count
                                    val thirdTextView = ViewBindings.findChildViewById<TextView>(view, R.id.wifi_password_count)
                                    if (thirdTextView != null) {
                                        missingId = R.id.wifi_password_layout
                                        val textInputLayout =
                                            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.wifi_password_layout)
                                        if (textInputLayout != null) {
                                            missingId = R.id.wifi_ssid_layout
                                            if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.wifi_ssid_layout)
                                                != null
                                            ) {
                                                missingId = R.id.wifi_hidden
                                                val checkBox =
                                                    ViewBindings.findChildViewById<CheckBox>(view, R.id.wifi_hidden)
                                                if (checkBox != null) {
                                                    missingId = R.id.wifi_ssid_input
                                                    val secondEditText =
                                                        ViewBindings.findChildViewById<EditText>(view, R.id.wifi_ssid_input)
                                                    if (secondEditText != null) {
                                                        missingId = R.id.wifi_security
                                                        val spinner =
                                                            ViewBindings.findChildViewById<AppCompatSpinner>(
                                                                view,
                                                                R.id.wifi_security
                                                            )
                                                        if (spinner != null) {
                                                            // The layout's root must be a ScrollView; any other
                                                            // root type throws ClassCastException here.
                                                            val root = view as ScrollView
                                                            binding = WifiFormBinding(
                                                                root, textView, frameLayout, editText,
                                                                secondTextView, thirdTextView, textInputLayout,
                                                                checkBox, secondEditText, spinner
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
                }
            }
        }
        // Reached as soon as one lookup returns null, with missingId still holding that view's id;
        // getResourceName turns it into the full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.inputLayout?.setEndIconTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.purple
                )
            )
        )

        // Each field gets its own watcher, built with this fragment and a different number that
        // tells the two watchers apart.
        binding?.inputField?.addTextChangedListener(WifiCreateTextWatcher(this, 0))
        binding?.editText?.addTextChangedListener(WifiCreateTextWatcher(this, 1))

        // The spinner adapter is only installed when mContext is non-null; otherwise the spinner
        // has no rows and selectedItem stays null.
        mContext?.let {
            ArrayAdapter(
                it, R.layout.item_spinner, encryptionTypes
            )
            binding?.spinner?.adapter = SpinnerArrayAdapter(it, encryptionTypes, binding?.spinner)
        }
        binding?.spinner?.onItemSelectedListener = WifiSecurityItemListener(this)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never runs against a released binding.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 21))
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 15))
    }

    /**
     * Loads a parsed result into the form. It only has an effect after onCreateView, because every
     * write goes through the nullable binding.
     */
    fun fillFields(result: WifiParsedResult) {
        binding?.inputField?.setText(result.ssid)
        binding?.inputField?.let {
            if (it.length() > 0) {
                // Places the cursor after the SSID text that was just set.
                it.setSelection(it.length())
            }
        }
        binding?.editText?.setText(result.password)
        binding?.checkBox?.isChecked = result.isHidden
        // The spinner has a "None" row, so the parser's "nopass" is mapped to "None" before the
        // row is looked up.
        val formatWifi: String =
            if (result.networkEncryption.equals("nopass", ignoreCase = true)) "None" else result.networkEncryption
        var position = 0
        // The first step picks the row whose label contains the value, and a later match overrides
        // an earlier one. For example, "WPA" is found inside "WPA/WPA2", which gives position 1,
        // and "None" gives 2. A value found in no label leaves position at 0, the WEP row.
        for (i in encryptionTypes.indices) {
            if (encryptionTypes[i]
                    .contains(formatWifi)
            ) {
                position = i
            }
        }
        binding?.spinner?.setSelection(position)
        // The hidden-network checkbox is shown only for secured networks, but getContent still
        // reads its checked state.
        binding?.checkBox?.visibility =
            if ((encryptionTypes[position] == "None")) View.GONE else View.VISIBLE
    }

    override fun getContent(): BarcodeFormattedValues {
            // The SSID is required, and the password too unless no security is chosen. A missing
            // required field shows a toast, and qrData stays null.
            val ssid = CommonUtils.trimmedText(binding?.inputField?.text)
            val password = CommonUtils.trimmedText(binding?.editText?.text)
            // The trimmed spinner label is used here. getContent compares it with the literal
            // entries of encryptionTypes.
            var networkEncryptionString =
                binding?.spinner?.selectedItem.toString().trim()
            // This is a nullable Boolean, and the later checks compare it with true, so null is
            // treated the same as not hidden.
            val hidden = binding?.checkBox?.isChecked
            val qrData: String?
            if (ssid.isEmpty() || (password.isEmpty() && networkEncryptionString != "None")) {
                mContext?.let {
                    AppUtils.showToast(
                        it, getString(R.string.fields_cannot_be_empty)
                    )
                }
                qrData = null
            } else {
                if (networkEncryptionString == "WPA/WPA2") {
                    // The WPA/WPA2 row is written as T:WPA in the payload.
                    networkEncryptionString = "WPA"
                }
                // Both values are escaped before they go into the payload, so a ; or : inside them
                // cannot end a field early. For example, the SSID "Cafe;1" becomes "Cafe\;1".
                val wifiSsid = escapeWifiField(ssid)
                val wifiPassword = escapeWifiField(password)
                // With "None" the T field is left out entirely. For example, SSID "Home", password
                // "a:b", WPA and not hidden gives "WIFI:S:Home;T:WPA;P:a\:b;;".
                qrData = if (!(networkEncryptionString == "None")) {
                    // String interpolation writes the Boolean as text, so a hidden network
                    // produces "H:true".
                    if (hidden == true) {
                        "WIFI:S:$wifiSsid;T:$networkEncryptionString;P:$wifiPassword;H:$hidden;;"
                    } else {
                        val builder = StringBuilder()
                        builder.append("WIFI:S:").append(wifiSsid).append(";T:")
                            .append(networkEncryptionString).append(";P:")
                        CommonUtils.appendTwoStrings(builder, wifiPassword, ";;")
                    }
                } else {
                    if (hidden == true) {
                        "WIFI:S:$wifiSsid;P:$wifiPassword;H:$hidden;;"
                    } else {
                        "WIFI:S:$wifiSsid;P:$wifiPassword;;"
                    }
                }
            }

            // The returned object captures the locals of this call. toString gives the payload, or
            // the text "null" when validation left qrData null.
            return object : BarcodeFormattedValues {
                override fun toString(): String {
                    return qrData.toString()
                }

                /**
                 * The values are listed unescaped, keyed by string resource ids. The captured
                 * networkEncryptionString already holds "WPA" when the WPA/WPA2 mapping ran.
                 */
                override val taggedValues: Array<out Pair<Any?, String?>> get() {
                    val list = mutableListOf<Pair<Int, String>>()
                    list.add(Pair(R.string.ssid, ssid))
                    list.add(Pair(R.string.password, password))
                    list.add(Pair(R.string.wifi_type, networkEncryptionString))
                    return list.toTypedArray()
                }
            }
        }

}

/** A Wi-Fi QR field with its special characters (\ ; , : ") escaped. */
internal fun escapeWifiField(value: String): String =
    value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
        .replace(":", "\\:").replace("\"", "\\\"")
