package barcode

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
import barcodedata.AnimationEndListener
import barcodedata.DataStoreRemoteConfigRepository

/** A contact card. */
class AppVisibilityState(
    val name: PersonName?,
    val organization: String?,
    val title: String?,
    val phones: List<AnimationEndListener>,
    val emails: List<DataStoreRemoteConfigRepository>,
    val urls: Array<String>?,
    val addresses: List<Address>
) {
    class PersonName(val formattedName: String?)

    class Address(val type: Int, val addressLines: Array<String>)
}
