// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation): the revenue data of an
// impression.
package com.unity3d.mediation.impression

class LevelPlayImpressionData(val adNetwork: String? = null, val revenue: Double? = null)
