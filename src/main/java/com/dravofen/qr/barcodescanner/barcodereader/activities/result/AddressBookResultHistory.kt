/*
 * Turns a scanned contact into label–value pairs for display, rebuilt on every read of
 * taggedValues. The getter casts the parsed result to AddressBookParsedResult. It passes the
 * fields through ResultHandler helpers that all write into one StringBuilder, in a fixed order:
 * name, title, organization, addresses, phones, emails, URLs and birthday. Labels are string
 * resource ids, except for typed phone numbers, which use the type text as their label; toString
 * returns the parser's display text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.graphics.Typeface
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.style.StyleSpan
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.ParsedResult
import handler.ResultHandler
import java.text.DateFormat
import java.text.ParseException
import java.util.ArrayList

class AddressBookResultHistory(val parsedResult: ParsedResult, formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()
        // The cast throws ClassCastException when the parsed result is not an address book result,
        // so this class must only be given that result type.
        val result = parsedResult as AddressBookParsedResult
        // One builder is passed to every append call below, so each field lands after the ones
        // before it; 100 is only a starting capacity.
        val resultBuilder = StringBuilder(100)
        val nameField = ResultHandler.appendFields(result.names, resultBuilder)
        list.add(R.string.result_name to nameField)
        // Builder length right after the names, marking where the name text ends; it bounds the
        // bold span set further down.
        val newlineIndex = resultBuilder.length
        val pronunciationString = result.pronunciation
        // Pronunciation is written into the builder only, on its own line in parentheses, and gets
        // no entry in the list.
        if (pronunciationString != null && !pronunciationString.isEmpty()) {
            resultBuilder.append("\n(").append(pronunciationString).append(')')
        }
        val titleField = ResultHandler.appendField(result.title, resultBuilder)
        list.add(R.string.result_addressbook_title to titleField)
        val orgField = ResultHandler.appendField(result.org, resultBuilder)
        list.add(R.string.result_addressbook_org to orgField)
        val addressField = ResultHandler.appendFields(result.addresses, resultBuilder)
        list.add(R.string.result_addressbook_addresses to addressField)
        val numbers = result.phoneNumbers
        val types = result.phoneTypes
        if (numbers != null) {
            // Numbers and types are paired by index; a contact without types (MECARD) has none.
            for (i in numbers.indices) {
                val number = numbers[i]
                val type = types?.get(i)
                // A missing number skips the index. A number without a type is listed under the
                // generic phone label, while a typed number below uses its type text as the label
                // instead of a resource id.
                if (number == null || type == null) {
                    if (number != null) {
                        val phone = PhoneNumberUtils.formatNumber(number)
                        val phoneField = ResultHandler.appendField(phone, resultBuilder)
                        list.add(R.string.result_addressbook_type_phone to phoneField)
                    }
                    continue
                }
                val phone = PhoneNumberUtils.formatNumber(number)
                val phoneField = ResultHandler.appendField(phone, resultBuilder)
                val typeField = ResultHandler.appendField(type, resultBuilder)
                list.add(typeField to phoneField)
            }
        }
        val emailField = ResultHandler.appendFields(result.emails, resultBuilder)
        list.add(R.string.result_email to emailField)
        val urlField = ResultHandler.appendFields(result.urLs, resultBuilder)
        list.add(R.string.result_addressbook_urls to urlField)
        val birthday = result.birthday
        if (birthday != null && !birthday.isEmpty()) {
            // Time of the first date format that parses the birthday, null if none does
            var date: Long? = null
            // Formats are tried in order and the first one that parses wins. A birthday that no
            // format accepts leaves date null.
            for (format in ResultHandler.DATE_FORMATS) {
                try {
                    date = format.parse(birthday).time
                    break
                } catch (e: ParseException) {
                }
            }
            // A parsed date before 1970 has a negative time and is still shown.
            if (date != null) {
                // DateFormat.format takes the Long as milliseconds, so the birthday is shown in
                // the device's medium date style rather than in its source form.
                val birthdayString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
                val birthdayField = ResultHandler.appendField(birthdayString, resultBuilder)
                list.add(R.string.result_addressbook_birthday to birthdayField)
            }
        }
        // The note is appended to the builder but has no entry in the returned list.
        ParsedResult.maybeAppend(result.note, resultBuilder)

        // Zero means no name text was written, so no bold span is set.
        if (newlineIndex > 0) {
            val buffer = SpannableString(resultBuilder.toString())
            buffer.setSpan(StyleSpan(Typeface.BOLD), 0, newlineIndex, 0)
        }

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }

}
