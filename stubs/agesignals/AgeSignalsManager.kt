// Stand-in for a relocated (shrinker-renamed) copy of Play's age-signals manager interface.
package agesignals

import ageapi.AgeSignalsRequest
import com.google.android.gms.tasks.Task

interface AgeSignalsManager {
    fun requestAgeSignals(options: AgeSignalsRequest): Task<*>
}
