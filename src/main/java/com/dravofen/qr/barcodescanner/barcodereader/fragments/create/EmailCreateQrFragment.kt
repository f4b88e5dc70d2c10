/*
 * A fragment that builds an email QR code from a three-field form, with the address in thirdView,
 * the subject in firstView and the body in subtitleText. onCreateView inflates the binding, and
 * onViewCreated attaches a watcher to each field and observes the activity-scoped view model's
 * errors. fillFields copies a parsed ZXing email result into the form. getContent checks the
 * address, then encodes all three fields as a MATMSG string, which the returned object's toString
 * exposes.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.actions.CommonUtils
import app.binding.DetailItemBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.EmailCountWatcher
import app.qr.listeners.FragmentResultObserver
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.client.result.EmailAddressParsedResult

class EmailCreateQrFragment : BaseCreateFragment() {
    @JvmField
    var binding: DetailItemBinding? = null
    /**
     * activityViewModels scopes this view model to the host activity, so its errors LiveData is
     * shared with the activity.
     */
    private val viewModelLazy by activityViewModels<HistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailItemBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.thirdView as EditText?)?.addTextChangedListener(EmailCountWatcher(this, 0))
        (binding?.firstView as EditText?)?.addTextChangedListener(EmailCountWatcher(this, 1))
        binding?.subtitleText?.addTextChangedListener(EmailCountWatcher(this, 2))
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, even
        // if the fragment itself survives.
        viewModelLazy.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 7))
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 1))
    }

    /**
     * Only the first entry of tos is used, so any further recipients are dropped, and an empty tos
     * leaves the address field untouched.
     */
    fun fillFields(emailAddressResult: EmailAddressParsedResult) {
        if (binding != null) {
            val emailEditText: EditText = binding!!.thirdView as EditText
            if (emailAddressResult.tos != null && emailAddressResult.tos.size != 0) {
                emailEditText.setText(emailAddressResult.tos.get(0))
            }
            // Moves the cursor to the end of the filled address; the length check skips
            // setSelection when the field is empty.
            if (emailEditText.length() > 0) {
                emailEditText.setSelection(emailEditText.length())
            }
        }

        (binding?.firstView as EditText?)?.setText(emailAddressResult.subject)
        binding?.subtitleText?.setText(emailAddressResult.body)
    }

    /**
     * The three trimmed texts are read once here and captured by the returned object.
     */
    override fun getContent(): BarcodeFormattedValues {
            val contents = StringBuilder()
            var value: String? = null
            val emailErrorView: EditText? = binding?.thirdView as EditText?
            val emailString = CommonUtils.trimmedText(emailErrorView?.text)
            val subjectErrorView: EditText? = binding?.firstView as EditText?
            val subjectString = CommonUtils.trimmedText(subjectErrorView?.text)
            val bodyErrorView: EditText? = binding?.subtitleText as EditText?
            val bodyString = CommonUtils.trimmedText(bodyErrorView?.text)

            // The checks run in order: a blank address only shows a toast, an invalid one puts an
            // error on the address field, and only a valid one produces an encoded value.
            if (AppUtils.anyBlank(emailString)) {
                if (mContext != null) {
                    AppUtils.showToast(mContext!!, getString(R.string.enter_value))
                }
            } else if (!AppUtils.isValidEmail(emailString)) {
                if (binding?.thirdView != null) {
                    (binding?.thirdView as EditText?)?.error = getString(R.string.error_invalid_email)
                }
            } else {
                // MATMSG email format: MATMSG:TO:...;SUB:...;BODY:...;;
                contents.append("MATMSG:").append("TO:").append(emailString).append(";").append("SUB:").append(escapeMatmsg(subjectString)).append(";").append("BODY:").append(escapeMatmsg(bodyString)).append(";").append(";")
                // value stays null on either failure branch.
                value = contents.toString()

            }

            // taggedValues pairs each label resource id with its raw trimmed text, even when
            // validation failed, while toString gives the encoded value.
            return object : BarcodeFormattedValues {
                override val taggedValues: Array<out Pair<Any?, String?>> get() {
                    val list = ArrayList<Pair<Int, String?>>()
                    list.add(Pair(R.string.email, emailString))
                    list.add(Pair(R.string.subject, subjectString))
                    list.add(Pair(R.string.body, bodyString))
                    return list.toTypedArray()
                }

                override fun toString(): String {
                    return value.toString()
                }
            }
        }

    /**
     * Backslashes are doubled before ; and : are escaped, so the added backslashes are not doubled
     * again, e.g. a;b:c becomes a\;b\:c.
     */
    private fun escapeMatmsg(text: CharSequence?): String? =
        text?.toString()?.replace("\\", "\\\\")?.replace(";", "\\;")?.replace(":", "\\:")
}
