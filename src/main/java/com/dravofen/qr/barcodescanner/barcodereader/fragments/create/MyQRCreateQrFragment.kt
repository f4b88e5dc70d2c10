/*
 * Builds vCard 3.0 contact text for a QR code from eight form fields, and fills those fields from
 * a parsed address book entry or a phone triple. The binding's field names differ from what the
 * fields hold: addressField holds the first name, extraField the last name, memoField the phone,
 * phoneField the email, nameField the address, emailField the organization, codeField the title
 * and dateField the URL. populateFromAddressBook, showPhone and getContent all follow this
 * mapping, so a change to one must be matched in the others.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.client.result.AddressBookParsedResult
import app.actions.CommonUtils
import app.binding.ScrollFormBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.MyQrCreateTextWatcher
import app.qr.listeners.QrActionClickListener
import app.scan.history.HistoryViewModel

class MyQRCreateQrFragment : BaseCreateFragment() {
    private val viewModel by activityViewModels<HistoryViewModel>()
    @JvmField
    var binding: ScrollFormBinding? = null

    fun populateFromAddressBook(
        addressBookResult: AddressBookParsedResult,
    ) {
        // apply runs even when org or title is null, so these two fields always receive setText,
        // unlike the list-based fields below.
        addressBookResult.org.apply { binding?.emailField?.setText(this) }

        addressBookResult.title.apply { binding?.codeField?.setText(this) }

        // Only the first name in the list is used. The cursor then moves to the end of whatever
        // text the field holds.
        binding?.addressField?.let { firstNameField ->
            addressBookResult.names?.apply {
                if (isNotEmpty()) firstNameField.setText(first())
            }
            if (firstNameField.length() > 0)
                firstNameField.setSelection(firstNameField.length())
        }

        // Only the first element of each list is copied; a null or empty list leaves its field as
        // it was.
        addressBookResult.addresses?.apply {
            if (isNotEmpty()) binding?.nameField?.setText(first())
        }

        addressBookResult.phoneNumbers?.apply {
            if (isNotEmpty()) binding?.memoField?.setText(first())
        }

        addressBookResult.emails?.apply {
            if (isNotEmpty()) binding?.phoneField?.setText(first())
        }

        addressBookResult.urLs?.apply {
            if (isNotEmpty()) binding?.dateField?.setText(first())
        }
    }

    override fun getContent(): BarcodeFormattedValues {
        val stringBuilder = StringBuilder()

        // Each value is the trimmed text of its field, or getTrimmedText of null when there is no
        // binding.
        val firstName: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.addressField.text else null)
        val lastName: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.extraField.text else null)
        val internet: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.dateField.text else null)
        val organization: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.emailField.text else null)
        val title: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.codeField.text else null)
        val phone: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.memoField.text else null)
        val email: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.phoneField.text else null)
        val address: String? =
            CommonUtils.getTrimmedText(if (binding != null) binding!!.nameField.text else null)
        // Only the first name is required. When it is blank, a toast is shown and the builder
        // stays empty, so toString returns an empty string while taggedValues is still filled.
        if (AppUtils.anyBlank(firstName)) {
            mContext?.let { AppUtils.showToast(it, getString(R.string.EnterSomethingBeforeScanning)) }
        } else {
            stringBuilder.append("BEGIN:VCARD\n")
            stringBuilder.append("VERSION:3.0\n")
            // N puts the last name before the first with ';' between them, and FN joins them with
            // a space. "Ana" and "Ruiz" give "N:Ruiz;Ana" and "FN:Ana Ruiz".
            stringBuilder.append("N:$lastName;$firstName")
            stringBuilder.append('\n')
            stringBuilder.append("FN:$firstName $lastName")
            stringBuilder.append('\n')
            stringBuilder.append("ORG:$organization")
            stringBuilder.append('\n')
            stringBuilder.append("TITLE:$title")
            stringBuilder.append('\n')
            // The address goes into the third ADR component, after two empty ones.
            stringBuilder.append("ADR:;;$address")
            stringBuilder.append('\n')
            stringBuilder.append("TEL;CELL:$phone")
            stringBuilder.append('\n')
            stringBuilder.append("EMAIL;WORK;INTERNET:$email")
            stringBuilder.append('\n')
            stringBuilder.append("URL:$internet")
            // Every property line ends in '\n', END:VCARD included.
            stringBuilder.append('\n').append("END:VCARD").append('\n')
        }
        return object : BarcodeFormattedValues {
            override val taggedValues: Array<out Pair<Any?, String?>> get() {
                val pairs = mutableListOf<Pair<Int, String?>>()
                // The name pair joins first and last name with a space, so an empty last name
                // leaves a trailing space.
                pairs.add(Pair(R.string.result_address_book_name, "$firstName $lastName"))
                pairs.add(Pair(R.string.result_address_book_address, address))
                pairs.add(Pair(R.string.mobile_number, phone))
                pairs.add(Pair(R.string.org, organization))
                pairs.add(Pair(R.string.title, title))
                pairs.add(Pair(R.string.mobile_email, email))
                pairs.add(Pair(R.string.web_page, internet))
                return pairs.toTypedArray()
            }

            override fun toString(): String {
                return stringBuilder.toString()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ScrollFormBinding.inflate(inflater, container)
        // getContent, populateFromAddressBook and showPhone read the fields through this stored
        // binding after onCreateView returns.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One watcher per field, each given its own index from 0 to 7 in the order below.
        binding?.addressField?.addTextChangedListener(MyQrCreateTextWatcher(this, 0))

        binding?.memoField?.addTextChangedListener(MyQrCreateTextWatcher(this, 1))

        binding?.extraField?.addTextChangedListener(MyQrCreateTextWatcher(this, 2))

        binding?.emailField?.addTextChangedListener(MyQrCreateTextWatcher(this, 3))

        binding?.codeField?.addTextChangedListener(MyQrCreateTextWatcher(this, 4))

        binding?.nameField?.addTextChangedListener(MyQrCreateTextWatcher(this, 5))

        binding?.phoneField?.addTextChangedListener(MyQrCreateTextWatcher(this, 6))

        binding?.dateField?.addTextChangedListener(MyQrCreateTextWatcher(this, 7))

        // Errors are observed in both new and edit mode, tied to the view's lifecycle.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 12))
        // isEdit is null when no arguments were passed, and it is handed to the listener
        // unchanged.
        val isEdit = arguments?.getBoolean("isFromEdit")

        binding?.dateLayout?.setEndIconOnClickListener(QrActionClickListener(isEdit, 2))

        binding?.nameLabel?.setOnClickListener(ClickDispatcher(this, 6))

    }


    /**
     * The triple's first, second and third values go to the first-name, phone and email fields. A
     * null component leaves its field unchanged, and a null triple changes nothing here after
     * super runs.
     */
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        super.showPhone(phone)
        if (phone != null) {
            phone.first?.let { binding?.addressField?.setText(it) }
            phone.second?.let { binding?.memoField?.setText(it) }
            phone.third?.let { binding?.phoneField?.setText(it) }

        }

    }
}
