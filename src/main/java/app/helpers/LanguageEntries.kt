package app.helpers

import app.language2.LanguageModel
import app.ui2.LanguageUtils

/** The language list as the settings screen reads it; the same entries as the pickers. */
fun getLanguageEntriesUsa(): List<LanguageModel> = LanguageUtils.getLanguageEntries()
