package barcode

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
class RequestDefaults(
    val year: Int,
    val month: Int,
    val day: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val isUtc: Boolean,
    val rawValue: String?
)
