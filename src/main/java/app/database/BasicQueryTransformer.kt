package app.database

/**
 * A query pipeline: each step is handed the channel context holding the query and its arguments.
 */
class BasicQueryTransformer {
    class ChannelContext(val query: String, val args: Array<out Any?>)
}
