/*
 * Pairs a coroutine mutex with a Crashlytics sessions subscriber that stays null until assigned.
 */
package app.session

import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import kotlinx.coroutines.sync.Mutex

internal data class Dependency(val mutex: Mutex, var subscriber: CrashlyticsAppQualitySessionsSubscriber? = null)
