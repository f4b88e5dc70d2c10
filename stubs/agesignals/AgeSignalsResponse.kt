// Stand-in for a relocated (shrinker-renamed) copy of Play's age-signals answer: the user's verification
// status and age range, as a configured fake manager hands it back.
package agesignals

class AgeSignalsResponse(
    @JvmField val userStatus: Int?,
    @JvmField val ageLower: Int?,
    @JvmField val ageUpper: Int?,
)
