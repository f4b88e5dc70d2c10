/*
 * Top-level helpers, each standing alone with no shared state. They cover Compose steps (closing
 * groups and nodes, setting node properties, restoring a canvas), measuring children, hash-combine
 * arithmetic, starting a HandlerThread and building strings. Several take a caller's
 * StringBuilder, change it and return its entire contents.
 */
@file:JvmName("a_2")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package androidx.camera.core.impl.utils

import android.os.HandlerThread
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * The canvas is restored before the size is reset, so the caller must have made a matching earlier
 * save; an unbalanced restore on an Android canvas throws.
 */
fun DrawContext.A(size: Size) {
    canvas.restore()
    this.size = size
}

/**
 * Dp.toString gives the value with a ".dp" suffix: value 4f with separator ", " appends "4.0.dp,
 * ".
 */
fun StringBuilder.B(separator: String, value: Float) {
    append(Dp(value).toString())
    append(separator)
}

/**
 * The replace group is closed before the node. The result comes from isTraceInProgress and says
 * nothing about the composer.
 */
fun Composer.C(): Boolean {
    endReplaceGroup()
    endNode()
    return isTraceInProgress()
}

/**
 * The content lambda gets this composer and i, then the node it filled is closed.
 */
fun Composer.D(i: Int, content: (Composer, Int) -> Unit): Boolean {
    content(this, i)
    endNode()
    return isTraceInProgress()
}

/**
 * Example: value 2, scale 3, offset 1, density 2 gives (6 + 1) * 2 = 14.
 */
fun a(value: Float, scale: Float, offset: Float, density: Float): Float {
    return (value * scale + offset) * density
}

/**
 * One step of a hash combine. 0f hashes to 0, so with result 5 and prime 31 the answer is 155. Int
 * overflow wraps silently.
 */
fun Float.b(result: Int, prime: Int): Int {
    return (hashCode() + result) * prime
}

/**
 * On the JVM, true hashes to 1231 and false to 1237, so result 0, prime 31 and true give 38161.
 */
fun c(result: Int, prime: Int, value: Boolean): Int {
    return (value.hashCode() + result) * prime
}

/**
 * The receiver goes into the list and the sum is returned; the two updates do not depend on each
 * other.
 */
fun Int.d(list: ArrayList<Int>, total: Int, v: Int): Int {
    list.add(this)
    return total + v
}

/**
 * Compose lets a measurable be measured only once per layout pass, so each call must get a
 * different measurable.
 */
fun e(measurable: Measurable, constraints: Constraints, placeables: ArrayList<Placeable>, total: Int, v: Int): Int {
    placeables.add(measurable.measure(constraints))
    return total + v
}

/**
 * The thread is started before it is returned, so its looper can be obtained; the caller must quit
 * it.
 */
fun String.f(): HandlerThread {
    val result = HandlerThread(this)
    result.start()
    return result
}

/**
 * The hex is lowercase and unpadded: 255 gives "ff" and -1 gives "ffffffff". The whole buffer is
 * returned, not just the hex.
 */
fun Int.g(buffer: StringBuilder): String {
    buffer.append(Integer.toHexString(this))
    return buffer.toString()
}

/**
 * A null arg is appended as "null".
 */
fun h(arg: Any?, prefix: String): String {
    return StringBuilder(prefix).append(arg).toString()
}

/**
 * Example: "id=".i(5, ';') gives "id=5;".
 */
fun String.i(value: Int, char: Char): String {
    return StringBuilder(this).append(value).append(char).toString()
}

fun String.j(arg0: Int, arg1: String, arg2: String, arg3: String): String {
    return StringBuilder(this).append(arg0).append(arg1).append(arg2).append(arg3).toString()
}

fun String.k(value: Long, char: Char): String {
    return StringBuilder(this).append(value).append(char).toString()
}

fun String.l(arg1: String, arg2: String): String {
    return this + arg1 + arg2
}

/**
 * The order is receiver, arg1, arg2, the number, then arg3.
 */
fun String.m(arg1: String, arg2: String, value: Int, arg3: String): String {
    return StringBuilder(this).append(arg1).append(arg2).append(value).append(arg3).toString()
}

fun p(builder: StringBuilder, expression: String, char: Char): String {
    builder.append(expression)
    builder.append(char)
    return builder.toString()
}

/**
 * The float goes in as its decimal text, so 1.5f with ';' appends "1.5;".
 */
fun n(builder: StringBuilder, availableSpace: Float, char: Char): String {
    builder.append(availableSpace)
    builder.append(char)
    return builder.toString()
}

fun o(builder: StringBuilder, logicalCluster: Long, char: Char): String {
    builder.append(logicalCluster)
    builder.append(char)
    return builder.toString()
}

fun q(builder: StringBuilder, arg0: String, arg1: String, arg2: String, arg3: String): String {
    builder.append(arg0)
    builder.append(arg1)
    builder.append(arg2)
    builder.append(arg3)
    return builder.toString()
}

/**
 * The map is appended as its toString, e.g. "{a=1}".
 */
fun r(builder: StringBuilder, map: Map<*, *>, char: Char): String {
    builder.append(map)
    builder.append(char)
    return builder.toString()
}

/**
 * The builder is returned without calling toString, so more can be appended.
 */
fun s(value: Int, prefix: String, arg1: String, arg2: String, arg3: String): StringBuilder {
    return StringBuilder(prefix).append(arg1).append(arg2).append(value).append(arg3)
}

/**
 * The result holds only arg4, and a null arg4 becomes "null".
 */
fun CharSequence.t(
    arg1: String?,
    arg2: CharSequence,
    arg3: String?,
    arg4: CharSequence?
): StringBuilder {
    val result = StringBuilder()
    return result.append(arg4)
}

fun CharSequence.u(
    arg1: String?,
    arg2: Function1<Any?, Any?>,
    arg3: String?,
    arg4: CharSequence?
): StringBuilder {
    val result = StringBuilder()
    return result.append(arg4)
}

fun CharSequence.v(
    arg1: String?,
    arg2: Function2<Any?, Any?, Any?>,
    arg3: String?,
    arg4: CharSequence?
): StringBuilder {
    val result = StringBuilder()
    return result.append(arg4)
}

fun String.w(): StringBuilder {
    val result = StringBuilder()
    return result.append(this)
}

/**
 * Updater.set writes only when the value differs from the remembered one. The measure policy goes
 * through composer and the local map through composer2, and the returned setter is left for the
 * caller to apply.
 */
fun ComposeUiNode.Companion.x(
    composer: Composer,
    measurePolicy: MeasurePolicy,
    composer2: Composer,
    localMap: CompositionLocalMap
): ((ComposeUiNode, Int) -> Unit) {
    Updater<ComposeUiNode>(composer).set(measurePolicy, SetMeasurePolicy)
    Updater<ComposeUiNode>(composer2).set(localMap, SetResolvedCompositionLocals)
    return SetCompositeKeyHash
}

/**
 * Example: 3.y(4) passes 7 to content.
 */
inline fun Int.y(newHash: Int, content: (Int) -> Unit) {
    content(this + newHash)
}

fun Int.z(
    composer: Composer,
    i: Int,
    block: Any?.(Int) -> Unit
) {
    // The receiver is stored as the remembered value first, then block is queued on the current
    // node with i.
    composer.updateRememberedValue(this)
    composer.apply(i, block)
}
