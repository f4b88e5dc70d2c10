package app.providers

/*
 * Single values that LazyInitializer hands out for SDK-internal lazy fields. Nothing in the app
 * sets them, so each holds nothing until something does.
 */

object DefaultValueHolder {
    @JvmField
    var value: Any? = null
}

object DialogClickListener2 {
    @JvmField
    var value: Any? = null
}

object StaticValueHolder {
    @JvmField
    var value: Any? = null
}

object SharedValueHolder {
    @JvmField
    var value: Any? = null
}

object WaterfallResultProvider {
    @JvmField
    var value: Any? = null
}
