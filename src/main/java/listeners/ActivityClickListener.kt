package listeners

import android.app.Activity
import android.view.View

/** A click that acts on its screen: 13 closes it. */
class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            13 -> activity.finish()
        }
    }
}
