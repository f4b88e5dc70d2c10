package views

/** Told of a view's scale and of the value it shows. */
interface ViewListener {
    fun onScale(p0: Float)

    fun onValue(value: String)
}
