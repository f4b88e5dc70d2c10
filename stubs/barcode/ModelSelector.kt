// Stand-in for a relocated (shrinker-renamed) ML Kit helper that says whether the bundled ("thick")
// barcode model is used; ML Kit is not served, and this build decodes with ZXing inside the app, which
// is the bundled case.
package barcode

object ModelSelector {
    @JvmStatic
    fun useThickModel(): Boolean = true
}
