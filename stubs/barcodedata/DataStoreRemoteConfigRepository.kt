package barcodedata

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
/** An e-mail. */
class DataStoreRemoteConfigRepository(val type: Int, val address: String?, val subject: String?, val body: String?)
