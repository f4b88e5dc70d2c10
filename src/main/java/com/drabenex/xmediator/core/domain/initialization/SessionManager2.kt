package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.session.Session
import com.drabenex.xmediator.core.infrastructure.providers.IdGenerator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's current session with the SDK, begun when the manager is made; each read brings its end
 * and last update to now. [observers] hear of a new session.
 */
class SessionManager2(private val idGenerator: IdGenerator, private val timeProvider: TimeProvider) {
    val observers: MutableList<InitializationCallback2> = CopyOnWriteArrayList()

    @Volatile
    var session: Session = timeProvider.currentTimeMillis().let { Session(idGenerator.generateId(), it) }
        private set

    fun currentSession(): Session = timeProvider.currentTimeMillis()
        .let { now -> session.copy(endTime = now, lastUpdate = now).also { session = it } }

    fun getCurrentSession(): Session = currentSession()

    fun addSessionChangeObserver(observer: InitializationCallback2) {
        observers.add(observer)
    }

    fun registerCallback(observer: InitializationCallback2) = addSessionChangeObserver(observer)
}
