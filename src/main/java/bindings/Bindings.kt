package bindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A view with up to five parts, built by the after-call screen from its layout: kind 7 is the
 * whole screen (ad container, content, tabs, call info, bottom bar), kind 8 the bottom bar
 * (button, icon, text, layout, footer).
 */
class MainBinding(
    private val root: ConstraintLayout,
    @JvmField val firstChild: Any,
    @JvmField val secondChild: Any,
    @JvmField val thirdChild: Any,
    @JvmField val fourthChild: Any,
    @JvmField val fifthChild: Any,
    @JvmField val kind: Int,
) {
    fun getRoot(): ConstraintLayout = root
}

/** The ad area: its frame, the layout ads go in and the loading animation. */
class AdContainerBinding(
    private val root: ConstraintLayout,
    @JvmField val acAdView: ConstraintLayout,
    @JvmField val acAdLayout: View,
    @JvmField val acLoading: View,
    @JvmField val kind: Int,
) {
    fun getRoot(): ConstraintLayout = root
}

class TabsBinding(
    private val root: ConstraintLayout,
    @JvmField val tabLayout: View,
    @JvmField val viewPager: View,
    @JvmField val kind: Int,
) {
    fun getRoot(): ConstraintLayout = root
}

/** The call-type badge: background, icon and label. */
class CallTypeBinding(
    private val root: ConstraintLayout,
    @JvmField val background: AppCompatImageView,
    @JvmField val icon: AppCompatImageView,
    @JvmField val layout: ConstraintLayout,
    @JvmField val label: TextView,
    @JvmField val kind: Int,
) {
    fun getRoot(): ConstraintLayout = root
}

/**
 * The call's card: the call-back icon, the close control (its header), the contact image, the
 * call-type badge, the caller's name, the number and the duration.
 */
class CallInfoBinding(
    private val root: ConstraintLayout,
    @JvmField val actionIcon: AppCompatImageView,
    @JvmField val callAfterCallClose: ConstraintLayout,
    @JvmField val body: ConstraintLayout,
    @JvmField val contactImage: AppCompatImageView,
    @JvmField val callType: CallTypeBinding,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val durationText: TextView,
) {
    @JvmField val callTypeText: TextView = callType.label
    @JvmField val callTypeIcon: View = callType.icon

    fun getRoot(): ConstraintLayout = root
}
