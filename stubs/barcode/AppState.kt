package barcode

// Stand-in: ML Kit barcode value type (under its shrunk name), which no registry serves. The
// scanner fills it from the decoded code; formatdata turns it into rows.
/** A calendar event. */
class AppState(
    val summary: String?,
    val description: String?,
    val location: String?,
    val organizer: String?,
    val status: String?,
    val startTime: RequestDefaults?,
    val endTime: RequestDefaults?
)
