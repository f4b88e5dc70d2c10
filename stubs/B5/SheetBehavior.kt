// Stand-in for a relocated (shrinker-renamed) bottom-sheet behaviour: the list of callbacks (`X`) that
// hears the sheet's state changes.
package B5

class SheetBehavior {
    @JvmField
    val X = ArrayList<WindowInsetsHandler?>()
}
