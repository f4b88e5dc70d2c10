/*
 * Event record holding a throwable, message and thread dumps.
 */
package app.report.model

import m3.CallbackHolder

data class RumEvent(
    @JvmField val throwable: Throwable,
    @JvmField val message: String,
    @JvmField val threads: ArrayList<ThreadDump>,
) : CallbackHolder() {

    /**
     * Output is prefixed with Rum( instead of the class name.
     */
    override fun toString(): String = "Rum(throwable=$throwable, message=$message, threads=$threads)"
}
