/*
 * Wraps one untyped target object whose meaning depends on kind, and offers several unrelated
 * groups of behaviour over it. Each method casts target to the type it needs: a bounded deque of
 * poolables, a multi-valued string map, a timeline window used during playlist navigation, an XML
 * node read for creatives, errors and impressions, a keyframe list, or a shimmer filled from typed
 * attributes. A call on the wrong kind of target fails with ClassCastException. Navigation methods
 * combine the player accessors from the implemented interfaces with the abstract seekToItem. Map
 * writes go through getOrCreateValues and validateHeaderValue.
 */
package ads

import android.content.res.TypedArray
import android.text.TextUtils
import animatable.WaterfallResultProvider
import com.facebook.shimmer.Shimmer
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.tappx.bitmaps.U1_2
import com.tappx.bitmaps.V6_2
import com.tappx.bitmaps.x6_2
import com.tappx.bitmaps.y5_2
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import keyframes.Keyframe
import org.w3c.dom.Node
import playback.TextFormatItemBinding
import playback.TimelineWindow
import pool.Poolable
import stringvalues.StringValues
import stringvalues.StringValuesBuilder
import stringvalues.ValuesMap
import text.Strings
import util.Util

abstract class BaseWrapper : WaterfallResultProvider, StringValuesBuilder, TextFormatItemBinding {
    /**
     * Selects which behaviour target supports; toString treats the target as a value list only
     * when this is 3.
     */
    val kind: Int
    /**
     * Shared by every method, each of which casts it to its own expected type, so only the methods
     * matching the construction can be used.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * The Byte parameter only separates this overload from the (target, kind) one; its value is
     * ignored. Kind 6 builds a deque, 8 a timeline window, and any other value a shimmer.
     */
    constructor(kind: Int, unused: Byte) {
        this.kind = kind
        target = when (kind) {
            6 -> {
                Util.charTable
                // The initial capacity 20 matches the limit enforced in enqueueBounded.
                ArrayDeque<Poolable>(20)
            }
            8 -> TimelineWindow()
            else -> Shimmer()
        }
    }

    /**
     * The argument is ignored: kind is always 7 and target is a fresh value map, so this
     * constructor backs the header-map methods.
     */
    constructor(kind: Int) {
        this.kind = 7
        target = ValuesMap()
    }

    /**
     * Loads the current window into the shared TimelineWindow target, so it needs the kind-8
     * construction, and returns its live flag. An empty timeline returns false without touching
     * the window.
     */
    fun isCurrentMediaItemSeekable(): Boolean {
        val timeline = getCurrentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), target as TimelineWindow, 0L).isLive()
    }

    fun isActivelyPlaying(): Boolean {
        // True only when the playback state is 3, play-when-ready is set and the suppression
        // reason is 0; any other combination gives false.
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0
    }

    fun getDefaultHeaders(): Map<*, *> {
        return Collections.emptyMap<Any?, Any?>()
    }

    /**
     * Once 20 items are queued, further items are dropped silently, so the deque never grows past
     * its starting capacity.
     */
    fun enqueueBounded(poolable: Poolable) {
        val deque = target as ArrayDeque<Poolable>
        if (deque.size < 20) {
            deque.offer(poolable)
        }
    }

    /**
     * Stays on the current item and seeks within it, always with forceSeek false.
     */
    fun seekToCurrentPosition(positionMs: Long, command: Int) {
        seekToItem(getCurrentMediaItemIndex(), positionMs, command, false)
    }

    /**
     * Does nothing for an empty timeline or while an ad plays. Otherwise it moves to the next
     * window, or re-seeks a live, dynamic current window when there is no next one.
     */
    fun seekToNextItemIfAvailable() {
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            return
        }
        val timeline = getCurrentTimeline()
        val nextIndex = if (timeline.isEmpty()) -1 else getCurrentMediaItemIndex().let { index ->
            val repeatMode = getRepeatMode()
            // Repeat mode 1 is passed to the lookup as 0; other modes pass through unchanged, and
            // -1 means there is no next window.
            timeline.getNextWindowIndex(index, if (repeatMode == 1) 0 else repeatMode, getShuffleModeEnabled())
        }
        if (nextIndex != -1) {
            val timeline = getCurrentTimeline()
            // The next index is looked up again from fresh player state right before the seek.
            val nextIndex2 = if (timeline.isEmpty()) -1 else getCurrentMediaItemIndex().let { index ->
                val repeatMode = getRepeatMode()
                timeline.getNextWindowIndex(index, if (repeatMode == 1) 0 else repeatMode, getShuffleModeEnabled())
            }
            if (nextIndex2 != -1) {
                // forceSeek is true only when the next index equals the current one, as can happen
                // when the lookup wraps back to the same item.
                if (nextIndex2 == getCurrentMediaItemIndex()) {
                    seekToItem(getCurrentMediaItemIndex(), -9223372036854775807L, 9, true)
                } else {
                    seekToItem(nextIndex2, -9223372036854775807L, 9, false)
                }
            }
        } else if (isCurrentMediaItemSeekable()) {
            val timeline = getCurrentTimeline()
            if (!timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), target as TimelineWindow, 0L).isDynamic) {
                seekToItem(getCurrentMediaItemIndex(), -9223372036854775807L, 9, false)
            }
        }
    }

    /**
     * Does nothing for an empty timeline or while an ad plays. For a live current window that is
     * not seekable, it can only jump to a previous window. Otherwise it jumps back only when the
     * position is at most 3000 ms, and in every other case restarts the current item at 0.
     */
    fun seekToPreviousItem() {
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            return
        }
        val timeline = getCurrentTimeline()
        val previousIndex = if (timeline.isEmpty()) -1 else getCurrentMediaItemIndex().let { index ->
            val repeatMode = getRepeatMode()
            timeline.getPreviousWindowIndex(index, if (repeatMode == 1) 0 else repeatMode, getShuffleModeEnabled())
        }
        val hasPrevious = previousIndex != -1
        if (isCurrentMediaItemSeekable()) {
            val timeline = getCurrentTimeline()
            // A live window that cannot be seeked is never restarted at 0; this branch either
            // changes item or returns.
            if (timeline.isEmpty() || !timeline.getWindow(getCurrentMediaItemIndex(), target as TimelineWindow, 0L).isSeekable) {
                if (hasPrevious) {
                    val timeline = getCurrentTimeline()
                    val previousIndex2 = if (timeline.isEmpty()) -1 else getCurrentMediaItemIndex().let { index ->
                        val repeatMode = getRepeatMode()
                        timeline.getPreviousWindowIndex(index, if (repeatMode == 1) 0 else repeatMode, getShuffleModeEnabled())
                    }
                    if (previousIndex2 == -1) {
                        return
                    }
                    if (previousIndex2 == getCurrentMediaItemIndex()) {
                        seekToItem(getCurrentMediaItemIndex(), -9223372036854775807L, 7, true)
                        return
                    } else {
                        seekToItem(previousIndex2, -9223372036854775807L, 7, false)
                        return
                    }
                }
                return
            }
        }
        if (hasPrevious) {
            val currentPosition = getCurrentPosition()
            getMaxSeekToPreviousPosition()
            // Example: at 2500 ms with a previous window, the player moves to it. At 5000 ms
            // control falls through and the current item restarts at 0.
            if (currentPosition <= 3000L) {
                val timeline = getCurrentTimeline()
                val previousIndex2 = if (timeline.isEmpty()) -1 else getCurrentMediaItemIndex().let { index ->
                    val repeatMode = getRepeatMode()
                    timeline.getPreviousWindowIndex(index, if (repeatMode == 1) 0 else repeatMode, getShuffleModeEnabled())
                }
                if (previousIndex2 == -1) {
                    return
                }
                if (previousIndex2 == getCurrentMediaItemIndex()) {
                    seekToItem(getCurrentMediaItemIndex(), -9223372036854775807L, 7, true)
                    return
                } else {
                    seekToItem(previousIndex2, -9223372036854775807L, 7, false)
                    return
                }
            }
        }
        // Reached when there is no previous window or the position is past 3000 ms.
        seekToCurrentPosition(0L, 7)
    }

    /**
     * Replaces all values under name with the single value. An absent key is created first, which
     * fires onNewHeaderKey.
     */
    fun setHeader(name: String, value: String) {
        validateHeaderValue(value)
        getOrCreateValues(name).apply {
            clear()
            add(value)
        }
    }

    /**
     * Called by getOrCreateValues once per new key, before the key is stored; the body is empty
     * here.
     */
    fun onNewHeaderKey(name: String) {
    }

    /**
     * Run on each value by setHeader, addValue and appendAll before storing; the body is empty, so
     * every value is accepted.
     */
    fun validateHeaderValue(value: String) {
    }

    /**
     * Returns the stored list itself, or null when the key is absent.
     */
    override fun getAll(name: String): List<String>? {
        return (target as Map<String, List<String>>)[name]
    }

    /**
     * The unmodifiable set is a view: later changes to the map show through it, but it cannot be
     * written.
     */
    override fun entries(): Set<*> {
        return Collections.unmodifiableSet((target as Map<*, *>).entries)
    }

    /**
     * Every value is validated before any is added, so a rejecting check leaves the list
     * unchanged. The key is created even when values is empty.
     */
    override fun appendAll(name: String, values: Iterable<String>) {
        val list = getOrCreateValues(name)
        values.forEach { validateHeaderValue(it) }
        list.addAll(values)
    }

    /**
     * Static when the list is empty or holds exactly one keyframe that is itself static; two or
     * more keyframes never count as static.
     */
    override fun isStatic(): Boolean = (target as List<*>).isEmpty() || (target.size == 1 && (target[0] as Keyframe).isStatic())

    override fun getValues(): List<*> = target as List<*>

    /**
     * Gathers every Companion under Creatives/Creative/CompanionAds in document order. A creative
     * missing either level is skipped, and a missing Creatives element yields an empty list.
     */
    fun getCompanionAds(): ArrayList<V6_2> {
        val list = ArrayList<V6_2>()
        val creatives = x6_2.c(target as Node, "Creatives")
        if (creatives != null) {
            val creativeNodes = x6_2.d(creatives, "Creative") as List<Node>?
            creativeNodes?.forEach { node ->
                val companionAds = x6_2.c(node, "CompanionAds") ?: return@forEach
                val companionNodes = x6_2.d(companionAds, "Companion") as List<Node>? ?: return@forEach
                companionNodes.forEach { list.add(V6_2(it)) }
            }
        }
        return list
    }

    fun addValue(name: String, value: String) {
        validateHeaderValue(value)
        getOrCreateValues(name).add(value)
    }

    /**
     * Feeds each entry of stringValues to a callback object built around this wrapper.
     */
    fun addAllValues(stringValues: StringValues) {
        stringValues.forEach(com.google.ads.mediation.moloco.a_2(this, 14))
    }

    /**
     * Returns the live key set of the map.
     */
    override fun names(): Set<*> = (target as Map<*, *>).keys

    /**
     * Collects the text of each Error child of the target node, skipping empty texts; each result
     * is built with true as its second argument, unlike getImpressions.
     */
    fun getVastErrors(): ArrayList<y5_2> {
        val list = ArrayList<y5_2>()
        (x6_2.d(target as Node, "Error") as List<Node>?)?.forEach { node ->
            val text = x6_2.a(node)
            if (!TextUtils.isEmpty(text)) {
                list.add(y5_2(text, true))
            }
        }
        return list
    }

    /**
     * Derives the four colour stops and positions from shape, intensity and dropoff, then returns
     * the same mutated shimmer. For any shape other than 1, intensity 0 and dropoff 0.5 give
     * positions 0.25, 0.4995, 0.5005 and 0.75. For shape 1, intensity 0.2 and dropoff 0.5 give 0,
     * 0.2, 0.7 and 1.
     */
    fun computeShimmerLayout(): Shimmer {
        val shimmer = target as Shimmer
        val shape = shimmer.shape
        val colors = shimmer.colors
        if (shape != 1) {
            val baseColor = shimmer.baseColor
            colors[0] = baseColor
            colors[1] = shimmer.highlightColor
            colors[2] = shimmer.highlightColor
            colors[3] = baseColor
        } else {
            colors[0] = shimmer.highlightColor
            colors[1] = shimmer.highlightColor
            colors[2] = shimmer.baseColor
            colors[3] = shimmer.baseColor
        }
        val positions = shimmer.positions
        if (shape != 1) {
            // The 0.001 offsets keep the two middle stops apart even at intensity 0, and the
            // max/min calls clamp every stop into [0, 1].
            positions[0] = Math.max(((1.0f - shimmer.intensity) - shimmer.dropoff) / 2.0f, 0.0f)
            positions[1] = Math.max(((1.0f - shimmer.intensity) - 0.001f) / 2.0f, 0.0f)
            positions[2] = Math.min(((shimmer.intensity + 1.0f) + 0.001f) / 2.0f, 1.0f)
            positions[3] = Math.min(((shimmer.intensity + 1.0f) + shimmer.dropoff) / 2.0f, 1.0f)
        } else {
            val f = 0.0f
            positions[0] = f
            positions[1] = Math.min(shimmer.intensity, 1.0f)
            positions[2] = Math.min(shimmer.intensity + shimmer.dropoff, 1.0f)
            positions[3] = 1.0f
        }
        return shimmer
    }

    /**
     * Collects the non-empty Impression texts of the target node in document order.
     */
    fun getImpressions(): ArrayList<y5_2> {
        val list = x6_2.d(target as Node, "Impression") as List<Node>
        val list2 = ArrayList<y5_2>()
        list.forEach { impNode ->
            val text = x6_2.a(impNode)
            if (!TextUtils.isEmpty(text)) {
                list2.add(y5_2(text))
            }
        }
        return list2
    }

    fun clearHeaders() {
        (target as MutableMap<*, *>).clear()
    }

    /**
     * Copies each attribute present in the array onto the shimmer, leaving absent ones unchanged,
     * and returns getSelf() for chaining. An alpha is clamped to [0, 1] and written into the top
     * byte of the colour: 0.3 on opaque white gives 76.5, truncated to 76, so the colour becomes
     * 0x4CFFFFFF. Negative values for the checked fields throw IllegalArgumentException, and
     * fields set before the throw stay set.
     */
    fun applyAttributes(typedArray: TypedArray): BaseWrapper {
        val shimmer = target as Shimmer
        if (typedArray.hasValue(3)) {
            shimmer.clipToChildren = typedArray.getBoolean(3, shimmer.clipToChildren)
        }
        if (typedArray.hasValue(0)) {
            shimmer.autoStart = typedArray.getBoolean(0, shimmer.autoStart)
        }
        if (typedArray.hasValue(1)) {
            shimmer.baseColor = (shimmer.baseColor and 0xffffff) or ((Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(1, 0.3f))) * 255.0f).toInt() shl 24)
        }
        if (typedArray.hasValue(11)) {
            shimmer.highlightColor = (shimmer.highlightColor and 0xffffff) or ((Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(11, 1.0f))) * 255.0f).toInt() shl 24)
        }
        if (typedArray.hasValue(7)) {
            val j = shimmer.animationDuration
            // The stored long default is narrowed to int for the lookup and widened back
            // afterwards.
            val i = typedArray.getInt(7, j.toInt()).toLong()
            if (i < 0) {
                throw IllegalArgumentException(androidx.compose.foundation.b_2.q(i, "Given a negative duration: "))
            }
            shimmer.animationDuration = i
        }
        if (typedArray.hasValue(14)) {
            shimmer.repeatCount = typedArray.getInt(14, shimmer.repeatCount)
        }
        if (typedArray.hasValue(15)) {
            val j = shimmer.repeatDelay
            val i = typedArray.getInt(15, j.toInt()).toLong()
            if (i < 0) {
                throw IllegalArgumentException(androidx.compose.foundation.b_2.q(i, "Given a negative repeat delay: "))
            }
            shimmer.repeatDelay = i
        }
        if (typedArray.hasValue(16)) {
            shimmer.repeatMode = typedArray.getInt(16, shimmer.repeatMode)
        }
        if (typedArray.hasValue(5)) {
            val i = typedArray.getInt(5, shimmer.direction)
            // Only 1, 2 and 3 are kept; any other value, including negatives, becomes 0.
            shimmer.direction = if (i != 1) {
                if (i != 2) {
                    if (i != 3) 0 else 3
                } else {
                    2
                }
            } else {
                1
            }
        }
        if (typedArray.hasValue(17)) {
            // Any shape other than 1 collapses to 0.
            shimmer.shape = if (typedArray.getInt(17, shimmer.shape) != 1) 0 else 1
        }
        if (typedArray.hasValue(6)) {
            val f = typedArray.getFloat(6, shimmer.dropoff)
            if (f < 0.0f) {
                throw IllegalArgumentException("Given invalid dropoff value: $f")
            }
            shimmer.dropoff = f
        }
        if (typedArray.hasValue(9)) {
            val i = typedArray.getDimensionPixelSize(9, shimmer.fixedWidth)
            if (i < 0) {
                throw IllegalArgumentException(Strings.concat(i, "Given invalid width: "))
            }
            shimmer.fixedWidth = i
        }
        if (typedArray.hasValue(8)) {
            val i = typedArray.getDimensionPixelSize(8, shimmer.fixedHeight)
            if (i < 0) {
                throw IllegalArgumentException(Strings.concat(i, "Given invalid height: "))
            }
            shimmer.fixedHeight = i
        }
        if (typedArray.hasValue(13)) {
            val f = typedArray.getFloat(13, shimmer.intensity)
            if (f < 0.0f) {
                throw IllegalArgumentException("Given invalid intensity value: $f")
            }
            shimmer.intensity = f
        }
        if (typedArray.hasValue(19)) {
            val f = typedArray.getFloat(19, shimmer.widthRatio)
            if (f < 0.0f) {
                throw IllegalArgumentException("Given invalid width ratio: $f")
            }
            shimmer.widthRatio = f
        }
        if (typedArray.hasValue(10)) {
            val f = typedArray.getFloat(10, shimmer.heightRatio)
            if (f < 0.0f) {
                throw IllegalArgumentException("Given invalid height ratio: $f")
            }
            shimmer.heightRatio = f
        }
        if (typedArray.hasValue(18)) {
            shimmer.tilt = typedArray.getFloat(18, shimmer.tilt)
        }
        return getSelf()
    }

    abstract fun getSelf(): BaseWrapper

    fun hasHeader(name: String): Boolean {
        return (target as Map<*, *>).containsKey(name)
    }

    /**
     * Only kind 3 gets a custom form: "values=[...]" for a non-empty list and an empty string for
     * an empty one. Every other kind uses the default object string.
     */
    override fun toString(): String {
        if (kind != 3) return super.toString()
        val sb = StringBuilder()
        val values: List<*> = target as List<*>
        if (!values.isEmpty()) {
            sb.append("values=")
            sb.append(Arrays.toString(values.toArray()))
        }
        return sb.toString()
    }

    /**
     * Wraps each Linear element found directly under a Creative inside Creatives; creatives
     * without one are skipped.
     */
    fun getLinearCreatives(): ArrayList<U1_2> {
        val list = ArrayList<U1_2>()
        val creatives = x6_2.c(target as Node, "Creatives")
        if (creatives != null) {
            (x6_2.d(creatives, "Creative") as List<Node>?)?.forEach { node ->
                x6_2.c(node, "Linear")?.let { list.add(U1_2(it)) }
            }
        }
        return list
    }

    /**
     * Returns the stored mutable list so callers append in place. Otherwise it creates an empty
     * list, calls onNewHeaderKey, and only then stores the list.
     */
    fun getOrCreateValues(name: String): MutableList<String> {
        val map = target as MutableMap<String, MutableList<String>>
        return map[name] ?: ArrayList<String>().also {
            onNewHeaderKey(name)
            map[name] = it
        }
    }

    /**
     * Null when the key is absent or its list is empty.
     */
    fun getFirstValue(name: String): String? {
        return getAll(name)?.firstOrNull()
    }

    /**
     * Reads bit i of the available-commands flag set; no range check happens here.
     */
    fun isCommandAvailable(i: Int): Boolean {
        return getAvailableCommands().flags.flags.get(i)
    }

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseProtobuf(byteString: ByteString): a_2

    /**
     * Performs the seek for every navigation method above. They pass -9223372036854775807 as the
     * position when changing items, and set forceSeek only when the chosen index equals the
     * current one.
     */
    abstract fun seekToItem(mediaItemIndex: Int, positionMs: Long, seekCommand: Int, forceSeek: Boolean)

    @Throws(GeneralSecurityException::class)
    abstract fun validateProto(proto: a_2)

    abstract fun transformProto(proto: a_2): a_2
}
