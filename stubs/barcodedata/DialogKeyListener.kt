package barcodedata

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
/** A geo point. */
class DialogKeyListener(val lat: Double, val lng: Double)
