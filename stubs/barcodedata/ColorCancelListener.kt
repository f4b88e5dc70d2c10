package barcodedata

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
/** An SMS. */
class ColorCancelListener(val message: String?, val phoneNumber: String?)
