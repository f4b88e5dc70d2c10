/*
 * Turns a scanned SMS result into label–value pairs for its recipient numbers, subject and body,
 * after casting to SMSParsedResult. Numbers are formatted one by one. All three fields then go
 * through ResultHandler helpers sharing one StringBuilder, so they are appended in that order;
 * toString returns the display text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.telephony.PhoneNumberUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.SMSParsedResult
import handler.ResultHandler
import java.util.ArrayList

class SmsResultHistory(val parsedResult: ParsedResult, formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()
        val r = parsedResult as SMSParsedResult
        val numbers = r.numbers
        // Same size as the source numbers, with each slot filled with that number's formatted form
        // before the builder sees any of them.
        val numbersPhone = arrayOfNulls<String>(numbers.size)
        for (i in numbersPhone.indices) {
            numbersPhone[i] = PhoneNumberUtils.formatNumber(numbers[i])
        }

        val resultBuilder = StringBuilder(50)
        val smsNumberField = ResultHandler.appendFields(numbersPhone, resultBuilder)
        list.add(R.string.result_sms to smsNumberField)

        val subjectField = ResultHandler.appendField(r.subject, resultBuilder)
        list.add(R.string.result_subject to subjectField)

        val bodyField = ResultHandler.appendField(r.body, resultBuilder)
        list.add(R.string.result_body to bodyField)

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }

}
