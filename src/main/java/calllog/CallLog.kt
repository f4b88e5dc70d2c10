package calllog

import com.dravofen.qr.barcodescanner.barcodereader.R
import java.io.Serializable
import java.util.Locale

/** How a call went; each kind has its own colour, icon and word on the after-call screen. */
enum class CallType(val colorResource: Int, val iconResource: Int, val labelResource: Int) : Serializable {
    INCOMING(R.color.ac_call_incoming, R.drawable.ac_ic_call_incoming, R.string.ac_incoming_call),
    OUTGOING(R.color.ac_call_outgoing, R.drawable.ac_ic_call_outgoing, R.string.ac_outgoing_call),
    MISSED(R.color.ac_call_missed, R.drawable.ac_ic_call_missed, R.string.ac_missed_call),
    UNKNOWN(R.color.ac_call_unknown, R.drawable.ac_ic_call_unknown, R.string.ac_unknown_call),
}

/** One ended call, handed from the phone-state receiver to the after-call screen. */
class CallLog(
    @JvmField val number: String,
    @JvmField val callType: CallType,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
) : Serializable {

    /** The call's length as m:ss, or h:mm:ss from one hour. */
    fun getFormattedDuration(): String {
        val seconds = ((endTime - startTime) / 1000).coerceAtLeast(0)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    override fun toString(): String = "CallLog(number=$number, callType=$callType, startTime=$startTime, endTime=$endTime)"
}
