package languages

import app.language2.LanguageActivityCallback
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity

/**
 * Follows the purchase state on the language picker: non-premium users get the onboarding banner
 * (LanguageActivityCallback kind 0 with "not shown"), premium users get it hidden.
 */
class ImpressionDelegate(private val activity: SelectLanguageActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val isPremium = p1 as Boolean?
        LanguageActivityCallback(activity, 0).invoke(isPremium == true)
    }
}
