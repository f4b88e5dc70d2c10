package pipeline

import app.database.BasicQueryTransformer

/** One step of a query pipeline. */
fun interface ChannelHandler {
    fun handle(ctx: BasicQueryTransformer.ChannelContext): Any?
}
