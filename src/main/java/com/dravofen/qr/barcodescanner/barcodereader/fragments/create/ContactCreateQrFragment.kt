/*
 * Lets the user enter a contact and turns it into a vCard 3.0 text for a QR code. The text fields
 * can be prefilled from a parsed address-book result (populateFields) or from a picked contact
 * (showPhone). getContent reads the trimmed field texts and returns both the vCard string and
 * labeled values for display. The binding is created in onCreateView, so field access only works
 * between then and the view's end. Outside that window the safe calls make the fill methods do
 * nothing.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.ClickHandler
import app.actions.CommonUtils.Companion.trimmedText
import app.actions.ViewClickHandler
import app.binding.ContactCreateBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.QrActionClickListener
import app.qr.listeners.ContactCountWatcher
import app.scan.history.HistoryViewModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as UiAppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.client.result.AddressBookParsedResult
import kotlin.Pair
import kotlin.Triple

class ContactCreateQrFragment : BaseCreateFragment() {

    /**
     * Set in onCreateView. Every access uses a safe call except the return in onCreateView.
     */
    @JvmField
    var binding: ContactCreateBinding? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same
     * HistoryViewModel.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    companion object {
        const val DEFAULT_VALUE = 0
    }


    fun populateFields(result: AddressBookParsedResult) {
        // 1. Name: the first entry goes into the first name field
        binding?.let { binding ->
            val nameField = binding.firstNameInput

            // Only the first name entry is used, and it goes into the first name field. The last
            // name field is never filled from a scanned result.
            if (result.names != null && result.names.isNotEmpty()) {
                nameField.setText(result.names.first())
            }


            // Put cursor at the end
            if (nameField.length() > 0) {
                // Runs only on a non-empty field, putting the cursor after the last character.
                nameField.setSelection(nameField.length())
            }
        }

        // 2. Address (Take the first one)
        result.addresses?.let { addresses ->
            if (addresses.isNotEmpty()) {
                binding?.addressInput?.setText(addresses.first())
            }
        }

        // 3. Phone (Take the first one)
        result.phoneNumbers?.let { phones ->
            if (phones.isNotEmpty()) {
                binding?.phoneInput?.setText(phones.first())
            }
        }

        // 4. Email (Take the first one)
        result.emails?.let { emails ->
            if (emails.isNotEmpty()) {
                binding?.emailInput?.setText(emails.first())
            }
        }
    }

    /**
     * If first name or phone is blank, a toast is shown and vCard stays empty, but an object is
     * still returned: its toString gives "" while taggedValues still holds the field texts.
     */
    override fun getContent(): BarcodeFormattedValues? {
        var fullName: String
        var vCard: StringBuilder = StringBuilder()

        val firstName = trimmedText(binding?.firstNameInput?.text)
        val lastName = trimmedText(binding?.lastNameInput?.text)
        val phoneNumber = trimmedText(binding?.phoneInput?.text)
        val email = trimmedText(binding?.emailInput?.text)
        val fullAddress = trimmedText(binding?.addressInput?.text)

        if (AppUtils.anyBlank(firstName, phoneNumber)) {
            mContext?.let { AppUtils.showToast(it, getString(R.string.phone_error)) }
        } else {

            vCard.append("BEGIN:VCARD").append("\nVERSION:3.0\n")

            // The vCard N property takes family name before given name, so "Ann" and "Lee" give
            // "N:Lee;Ann" and "FN:Ann Lee".
            var name = "N:$lastName;$firstName"

            vCard.append(name)
            vCard.append("\n")

            fullName = "FN:$firstName $lastName"
            vCard.append(fullName)
            vCard.append("\n")

            // The two leading empty components leave the whole address text in the third ADR slot.
            // An empty address still writes "ADR:;;".
            vCard.append("ADR:;;$fullAddress")
            vCard.append("\n")

            var tel = "TEL;CELL:$phoneNumber"

            vCard.append(tel)
            vCard.append("\n")

            // Written even when email is empty, which gives the line "EMAIL;WORK;INTERNET:".
            var emailTag = "EMAIL;WORK;INTERNET:$email"
            vCard.append(emailTag)
            vCard.append("\nEND:VCARD\n")
        }

        return object : BarcodeFormattedValues {
            /**
             * The list is rebuilt on each read from the captured values. An empty last name leaves
             * a trailing space, as in "Ann ".
             */
            override val taggedValues: Array<out Pair<Any?, String?>> get() {
                var list = ArrayList<Pair<Int, String>>()
                list.add(Pair(R.string.ap_contact, "$firstName $lastName"))
                list.add(Pair(R.string.ap_address, fullAddress))
                list.add(Pair(R.string.ap_phone, phoneNumber))
                list.add(Pair(R.string.ap_mail, email))
                return list.toTypedArray()
            }

            override fun toString(): String {
                return vCard.toString()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ContactCreateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.actionLayout?.setOnClickListener(ClickHandler(6))

        // Each field gets its own watcher tied to this fragment, with a distinct index from 0 to
        // 4.
        binding?.firstNameInput?.addTextChangedListener(ContactCountWatcher(this, 0))
        binding?.lastNameInput?.addTextChangedListener(ContactCountWatcher(this, 1))
        binding?.addressInput?.addTextChangedListener(ContactCountWatcher(this, 2))
        binding?.emailInput?.addTextChangedListener(ContactCountWatcher(this, 3))
        binding?.phoneInput?.addTextChangedListener(ContactCountWatcher(this, 4))
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 2))
        // Null when the fragment has no arguments. It is passed on unchanged to the action image
        // listener.
        val isFromEdit = arguments?.getBoolean("isFromEdit")

        binding?.actionImage?.setOnClickListener(QrActionClickListener(isFromEdit, 0))

        binding?.selectContactButton?.let {
            // Safe to call requireContext here because the view exists by now.
            UiAppUtils.tintTextViewBackground(it, requireContext())
        }

        binding?.selectContactButton?.setOnClickListener(ViewClickHandler(this, 28))
    }

    // Fills name, phone and email from a picked contact
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        // The Triple's parts fill name, phone and email in that order. A null part leaves its
        // field as it was.
        super.showPhone(phone)
        if (phone != null) {
            phone.first?.let { binding?.firstNameInput?.setText(it) }
            phone.second?.let { binding?.phoneInput?.setText(it) }
            phone.third?.let { binding?.emailInput?.setText(it) }
        }
    }
}
