package actions

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule

/** The result-type title and icon of a create screen's type key (filter_type). */
object ResultTypes {
    fun moduleForType(type: String): QrResultTypeModule = when (type) {
        "URL", "Facebook", "Twitter", "Youtube", "Instagram", "Spotify", "Paypal", "APPS" ->
            QrResultTypeModule(R.string.create_type_url, R.drawable.qr_website)
        "WIFI" -> QrResultTypeModule(R.string.create_type_wifi, R.drawable.qr_wifi)
        "ISBN" -> QrResultTypeModule(R.string.create_type_isbn, R.drawable.barcode_icon)
        "EMAIL_ADDRESS" -> QrResultTypeModule(R.string.create_type_email, R.drawable.qr_text)
        "TEL", "Viber", "Whatsapp" -> QrResultTypeModule(R.string.create_type_phone, R.drawable.qr_phone)
        "SMS" -> QrResultTypeModule(R.string.create_type_sms, R.drawable.sms_icon)
        "My QR", "ADDRESSBOOK" -> QrResultTypeModule(R.string.create_type_contact, R.drawable.qr_phone)
        "GEO" -> QrResultTypeModule(R.string.create_type_geo, R.drawable.qr_geo)
        "CALENDAR" -> QrResultTypeModule(R.string.create_type_event, R.drawable.qr_event)
        "PRODUCT", "EAN_13", "EAN_8", "UPC_A", "UPC_E", "CODE_128", "CODE_39", "CODE_93", "CODEBAR", "ITF",
        "PDF417", "DATA_MATRIX", "AZTEC" -> QrResultTypeModule(R.string.create_type_product, R.drawable.barcode_icon)
        else -> QrResultTypeModule(R.string.create_type_text, R.drawable.qr_text)
    }
}
