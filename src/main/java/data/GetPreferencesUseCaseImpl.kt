package data

import domain.GetPreferencesUseCase
import prefs.SharedPreferencesStorage
import sessionstore.AdsConfigProvider

class GetPreferencesUseCaseImpl(private val preferences: SharedPreferencesStorage) : GetPreferencesUseCase {
    /** The configuration last stored, or null when none was. */
    fun getStoredConfiguration(): AdsConfigProvider? = AdsConfigProvider.read(preferences)
}
