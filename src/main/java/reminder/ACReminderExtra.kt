package reminder

/** The extras of a reminder broadcast. */
enum class ACReminderExtra(val description: String) {
    EXTRA_ID("ac_reminder_id"),
    EXTRA_TITLE("ac_reminder_title"),
    EXTRA_COLOR("ac_reminder_color"),
}
