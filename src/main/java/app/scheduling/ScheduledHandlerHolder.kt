package app.scheduling

import android.os.Handler

/** The handler a delayed callback was posted to, so it can be taken off again when the work ends. */
class ScheduledHandlerHolder(val handler: Handler)
