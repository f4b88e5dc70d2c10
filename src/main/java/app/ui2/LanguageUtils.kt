package app.ui2

import app.language2.LanguageModel
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * The languages the app offers, in the order of the pickers; the index is what "dl_language"
 * stores and code is the locale LocaleHelper applies. Every entry shows the placeholder flag.
 */
object LanguageUtils {
    @JvmStatic
    fun getLanguageEntries(): List<LanguageModel> = listOf(
        LanguageModel(R.drawable.shell_flag, "English", "English", "en"),
        LanguageModel(R.drawable.shell_flag, "Español", "Spanish", "es"),
        LanguageModel(R.drawable.shell_flag, "Português", "Portuguese", "pt"),
        LanguageModel(R.drawable.shell_flag, "Français", "French", "fr"),
        LanguageModel(R.drawable.shell_flag, "Deutsch", "German", "de"),
        LanguageModel(R.drawable.shell_flag, "Italiano", "Italian", "it"),
        LanguageModel(R.drawable.shell_flag, "Русский", "Russian", "ru"),
        LanguageModel(R.drawable.shell_flag, "Türkçe", "Turkish", "tr"),
        LanguageModel(R.drawable.shell_flag, "हिन्दी", "Hindi", "hi"),
        LanguageModel(R.drawable.shell_flag, "Bahasa Indonesia", "Indonesian", "in"),
        LanguageModel(R.drawable.shell_flag, "العربية", "Arabic", "ar"),
        LanguageModel(R.drawable.shell_flag, "日本語", "Japanese", "ja"),
        LanguageModel(R.drawable.shell_flag, "한국어", "Korean", "ko"),
        LanguageModel(R.drawable.shell_flag, "中文", "Chinese", "zh"),
    )
}
