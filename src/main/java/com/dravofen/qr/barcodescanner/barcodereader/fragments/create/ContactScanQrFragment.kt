/*
 * Builds a contact QR payload from a form. populateFields and showPhone fill the form's text
 * fields, and getContent reads the same fields back into a vCard 3.0 string plus labelled values
 * for display. All three methods use one field mapping: addressField holds the first name,
 * extraField the last name, emailField the company, codeField the title, nameField the address,
 * memoField the phone, phoneField the email and dateField the URL. binding is set in onCreateView,
 * and populateFields and showPhone write nothing while it is null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.actions.ViewClickHandler
import app.actions.CommonUtils.Companion.trimmedText
import app.binding.ScrollFormBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.QrActionClickListener
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.client.result.AddressBookParsedResult

class ContactScanQrFragment : BaseCreateFragment() {

    /**
     * Null until onCreateView inflates the layout, and reassigned each time the view is created.
     */
    var binding: ScrollFormBinding? = null

    private val viewModel: HistoryViewModel by activityViewModels()

    /**
     * Copies only the first entry of each list part of the parsed contact (names, addresses, phone
     * numbers, emails, URLs), and a null or empty list leaves its field unchanged. org and title
     * are always passed to setText, even when null, and the last-name field is never filled here.
     */
    fun populateFields(result: AddressBookParsedResult) {
        binding?.let {
            it.addressField.apply {
                result.names?.let {
                    if (it.isNotEmpty()) setText(result.names!!.first())
                }
                // Moves the cursor after the inserted name, and is skipped when the field is
                // empty.
                if (length() > 0) setSelection(length())
            }
            it.emailField.setText(result.org)
            it.codeField.setText(result.title)
            result.addresses?.let { addresses ->
                if (addresses.isNotEmpty()) {
                    it.nameField.setText(
                        addresses.first()
                    )
                }
            }
            result.phoneNumbers?.let { phoneNumbers ->
                if (phoneNumbers.isNotEmpty()) {
                    it.memoField.setText(
                        phoneNumbers.first()
                    )
                }
            }
            result.emails?.let { emails ->
                if (emails.isNotEmpty()) {
                    it.phoneField.setText(
                        emails.first()
                    )
                }
            }
            result.urLs?.let { urls ->
                if (urls.isNotEmpty()) {
                    it.dateField.setText(
                        urls.first()
                    )
                }
            }
        }
    }

    /**
     * The vCard is built only when the first name is non-blank. Otherwise a toast is shown and sb
     * stays empty, so toString returns an empty string while taggedValues still lists the field
     * values. Other empty fields are written as empty properties.
     */
    override fun getContent(): BarcodeFormattedValues {
        val sb = StringBuilder()
        val firstName = binding?.addressField?.text.trimmedText
        val lastName = binding?.extraField?.text.trimmedText
        val url = binding?.dateField?.text.trimmedText
        val company = binding?.emailField?.text.trimmedText
        val title = binding?.codeField?.text.trimmedText
        val phone = binding?.memoField?.text.trimmedText
        val email = binding?.phoneField?.text.trimmedText
        val address = binding?.nameField?.text.trimmedText


        if (AppUtils.anyBlank(firstName)) {
            mContext?.let { AppUtils.showToast(it, getString(R.string.please_fill_all_fields)) }
        } else {
            sb.append("BEGIN:VCARD\nVERSION:3.0\n")
            // Example: first name Ann and last name Lee give N:Lee;Ann and FN:Ann Lee, with the
            // family name first in N.
            sb.append("N:$lastName;$firstName") //Structured Name
            sb.append("\n")
            sb.append("FN:" + firstName + " " + lastName)
            sb.append("\n")
            sb.append("ORG:" + company)
            sb.append("\n")
            sb.append("TITLE:" + title)
            sb.append("\n")
            sb.append("ADR:;;" + address) //List of address components; only the street part is filled
            sb.append("\n")
            sb.append("TEL;CELL:$phone")
            sb.append("\n")
            sb.append("EMAIL;WORK;INTERNET:$email")
            sb.append("\n")
            sb.append("URL:$url")
            sb.append("\nEND:VCARD\n")
        }
        // taggedValues is a getter, so the array is rebuilt from the captured strings on every
        // read. The name entry joins first and last name with a space, which leaves a trailing
        // space when the last name is empty.
        return object : BarcodeFormattedValues {
            override val taggedValues: Array<Pair<Int, String>>
                get() {
                    return arrayListOf<Pair<Int, String>>().apply {
                        add(Pair(R.string.name, "$firstName $lastName"))
                        add(Pair(R.string.address, address))
                        add(Pair(R.string.phone, phone))
                        add(Pair(R.string.company, company))
                        add(Pair(R.string.title, title))
                        add(Pair(R.string.email, email))
                        add(Pair(R.string.url, url))
                    }.toTypedArray()
                }

            override fun toString(): String {
                return sb.toString()
            }
        }
    }


    /**
     * After the base class handles the triple, its first, second and third elements fill first
     * name, phone and email. A null element leaves its field unchanged.
     */
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        super.showPhone(phone)
        phone?.let {
            it.first?.let {
                binding?.addressField?.setText(it)
            }
            it.second?.let {
                binding?.memoField?.setText(it)
            }
            it.third?.let {
                binding?.phoneField?.setText(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollFormBinding.inflate(inflater, container)
        // The non-null assertion relies on binding having been assigned on the line above.
        return binding?.root!!
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer stops receiving errors once the view is
        // destroyed.
        viewModel.errors.observe(
            viewLifecycleOwner, FragmentResultObserver(this, 3)
        )

        // When the fragment has no arguments, getBoolean is never called and null is passed to the
        // listener.
        binding?.dateLayout?.setEndIconOnClickListener(QrActionClickListener(arguments?.getBoolean("isFromEdit"), 1))
        binding?.nameLabel?.setOnClickListener(ViewClickHandler(this, 29))
    }
}
