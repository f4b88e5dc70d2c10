package domain

import session.SessionConfiguration

/** Stores the session's configuration, for receivers that run in a new process. */
interface UpdatePreferencesUseCase {
    fun update(configuration: SessionConfiguration)
}
