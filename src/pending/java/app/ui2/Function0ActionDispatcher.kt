/*
 * A zero-argument callback that holds four untyped slots and picks its action by kind. Kind 0
 * reads the slots as an activity, a reward window, a boolean ref and a callback. It calls c_2.o0
 * only when c_2.J returns true, then calls c_2.j0 in either case and returns Unit. Any other kind
 * passes all four slots to i.a and returns its result.
 */
package app.ui2

import app.actions.ScanTaskDispatcher
import androidx.appcompat.app.AppCompatActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager.RewardWindow
import kotlin.jvm.internal.Ref

class Function0ActionDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {   val activity = first as AppCompatActivity
                val rewardWindow = second as RewardWindow
                if (com.bumptech.glide.c_2.J(activity, rewardWindow)) {
                    com.bumptech.glide.c_2.o0(third as Ref.BooleanRef, activity, rewardWindow, fourth as Function0<Unit>)
                }
                // This step runs whether or not the check above passed, each time with a new
                // ServiceInitializer(0) and ScanTaskDispatcher(19).
                val serviceInitializer = ServiceInitializer(0)
                com.bumptech.glide.c_2.j0(
                    activity,
                    ScanTaskDispatcher(19),
                    serviceInitializer
                )
                return Unit }
            else -> {
                // Every slot is cast, so a caller building a non-zero kind must fill all four
                // slots with these types.
                return com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.i.a(
                    first as com.drabenex.xmediator.core.domain.capping.domain.entities.e_2,
                    second as com.drabenex.xmediator.core.domain.segmentation.stats.h,
                    third as Set<*>,
                    fourth as com.drabenex.xmediator.core.domain.capping.domain.entities.h)
            }
        }
    }
}
