/*
 * Wraps one target object and a case number in a Runnable, so many parameterless deferred actions
 * can share one class. When run executes, the branch for kind casts target to the type that case
 * needs and makes one call on it or on a static helper, returning nothing. Instances share no
 * state. A target of the wrong type throws ClassCastException only when run executes, and any kind
 * outside 0 to 28 goes to the kc_2 branch.
 */
package app.dispatch2

import android.widget.Toast

import com.chartboost.sdk.impl.dl
import com.chartboost.sdk.impl.kc_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.skydoves.colorpickerview.ColorPickerView
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import commands.Command
import events.EventProcessor
import mediation.AdEventTarget
import streams.InputStreams
import work.WorkItem

import java.io.ByteArrayInputStream

import kotlin.jvm.internal.Ref

import yads.aa2
import yads.cc2
import yads.dd0
import yads.ek0
import yads.f43
import yads.fd0
import yads.g43
import yads.if_
import yads.kb0
import yads.kb2
import yads.l00
import yads.oh0
import yads.ph3
import yads.sb3
import yads.tp2
import yads.u61
import yads.u62
import yads.uj
import yads.vg
import yads.w62
import yads.wg
import yads.xt1
import yads.zc0
import yads.zc2

class TaskRunnable2(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> aa2.a(target as aa2)
            1 -> cc2.a(target as cc2)
            2 -> (target as dd0).a()
            3 -> ek0.a(target as ek0)
            4 -> f43.a(target as g43)
            5 -> fd0.a(target as zc0)
            6 -> if_.a(target as AdEventTarget)
            7 -> (target as kb0).d()
            8 -> kb2.a(target as kb2)
            9 -> oh0.b(target as Ref.ObjectRef<*>)
            10 -> ph3.a(target as ph3)
            11 -> sb3.a(target as sb3)
            12 -> (target as tp2).b()
            13 -> u61.a(target as u61)
            14 -> u62.a(target as w62)
            15 -> (target as uj).b()
            16 -> wg.a(target as vg)
            17 -> xt1.a(target as l00)
            18 -> xt1.a(target as xt1)
            19 -> yads.zc2.a(target as zc2)
            // Kinds 20 and 26 only request a layout pass; measuring and laying out happen later,
            // during the view's own traversal.
            20 -> (target as CarouselLayoutManager).requestLayout()

            21 -> InputStreams.process(target as ByteArrayInputStream)

            22 -> (target as WorkItem).perform()
            23 -> (target as Toast).show()

            24 -> {
                val processor = target as EventProcessor
                // Each run builds a new Command, so a task that runs twice hands over two distinct
                // instances.
                processor.handle(Command())
            }

            25 -> {
                val view = target as ColorPickerView
                // Reapplies the current colour; the served library keeps the move of its flag view
                // to the selected point private, and does it in its own debounce task.
                view.fireColorListener(view.color, true)
            }

            26 -> (target as ViewPagerFixedSizeLayout).requestLayout()

            27 -> com.chartboost.sdk.impl.d_2.a(target as com.chartboost.sdk.impl.d_2)
            28 -> dl.k(target as dl)
            else -> kc_2.a(
                target as kc_2,
            )
        }
    }
}
