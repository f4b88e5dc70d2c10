/*
 * Takes one emitted value, either a stored scan (ScanDataEntity) or a generated code
 * (GenerateData), and copies its code text into the create screen chosen by the integer type.
 * Simple types write the raw text, or a piece cut from it, into one input field and then move the
 * cursor to the end. Structured types (calendar, contact, email, phone, SMS, geo, Wi-Fi) rebuild a
 * ZXing Result from the text and run ResultParser on it. They hand the parsed object to the
 * fragment only when the parsed kind matches the screen; otherwise nothing is filled. The type
 * number must match the concrete class of the fragment passed in, because each branch casts it.
 */
package app.qr.listeners

import android.widget.EditText
import androidx.lifecycle.Observer
import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactScanQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeTextFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.EmailCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.FacebookCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ISBNCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.InstagramCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.MyQRCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PaypalCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PhoneCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ProductCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SmsCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SpotifyCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.TwitterCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ViberCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WhatsappCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.YoutubeCreateQrFragment
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.TelParsedResult
import com.google.zxing.client.result.WifiParsedResult

/**
 * Fills the create-screen fragment selected by [type] from a scanned ([ScanDataEntity])
 * or generated ([GenerateData]) code.
 */
class FragmentResultObserver<T>(
    private val fragment: BaseCreateFragment,
    private val type: Int
) : Observer<T> {
    /**
     * Each call overwrites the current field contents with the new value. For the plain text
     * branches the cursor is still moved to the end when the value is neither of the two handled
     * classes, so earlier text stays and only the selection changes.
     */
    override fun onChanged(value: T) {
        // Type numbers map to screens: 0 Bitcoin, 1 calendar, 2 and 3 the two contact screens, 4
        // 2D/barcode, 5 text, 6 URL, 7 email, 8 Facebook, 9 geo, 10 ISBN, 11 Instagram, 12 MyQR,
        // 13 PayPal, 14 phone, 15 product, 16 SMS, 17 Spotify, 18 Twitter, 19 Viber, 20 WhatsApp,
        // 21 Wi-Fi. Every other number, negatives and 22 or more included, falls to the YouTube
        // branch.
        when(type){
            0 -> {
                // A bare cast smart-casts fragment for the rest of the branch. If the fragment is
                // not this class, it throws ClassCastException before any field is touched.
                fragment as BitcoinCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // No parsing happens here: the whole code text goes to the fragment, which
                        // takes it apart itself.
                        fragment.parseCoinUri(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.parseCoinUri(value.scannedCode)
                    }
                    else -> {}
                }
            }
            1 -> {
                // This branch shows the pattern shared by all structured branches: rebuild a
                // Result, parse it, check the parsed type, then downcast and delegate.
                fragment as CalenderCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // For a stored scan, the saved JSON in value.result is turned back into a
                        // ZXing Result only so that its barcode format can be reused; its text is
                        // not used.
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        // Raw bytes and result points are passed as null because ResultParser
                        // works from the text. The format goes with it, so parsing sees the same
                        // format the scan reported.
                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            // ResultParser tries ZXing's content parsers on the text and returns a
                            // TEXT result when none match. For example, a calendar payload read
                            // back as plain text fails the check below and leaves the fields
                            // untouched.
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.CALENDAR){
                                fragment.populateFields((parsedResult as CalendarParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        // Generated codes carry no stored result JSON, so the format is null here
                        // and parsing depends on the text alone.
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.CALENDAR){
                                fragment.populateFields((parsedResult as CalendarParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            18 -> {
                fragment as TwitterCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // The first radio option is checked before the text is written, for both
                        // sources, so the field is filled while that option is active.
                        fragment.binding?.firstRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.firstRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                // Runs after either source has written text. The caret is placed after the last
                // character only when the field holds something.
                fragment.binding?.inputField?.apply {
                    if (length() > 0)  setSelection(length())
                }
            }
            15 -> {
                // Product codes are copied unchanged into the first input. No barcode parsing or
                // check-digit validation is done in this branch.
                fragment as ProductCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.firstInput?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.firstInput?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.firstInput?.apply {
                    if (length() > 0)  setSelection(length())
                }
            }
            10 -> {
                // ISBN is handled the same way as product: the raw text goes into the first input
                // as is.
                fragment as ISBNCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.firstInput?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.firstInput?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.firstInput?.apply {
                    if (length() > 0)  setSelection(length())
                }
            }
            7 -> {
                // Only an EMAIL_ADDRESS parse fills the fields. A mailto or MATMSG payload
                // qualifies when ZXing's email parsers recognise it; any other text is ignored.
                fragment as EmailCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.EMAIL_ADDRESS){
                                fragment.fillFields((parsedResult as EmailAddressParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        // Same flow as the stored-scan branch above, but with no format, because
                        // generated data has no saved result.
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.EMAIL_ADDRESS){
                                fragment.fillFields((m as EmailAddressParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            12 -> {
                // MyQR is filled from an ADDRESSBOOK parse, the same parsed kind that both contact
                // screens use.
                fragment as MyQRCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFromAddressBook((parsedResult as AddressBookParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null,null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFromAddressBook((m as AddressBookParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            4 -> {
                // Here the binding field is cast with as? EditText, so if that view is not an
                // EditText the text write and the caret move are both skipped without error.
                fragment as Create2DAndBarcodeFragment
                when(value){
                    is ScanDataEntity -> {
                        (fragment.binding?.inputField as? EditText)?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        (fragment.binding?.inputField as? EditText)?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                (fragment.binding?.inputField as? EditText)?.apply {
                    // The caret goes to the end only for non-empty text, matching the other plain
                    // branches.
                    if (length() > 0)  setSelection(length())
                }
            }
            14 -> {
                // Only a TEL parse fills the number. For example, a "tel:" payload gives a
                // TelParsedResult, while a bare digit string parses as another type and is
                // ignored.
                fragment as PhoneCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.TEL){
                                fragment.fillNumber((parsedResult as TelParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.TEL){
                                fragment.fillNumber((m as TelParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            3 -> {
                // Types 3 and 2 run the same steps and differ only in which fragment class
                // receives the contact.
                fragment as ContactScanQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFields((parsedResult as AddressBookParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFields((m as AddressBookParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                // Same address-book flow as type 3, aimed at the other contact fragment.
                fragment as ContactCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFields((parsedResult as AddressBookParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.ADDRESSBOOK){
                                fragment.populateFields((m as AddressBookParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            16 -> {
                // Only an SMS parse is passed on, with recipients and body extracted by ZXing.
                fragment as SmsCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.SMS){
                                fragment.fillFromParsedResult((parsedResult as SMSParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.SMS){
                                fragment.fillFromParsedResult((m as SMSParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            17 -> {
                fragment as SpotifyCreateQrFragment
                // Search links carry the query after "search/", with '+' standing for spaces.
                when(value){
                    is ScanDataEntity -> {
                        // Splits on every occurrence of "search/". For example,
                        // "spotify:search/lo+fi" gives ["spotify:", "lo+fi"].
                        val parts: List<String> = value.scannedCode.split("search/")
                        // With no marker, parts has one element and the full code is used as is.
                        // Otherwise only the piece after the first marker is kept, so
                        // "a/search/x/search/y" yields "x/". Pluses in that piece become spaces,
                        // turning "lo+fi" into "lo fi".
                        val c: String = if (parts.size < 2) value.scannedCode else parts[1].replace(
                            "+",
                            " "
                        )
                        (fragment.binding?.iconView as? EditText)?.setText(c)
                    }
                    is GenerateData -> {
                        // Generated data goes through the identical search-path extraction.
                        val parts: List<String> = value.scannedCode.split("search/")
                        val c: String = if (parts.size < 2) value.scannedCode else parts[1].replace(
                            "+",
                            " "
                        )
                        (fragment.binding?.iconView as? EditText)?.setText(c)
                    }
                    else -> {}
                }
                (fragment.binding?.iconView as? EditText)?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            11 -> {
                // Same as Twitter: the first radio option is checked, then the raw text is written
                // into the input field.
                fragment as InstagramCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.firstRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.firstRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            19 -> {
                fragment as ViberCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // substringAfter with the whole string as fallback keeps everything after
                        // the first '='. For example, "x?number=123" gives "123", "a=b=c" gives
                        // "b=c", and text with no '=' is kept whole.
                        value.scannedCode.toString().let { it.substringAfter("=", it) }.also {
                            fragment.binding?.inputField?.setText(it)
                        }
                    }
                    is GenerateData -> {
                        // Generated data is trimmed by the same rule as a stored scan.
                        value.scannedCode.let { it.substringAfter("=", it) }.also {
                            fragment.binding?.inputField?.setText(it)
                        }
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            8 -> {
                fragment as FacebookCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // Unlike Twitter and Instagram, this branch checks the second radio option
                        // before writing the text.
                        fragment.binding?.secondRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.secondRadio?.isChecked = true
                        fragment.binding?.inputField?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            13 -> {
                // PayPal text is copied as is, with no parsing or trimming.
                fragment as PaypalCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.inputField?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.inputField?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            9 -> {
                // Only a GEO parse fills the fields, for example a "geo:lat,lon" payload. Other
                // text is ignored.
                fragment as GeoCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.GEO){
                                fragment.fillFromResult((parsedResult as GeoParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.GEO){
                                fragment.fillFromResult((m as GeoParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            20 -> {
                // WhatsApp uses the same after-first-'=' extraction as Viber.
                fragment as WhatsappCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        // For example, "x?phone=5551234" gives "5551234". A code with no '=' is
                        // written whole.
                        value.scannedCode.toString().let { it.substringAfter("=", it) }.also {
                            fragment.binding?.inputField?.setText(it)
                        }
                    }
                    is GenerateData -> {
                        value.scannedCode.let { it.substringAfter("=", it) }.also {
                            fragment.binding?.inputField?.setText(it)
                        }
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            21 -> {
                // Only a WIFI parse fills the fields, for example a "WIFI:" payload with SSID,
                // type and password.
                fragment as WifiCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val result = gson.fromJson(value.result, Result::class.java)

                        val rs = Result(value.scannedCode, null, null, result.barcodeFormat)
                        rs.also {
                            val parsedResult = ResultParser.parseResult(it)
                            if (parsedResult.type == ParsedResultType.WIFI){
                                fragment.fillFields((parsedResult as WifiParsedResult))
                            }
                        }
                    }
                    is GenerateData -> {
                        val rs = Result(value.scannedCode, null, null, null)
                        rs.also {
                            val m = ResultParser.parseResult(it)
                            if (m.type == ParsedResultType.WIFI){
                                fragment.fillFields((m as WifiParsedResult))
                            }
                        }
                    }
                    else -> {}
                }
            }
            6 -> {
                // URL text goes in unchanged, with no scheme added or checked.
                fragment as CreateQrCodeUrlFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.urlInput?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.urlInput?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.urlInput?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            5 -> {
                // Plain text is copied as is into the input field.
                fragment as CreateQrCodeTextFragment
                when(value){
                    is ScanDataEntity -> {
                        fragment.binding?.inputField?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        fragment.binding?.inputField?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                fragment.binding?.inputField?.apply {
                    if (length() > 0) setSelection(length())
                }
            }
            else -> {
                // Catch-all branch: any type number not listed above ends here, so this cast fails
                // unless the fragment really is the YouTube screen.
                fragment as YoutubeCreateQrFragment
                when(value){
                    is ScanDataEntity -> {
                        (fragment.binding?.subtitleText as? EditText)?.setText(value.scannedCode.toString())
                    }
                    is GenerateData -> {
                        (fragment.binding?.subtitleText as? EditText)?.setText(value.scannedCode)
                    }
                    else -> {}
                }
                (fragment.binding?.subtitleText as? EditText)?.apply {
                    // As in the other as? EditText branches, this is skipped when subtitleText is
                    // not an EditText.
                    if (length() > 0) setSelection(length())
                }
            }
        }
    }
}
