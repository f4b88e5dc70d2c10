/*
 * Defers reading builder until the message is needed, so the logged text includes anything
 * appended after construction.
 */
package com.drabenex.xmediator.mediation.applovin.internal

/** Supplies the current text of [builder] as a log message. */
internal class StringBuilderSupplier(
    private val kind: Int,
    private val builder: StringBuilder,
) : () -> String {

    /**
     * Every kind, unknown ones included, returns the builder's current contents.
     */
    override fun invoke(): String = when (kind) {
        0 -> builder.toString()
        1 -> builder.toString()
        2 -> builder.toString()
        3 -> builder.toString()
        4 -> builder.toString()
        5 -> builder.toString()
        6 -> builder.toString()
        else -> builder.toString()
    }
}
