package handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import app.intent.IntentLauncher
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.TelParsedResult
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the display text of a parsed result field by field: each field that has text is added on
 * its own line of the builder and returned as that row's value.
 */
class ResultHandler(val activity: Activity) {

    /** Starts the intents of the actions below. */
    @JvmField
    val intentLauncher: IntentLauncher = IntentLauncher(activity)

    /** Contact actions: 0 adds the contact, 1 shows its address on a map, 2 dials, 3 writes an e-mail. */
    fun handleResult(result: ParsedResult, action: Int) {
        val contact = result as AddressBookParsedResult
        when (action) {
            0 -> addContact(contact.names?.firstOrNull(), contact.phoneNumbers?.firstOrNull(),
                contact.emails?.firstOrNull(), contact.addresses?.firstOrNull(), contact.org, contact.title)
            1 -> contact.addresses?.firstOrNull()?.let { showMap("geo:0,0?q=" + Uri.encode(it)) }
            2 -> contact.phoneNumbers?.firstOrNull()?.let { dial(it) }
            else -> contact.emails?.firstOrNull()?.let { sendEmail(it, null, null) }
        }
    }

    /** E-mail actions: 0 writes the e-mail, 1 adds the address as a contact. */
    fun handleResultAlt(result: ParsedResult, action: Int) {
        val email = result as EmailAddressParsedResult
        if (action == 0) sendEmail(email.tos?.firstOrNull(), email.subject, email.body)
        else addContact(null, null, email.tos?.firstOrNull(), null, null, null)
    }

    /** Location actions: 0 shows the point on a map, 1 asks for directions to it. */
    fun handleResultExtra(result: ParsedResult, action: Int) {
        val geo = result as GeoParsedResult
        if (action == 0) showMap(geo.geoURI)
        else showMap("google.navigation:q=" + geo.latitude + "," + geo.longitude)
    }

    /** Phone actions: 0 dials the number, 1 adds it as a contact. */
    fun handleResultDirect(result: ParsedResult, action: Int) {
        val tel = result as TelParsedResult
        if (action == 0) dial(tel.number) else addContact(null, tel.number, null, null, null, null)
    }

    private fun dial(number: String) = intentLauncher.launch(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    private fun showMap(uri: String) = intentLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    private fun sendEmail(address: String?, subject: String?, body: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address ?: "")))
        IntentLauncher.addExtra(intent, Intent.EXTRA_SUBJECT, subject)
        IntentLauncher.addExtra(intent, Intent.EXTRA_TEXT, body)
        intentLauncher.launch(intent)
    }

    private fun addContact(name: String?, phone: String?, email: String?, address: String?, company: String?, jobTitle: String?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.Contacts.CONTENT_TYPE)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.NAME, name)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.PHONE, phone)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.EMAIL, email)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.POSTAL, address)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.COMPANY, company)
        IntentLauncher.addExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
        intentLauncher.launch(intent)
    }
    companion object {
        /** Birthday formats tried in order: yyyyMMdd and yyyy-MM-dd. */
        @JvmField
        val DATE_FORMATS: Array<DateFormat> = arrayOf<DateFormat>(
            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH), SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        ).also { all -> all.forEach { it.isLenient = false } }

        /** Adds [value] on a new line when it has text; returns it, or null when there is none. */
        @JvmStatic
        fun appendField(value: String?, builder: StringBuilder): String? {
            if (value.isNullOrEmpty()) return null
            if (builder.isNotEmpty()) builder.append('\n')
            builder.append(value)
            return value
        }

        /** Adds each value that has text on its own line; returns them joined by new lines, or null. */
        @JvmStatic
        fun appendFields(values: Array<out String?>?, builder: StringBuilder): String? {
            val present = values?.filter { !it.isNullOrEmpty() }.orEmpty()
            if (present.isEmpty()) return null
            return appendField(present.joinToString("\n"), builder)
        }

        /** A date for display: the date alone for all-day times, else date and time; null when unset. */
        @JvmStatic
        fun formatDate(allDay: Boolean, millis: Long): String? {
            if (millis < 0) return null
            val format = if (allDay) DateFormat.getDateInstance(DateFormat.MEDIUM)
            else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
            if (allDay) format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date(millis))
        }
    }
}
