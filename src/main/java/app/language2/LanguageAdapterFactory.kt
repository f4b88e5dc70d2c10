package app.language2

import app.request.GestureHolder
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity

/**
 * The lazy values of the first-run language picker: kind 0 whether it was opened from the
 * first-run flow (Back is then blocked), kind 1 the stored language index, kind 2 its adapter.
 */
class LanguageAdapterFactory(private val activity: SelectLanguageActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.intent?.getBooleanExtra("fromOnboarding", false) ?: false
            1 -> app.ui2.PrefsStore.getInstance(activity).preferences.getInt("dl_language", -1)
            else -> LanguageAdapter(activity, GestureHolder(null, null, activity))
        }
}
