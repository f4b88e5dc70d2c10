package app.language

import app.languageapi.LanguageStore
import com.onesignal.user.internal.properties.PropertiesModelStore

// Uses the stored language and falls back to the device language when none is stored.
class LanguageSettings(private val _propertiesModelStore: PropertiesModelStore) : LanguageStore {
    private var deviceLanguageProvider = DeviceLanguageProvider()

    override var language: String
        get() {
            // A null stored value falls back to the device language, and reading never stores it.
            return _propertiesModelStore.model.language ?: deviceLanguageProvider.language
        }
        set(value) {
            _propertiesModelStore.model.language = value
        }
}
