/*
 * Holds a contact card read from an AppVisibilityState, copying phones, emails and addresses into
 * this package's Phone, Email and Address types. The primary constructor assigns only name
 * directly. The init block copies the other arguments into the mutable properties declared below;
 * it runs after their null initializers, so it replaces those defaults at construction.
 * taggedValues turns the fields into labeled display rows, showing every phone but only the first
 * address, email and URL.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcode.AppVisibilityState
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class ContactInfo(
    var name: String?,
    organization: String?,
    title: String?,
    phones: MutableList<Phone>?,
    emails: MutableList<Email>?,
    urls: List<String?>?,
    addressees: MutableList<Address>?,):
    BarcodeFormattedValues {

    /**
     * Only the formatted name is kept from the name object, and urls is copied into a new list
     * when present.
     */
    constructor(info: AppVisibilityState) : this(
        info.name?.formattedName,
        info.organization,
        info.title,
        info.phones.map { Phone(it.type, it.number) }.toMutableList(),
        info.emails.map { Email(it.type, it.address, it.subject, it.body) }.toMutableList(),
        info.urls?.toList(),
        info.addresses.map { Address(it.type, it.addressLines) }.toMutableList())

    /**
     * Company or organization name.
     */
    var organization: String? = null
    /**
     * Title of the person.
     */
    var title: String? = null
    /**
     * All contact phone numbers.
     */
    var phones: MutableList<Phone>? = null
    /**
     * All contact email addresses.
     */
    var emails: MutableList<Email>? = null
    /**
     * All contact URLs.
     */
    var urls: List<String?>? = null
    /**
     * All contact addresses.
     */
    var addressess: MutableList<Address>? = null

    override fun toString(): String {
        val result = StringBuilder()
        result.append("Name: ").append(name)
        result.append(" Organization: ").append(organization)
        result.append(" Title: ").append(title)
        result.append(" Phones: ").append(phones)
        result.append(" Emails: ").append(emails)
        result.append(" Urls: ").append(urls)
        result.append(" Addressess: ").append(addressess)
        return result.toString()
    }

    override val taggedValues: Array<Pair<Any, String>> get() {
        val values: MutableList<Pair<Any, String>> = ArrayList()

        // Semicolons in the name become line breaks, so a value like A;B shows on two lines.
        name?.let { addTaggedValue(R.string.main_bs_contact_info_names_filed, it.replace(";", "\n"), values) }
        addressess?.firstOrNull()?.let {
            addTaggedValue(R.string.main_bs_contact_info_address, it.addressLines.joinToString(" "), values) }
        if (phones != null && phones?.firstOrNull() != null)
            // Every number is joined with <br> as a separator, and a null number in the list
            // appears as the text null.
            addTaggedValue(R.string.main_bs_phone, phones?.map { it?.number }?.joinToString("<br>"), values)
        organization?.let { addTaggedValue(R.string.main_bs_contact_info_organization, it, values) }
        // The title is shown under the event summary label.
        title?.let { addTaggedValue(R.string.main_bs_calendar_event_summary, it, values) }
        emails?.firstOrNull()?.let {
            addTaggedValue(R.string.main_bs_contact_info_emails_filed, it.address, values) }
        urls?.firstOrNull()?.let {
            addTaggedValue(R.string.main_bs_contact_info_urls_filed, it, values) }

        return values.toTypedArray()
    }

    init {
        this.organization = organization
        this.title = title
        this.phones = phones
        this.emails = emails
        this.urls = urls
        this.addressess = addressees
    }
}
