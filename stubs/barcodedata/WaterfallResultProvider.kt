package barcodedata

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
/** A driver licence. */
class WaterfallResultProvider(
    val documentType: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?,
    val addressStreet: String?,
    val addressCity: String?,
    val addressState: String?,
    val addressZip: String?,
    val licenseNumber: String?,
    val issueDate: String?,
    val expiryDate: String?,
    val birthDate: String?,
    val issuingCountry: String?
)
