/*
 * Packs several one-argument callbacks into one Function1 type. A receiver and an index are fixed
 * at construction, and invoke casts both the receiver and the argument to the types the chosen
 * branch expects before acting. Branches 0 to 3 forward to static calls, 4 to 7 fill serializer
 * descriptors or a JSON tree encoder, and the rest react to a Boolean toggle on a premium screen.
 * A receiver or argument of the wrong type for the index throws ClassCastException at the cast.
 */
package app.tasks2

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity2
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity4
import com.inmobi.media.Ff
import com.inmobi.media.I2_2
import com.inmobi.media.Pe
import com.inmobi.media.gi
import com.inmobi.media.t5_2
import com.inmobi.media.t7_2
import com.inmobi.media.xa_2
import com.inmobi.media.zc

import app.adapter2.MultiRoleAdapter
import app.callbacks.ActivityCallback
import app.descriptors.DescriptorBuilder
import app.enumserial.NamedEnumSerializer
import app.jsontree.TreeJsonEncoder
import app.tuples.TripleValueSerializer


import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement as b_2

class ResultHandler(
    val receiver: Any?,
    val index: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> t5_2.a(receiver as t5_2, p1 as Throwable?)
            1 -> t7_2.a(receiver as Ff, p1 as gi)
            2 -> xa_2.a(receiver as xa_2, p1 as Pe)
            3 -> zc.a(receiver as IntArray, p1 as I2_2)
            4 -> {
                // The builder's annotation list is replaced by the enum serializer's annotations,
                // not merged with them.
                val builder = p1 as DescriptorBuilder
                val enumSerializer = receiver as NamedEnumSerializer<*>
                val annotations = enumSerializer.annotations
                builder.annotations = annotations
                Unit
            }
            5 -> {
                val elementIndex = p1 as Int
                val descriptor = receiver as SerialDescriptor
                "${descriptor.getElementName(elementIndex)}: ${descriptor.getElementDescriptor(elementIndex).serialName}"
            }
            6 -> {
                val builder = p1 as DescriptorBuilder
                val triple = receiver as TripleValueSerializer<*, *, *>
                // Elements are declared in the order first, second, third, which fixes their
                // element indices at 0, 1 and 2 for encoding and decoding.
                builder.element("first", triple.firstSerializer.descriptor)
                builder.element("second", triple.secondSerializer.descriptor)
                builder.element("third", triple.thirdSerializer.descriptor)
                Unit
            }
            7 -> {
                val jElement = p1 as b_2
                val encoder = receiver as TreeJsonEncoder
                // The element is stored under the tag pushed most recently, which is the last
                // entry of the tag stack; an empty stack makes last() throw
                // NoSuchElementException.
                encoder.putElement(encoder.tagStack.last() as String, jElement)
                Unit
            }
            8 -> {
                val enabled = p1 as Boolean
                val yearlySelected = receiver as PremiumActivity1
                // There are three outcomes. A false argument clears the flag. A true argument
                // while the flag is already set changes no state. A true argument while it is
                // unset sets the flag and calls setupSubscriptions, so setup runs only on a
                // false-to-true change.
                if (!enabled || yearlySelected.yearlySelected) {
                    if (!enabled) {
                        yearlySelected.yearlySelected = false
                    } else {
                        PremiumActivity1.stable
                    }
                } else {
                    yearlySelected.yearlySelected = true
                    yearlySelected.setupSubscriptions()
                }
                Unit
            }
            9 -> {
                val enabled = p1 as Boolean
                val premiumActivity2 = receiver as PremiumActivity2
                // This follows the same transition rule as the previous branch, for the second
                // premium screen.
                if (!enabled || premiumActivity2.yearlySelected) {
                    if (!enabled) {
                        premiumActivity2.yearlySelected = false
                    } else {
                        PremiumActivity2.stable
                    }
                } else {
                    premiumActivity2.yearlySelected = true
                    premiumActivity2.setupSubscriptions()
                }
                Unit
            }
            10 -> {
                val enabled = p1 as Boolean
                val premiumActivity3 = receiver as PremiumActivity3
                // Here the toggled flag is isLifetime rather than yearlySelected, and the same
                // set-only-on-change rule applies.
                if (!enabled || premiumActivity3.isLifetime) {
                    if (!enabled) {
                        premiumActivity3.isLifetime = false
                    } else {
                        PremiumActivity3.stable
                    }
                } else {
                    premiumActivity3.isLifetime = true
                    premiumActivity3.setupSubscriptions()
                }
                Unit
            }
            else -> {
                val enabled = p1 as Boolean
                val premiumActivity4 = receiver as PremiumActivity4
                if (!enabled || premiumActivity4.isLifetime) {
                    if (!enabled) {
                        premiumActivity4.isLifetime = false
                    } else {
                        PremiumActivity4.stable
                    }
                } else {
                    premiumActivity4.isLifetime = true
                    // Instead of calling setupSubscriptions, this branch builds a new adapter with
                    // the list ["yearly"], stores it as the billing manager and registers a
                    // callback on it. Each false-to-true change replaces the manager held before.
                    val multiRoleAdapter = MultiRoleAdapter(
                        premiumActivity4,
                        null,
                        listOf("yearly"),
                        54
                    )
                    premiumActivity4.billingManager = multiRoleAdapter
                    multiRoleAdapter.addSubscriptionListener(ActivityCallback(premiumActivity4, 4))
                }
                Unit
            }
        }
    }
}
