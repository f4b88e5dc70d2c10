// Stand-in for a shrinker-made class of Play's in-app review library: the connection to the Play
// Store's review service, made for a context; b_2 hands it on to the served ReviewManagerFactory.
package playreview

import android.content.Context

class ReviewServiceConnection(val context: Context)
