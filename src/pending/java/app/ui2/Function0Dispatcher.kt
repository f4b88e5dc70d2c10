/*
 * A zero-argument callback that holds five untyped slots and a kind. Kind 0 forwards the slots to
 * c_2.p0 and returns Unit. Kind 1 returns a log line that reports four boolean signals. Kinds 2
 * and above pass an XML parser, a Kl and refs or lists to the two Kl.a overloads.
 */
package app.ui2

import androidx.appcompat.app.AppCompatActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager.RewardWindow
import com.inmobi.media.Kl
import org.xmlpull.v1.XmlPullParser
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class Function0Dispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Serializable?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {

    /**
     * Builds kind 1 with the first two flags swapped: secondInfo goes into second and firstInfo
     * into third. Read back in the log line, firstInfo prints as twoArrows, secondInfo as
     * textIsNext, thirdInfo as textIsGooglePlay and fourthInfo as actionsHasRedirect.
     */
    constructor(
        rawStr: String,
        firstInfo: Ref.BooleanRef,
        secondInfo: Ref.BooleanRef,
        thirdInfo: Ref.BooleanRef,
        fourthInfo: Ref.BooleanRef
    ) : this(rawStr, secondInfo, firstInfo, thirdInfo, fourthInfo, 1)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                com.bumptech.glide.c_2.p0(
                    first as AppCompatActivity,
                    second as RewardWindow,
                    third as Ref.BooleanRef,
                    fourth as Function0<Unit>,
                    fifth as Function0<Unit>
                )
                return Unit
            }
            1 -> {
                val companion = com.drabenex.xmediator.mediation.applovin.internal.f.a
                // Each flag's element is read when invoke runs, not at construction, so later
                // changes to the refs show up in the text.
                return "${first as String} - classifyHtml signals: twoArrows=${(third as Ref.BooleanRef).element}, textIsNext=${(second as Ref.BooleanRef).element}, textIsGooglePlay=${(fourth as Ref.BooleanRef).element}, actionsHasRedirect=${(fifth as Ref.BooleanRef).element}"
            }
            2 -> {
                return Kl.a(
                    first as XmlPullParser,
                    second as Kl,
                    third as Ref.BooleanRef,
                    fourth as Ref.BooleanRef,
                    fifth as ArrayList<*>
                )
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here. Unlike kind 2, the third slot must be
                // an ArrayList and the fourth an ObjectRef, and these casts pick the other Kl.a
                // overload.
                return Kl.a(
                    first as XmlPullParser,
                    second as Kl,
                    third as ArrayList<*>,
                    fourth as Ref.ObjectRef<*>,
                    fifth as ArrayList<*>
                )
            }
        }
    }
}
