package tabs

/** A tab of the after-call screen: its icon. */
class TabItem(private val icon: Int) {
    fun getIcon(): Int = icon
}
