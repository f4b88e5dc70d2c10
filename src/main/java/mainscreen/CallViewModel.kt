package mainscreen

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import calllog.CallLog
import calllog.CallType
import kotlinx.coroutines.flow.MutableStateFlow

/** The ended call the after-call screen shows: its type, its duration and who it was with. */
class CallViewModel(private val context: Context) : ViewModel() {

    /** The caller as the screen names it: a contact's name, or the number alone. */
    data class Caller(val name: String?, val number: String)

    @JvmField
    var callLog: CallLog? = null

    val callType = MutableStateFlow<CallType?>(null)
    val duration = MutableStateFlow<String?>(null)
    val caller = MutableStateFlow<Caller?>(null)

    /** Publishes a call; the number is looked up among the contacts when the app may read them. */
    fun show(log: CallLog) {
        callLog = log
        callType.value = log.callType
        duration.value = log.getFormattedDuration()
        caller.value = Caller(contactName(log.number), log.number)
    }

    private fun contactName(number: String): String? {
        if (number.isBlank()) return null
        if (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return null
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        return runCatching {
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()
    }
}
