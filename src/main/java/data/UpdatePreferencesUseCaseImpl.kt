/*
 * Writes a session configuration into the app's shared preferences.
 */
package data

import domain.UpdatePreferencesUseCase
import logging.AppLogger
import prefs.SharedPreferencesStorage
import session.SessionConfiguration
import sessionstore.AdsConfigProvider
import storage.PreferencesStorage

class UpdatePreferencesUseCaseImpl(
    @JvmField val preferences: PreferencesStorage,
    @JvmField val logger: AppLogger,
) : UpdatePreferencesUseCase {
    /**
     * Requires the configuration to be an AdsConfigProvider and the storage a
     * SharedPreferencesStorage; the logger takes no part here.
     */
    override fun update(configuration: SessionConfiguration) {
        (configuration as AdsConfigProvider).store(preferences as SharedPreferencesStorage)
    }
}
