/*
 * Provides fixed data for a business-card editor: lists of QR styling options and, per template
 * and orientation, the text and drawable elements to place on each side of a card. The style
 * getters come in pairs over the same drawables: one list marks some entries with isPro, and its
 * partner leaves isPro unset. The element builders take a mode (0 or 1, matching the landscape and
 * portrait names elsewhere in the object) and a Context used only to resolve colors, and return
 * mixed lists of CardTextModel and BCardDrawableModel. The name helpers build resource-name
 * strings whose positions line up with the values getCardIconName returns.
 */
package app.ui

import app.actions.CommonUtils
import android.content.Context
import android.text.Layout
import app.cardmodel.CardTextModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel

/**
 * Keeps no mutable state. Every function builds a new list or string on each call, so callers may
 * edit what they get back and calls can happen in any order.
 */
object CardTemplates {

/*
 * Holds the predefined UI and visual structures for the Business Card
 * templates including text placement, dimensions, and icon styles.
 */

//region Constants
const val DEFAULT_INDEX = 0
//endregion

//region Styles
fun getHighlightedTopIconStyles(): ArrayList<QrStylingDataModel> {
    // Each call builds a new list, so a caller can change it without affecting the next call. In
    // every style list in this file, index 0 holds 2131231716. Entries 3, 6 and 9 set isPro.
    return arrayListOf<QrStylingDataModel>().apply {
        // Only the pattern field is set, so every other QrStylingDataModel field keeps its
        // default. This list has 12 entries, indices 0 to 11, and each index holds the same
        // drawable as the same index in getTopIconStyles.
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_040e))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0412))
        // Index 3 is marked here but not in getTopIconStyles, which holds the same
        // pin_drawable_0413 at index 3. Code that switches lists by index gets the same drawable
        // either way.
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0413, isPro = true))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0414))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0415))
        // The marked indices 3, 6 and 9 are evenly spaced in this list. The other marked lists in
        // this object are not, so read their flags from the entries rather than from a step.
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0416, isPro = true))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0417))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0418))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0419, isPro = true))
        // The last two entries come after 0419 even though their names sort earlier. Order here is
        // by position only, and sorting the list would shift every index that callers hold.
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_040f))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0410))
    }
}

/**
 * isPro is set at indices 4 and 8. This list has the same values in the same order as
 * getEdgeStyles.
 */
fun getHighlightedIconStyles(): ArrayList<QrStylingDataModel> {
    // Only the edges field is set. This list has 10 entries, indices 0 to 9.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a7))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a8))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a9))
        // Index 4 is marked here, while getEdgeStyles holds the same pin_drawable_03aa unmarked at
        // index 4.
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03aa, isPro = true))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ab))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ac))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ad))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ae, isPro = true))
        // Index 9 is the last valid index, so a selected position of 10 or more would fall outside
        // both this list and getEdgeStyles.
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03af))
    }
}

/**
 * This list has 21 entries, with isPro set at indices 2, 5, 9, 13, 16 and 20.
 */
fun getHighlightedBackgroundStyles(): ArrayList<QrStylingDataModel> {
    // Only the logo field is set. Like every list in this object, it starts with pin_drawable_03e4
    // at index 0.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04e1))
        // Worked example: index 2 here gives pin_drawable_04df with isPro true, and
        // getBackgroundStyles at index 2 gives the same drawable with isPro at its default.
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04df, isPro = true))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04db))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d6))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d2, isPro = true))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d7))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d8))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04ce))
        // The gaps between marked indices run 3, 4, 4, 3, 4 (2, 5, 9, 13, 16, 20), so no single
        // step finds them.
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04da, isPro = true))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d3))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d4))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04dc))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04cf, isPro = true))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d0))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04de))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04dd, isPro = true))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d1))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d5))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d9))
        // Index 20 is both the last entry and a marked one, so the 21st choice is flagged.
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04e0, isPro = true))
    }
}

/**
 * Each entry pairs a black and a white value, and only index 0 uses the same value for both. This
 * list has 23 entries, with isPro set at indices 4, 7, 10, 13, 16, 18 and 22.
 */
fun getHighlightedDualIconStyles(): ArrayList<QrStylingDataModel> {
    // Both background and background_m are set on each entry, so a consumer can pick either
    // drawable of a pair from one index.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(background = R.drawable.pin_drawable_03e4, background_m = R.drawable.pin_drawable_03e4))
        // From this entry on, the two drawables of a pair differ. For example, index 1 pairs 035e
        // with 0355.
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035e, background_m = R.drawable.pin_drawable_0355))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0332, background_m = R.drawable.pin_drawable_0340))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033a, background_m = R.drawable.pin_drawable_0347))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035c, background_m = R.drawable.pin_drawable_0353, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0333, background_m = R.drawable.pin_drawable_0341))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033b, background_m = R.drawable.pin_drawable_0348))
        // The marked indices 4, 7, 10, 13 and 16 step by three, but the next marks fall at 18 and
        // 22, so the spacing does not hold to the end.
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0359, background_m = R.drawable.pin_drawable_0350, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0335, background_m = R.drawable.pin_drawable_0343))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0337, background_m = R.drawable.pin_drawable_0345))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0357, background_m = R.drawable.pin_drawable_034e, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0334, background_m = R.drawable.pin_drawable_0342))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0338, background_m = R.drawable.pin_drawable_0346))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0358, background_m = R.drawable.pin_drawable_034f, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033c, background_m = R.drawable.pin_drawable_0349))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0336, background_m = R.drawable.pin_drawable_0344))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035a, background_m = R.drawable.pin_drawable_0351, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033d, background_m = R.drawable.pin_drawable_034a))
        // Index 18 is marked only two entries after index 16, which breaks the step of three seen
        // earlier in this list.
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033e, background_m = R.drawable.pin_drawable_034b, isPro = true))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033f, background_m = R.drawable.pin_drawable_034c))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0356, background_m = R.drawable.pin_drawable_034d))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035b, background_m = R.drawable.pin_drawable_0352))
        // Index 22 is the last of the 23 entries, so valid positions run from 0 to 22.
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035d, background_m = R.drawable.pin_drawable_0354, isPro = true))
    }
}

/**
 * This list has the same values and order as getHighlightedIconStyles, with isPro left at its default.
 * Reorder both together so an index refers to the same entry in either list.
 */
fun getEdgeStyles(): ArrayList<QrStylingDataModel> {
    // Built with the same ten edges drawables in the same order as getHighlightedIconStyles.
    // Because isPro is never passed, no entry carries the mark.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a7))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a8))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03a9))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03aa))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ab))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ac))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ad))
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03ae))
        // As in getHighlightedIconStyles, the list ends at index 9.
        add(QrStylingDataModel(edges = R.drawable.pin_drawable_03af))
    }
}

/**
 * This list has the same values and order as getHighlightedTopIconStyles, with isPro left at its
 * default. Reorder both together so an index refers to the same entry in either list.
 */
fun getTopIconStyles(): ArrayList<QrStylingDataModel> {
    // Mirrors getHighlightedTopIconStyles entry for entry. Only the isPro arguments at indices 3,
    // 6 and 9 are left out.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_040e))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0412))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0413))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0414))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0415))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0416))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0417))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0418))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0419))
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_040f))
        // Index 11 is the last one here, matching the marked list's length of 12.
        add(QrStylingDataModel(pattern = R.drawable.pin_drawable_0410))
    }
}

/**
 * This list has the same black and white pairs, in the same order, as getHighlightedDualIconStyles, with
 * isPro left at its default. Reorder both together so an index refers to the same pair in
 * either list.
 */
fun getDualIconStyles(): ArrayList<QrStylingDataModel> {
    // Carries the same 23 background and background_m pairs as getHighlightedDualIconStyles, with
    // no isPro argument on any of them.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(background = R.drawable.pin_drawable_03e4, background_m = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035e, background_m = R.drawable.pin_drawable_0355))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0332, background_m = R.drawable.pin_drawable_0340))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033a, background_m = R.drawable.pin_drawable_0347))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035c, background_m = R.drawable.pin_drawable_0353))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0333, background_m = R.drawable.pin_drawable_0341))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033b, background_m = R.drawable.pin_drawable_0348))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0359, background_m = R.drawable.pin_drawable_0350))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0335, background_m = R.drawable.pin_drawable_0343))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0337, background_m = R.drawable.pin_drawable_0345))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0357, background_m = R.drawable.pin_drawable_034e))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0334, background_m = R.drawable.pin_drawable_0342))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0338, background_m = R.drawable.pin_drawable_0346))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0358, background_m = R.drawable.pin_drawable_034f))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033c, background_m = R.drawable.pin_drawable_0349))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0336, background_m = R.drawable.pin_drawable_0344))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035a, background_m = R.drawable.pin_drawable_0351))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033d, background_m = R.drawable.pin_drawable_034a))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033e, background_m = R.drawable.pin_drawable_034b))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_033f, background_m = R.drawable.pin_drawable_034c))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_0356, background_m = R.drawable.pin_drawable_034d))
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035b, background_m = R.drawable.pin_drawable_0352))
        // Ends at index 22, the same length as its marked partner.
        add(QrStylingDataModel(background = R.drawable.pin_drawable_035d, background_m = R.drawable.pin_drawable_0354))
    }
}

/**
 * This list has the same 21 values, in the same order, as getHighlightedBackgroundStyles, with isPro
 * left at its default. Reorder both together so an index refers to the same entry in either list.
 */
fun getBackgroundStyles(): ArrayList<QrStylingDataModel> {
    // Holds the same 21 logo drawables as getHighlightedBackgroundStyles, with isPro never passed.
    return arrayListOf<QrStylingDataModel>().apply {
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_03e4))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04e1))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04df))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04db))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d6))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d2))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d7))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d8))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04ce))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04da))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d3))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d4))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04dc))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04cf))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d0))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04de))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04dd))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d1))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d5))
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04d9))
        // Index 20 is the last entry, matching the marked list.
        add(QrStylingDataModel(logo = R.drawable.pin_drawable_04e0))
    }
}

// The QR sticker sheets of the card editor: outer styles (patterns, OptionSelectionHandler mode 7), dot styles
// (edges, mode 8) and eye-ball styles (logos, mode 11), the plain lists for premium users and the ones with isPro marks for the others.
fun premiumBackgrounds() = getTopIconStyles()
/**
 * Each pair below returns a plain list from its premium function and the isPro-marked list from
 * the other. The backgrounds pair yields pattern entries, the containers pair yields edges
 * entries, and the scales pair yields logo entries.
 */
fun backgrounds() = getHighlightedTopIconStyles()
/**
 * premiumContainers and containers return lists of equal length (10) with matching drawables at
 * each index.
 */
fun premiumContainers() = getEdgeStyles()
fun containers() = getHighlightedIconStyles()
/**
 * premiumScales and scales both return 21 logo entries in the same order.
 */
fun premiumScales() = getBackgroundStyles()
fun scales() = getHighlightedBackgroundStyles()
// The style screen's dot-style sheet (InflateListener kind 1, OptionSelectionHandler mode 2 sets the
// pattern) and its top-icon result: the plain pattern list for premium users, the marked one otherwise.
fun getDesignTemplateElements() = getTopIconStyles()
/**
 * This no-argument form returns a style list. The two-argument getWebsiteCardElements further down
 * returns card elements instead, and Kotlin picks between them by the number of arguments. The
 * same holds for the two getDesignTemplateElements forms.
 */
fun getWebsiteCardElements() = getHighlightedTopIconStyles()
//endregion

//region Card Configurations (Coordinates/Models)
fun getDesignTemplateElements(mode: Int, context: Context, selectedCategoryIndex: Int): ArrayList<Any> {
    // The list mixes CardTextModel and BCardDrawableModel objects under the type Any, so a
    // consumer has to check each element's type. Any category outside 0 to 5, or any mode other
    // than 0 or 1, matches no branch and returns this list empty without an error.
    val elements: ArrayList<Any> = arrayListOf()
    // selectedCategoryIndex picks the layout family first, then mode picks between two placements
    // of that family. Each of the twelve combinations is written out in full, with no shared code
    // between them.
    when (selectedCategoryIndex) {
        0 -> {
            when (mode) {
                0 -> {
                    // CardTextModel takes the side, the text, a color int, then named style, size
                    // and position arguments. The literal -1 passed as the color does not depend
                    // on the context, unlike the getColor2 colors on the next lines.
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 26f, x = -1f, y = 390f))
                    // getColor2 resolves a color resource through the passed context, so the
                    // context must be able to read app resources. Front y values step by 70 here:
                    // 390, 460, 530.
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", CommonUtils.getColor2(R.color.card_accent_text, context), fontSize = 14f, x = -1f, y = 460f))
                    elements.add(CardTextModel(CardType.FRONT, "WRITE SOMETHING HERE", CommonUtils.getColor2(R.color.card_accent_text, context), fontSize = 14f, x = -1f, y = 530f))

                    // This seven-argument BCardDrawableModel form takes a side, a drawable, null,
                    // two position floats and two ints. Its position values are small fractions,
                    // on a different scale from the text coordinates in the hundreds, so numbers
                    // cannot be copied between the two kinds of element.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0450, null, -1f, 5.75f, 55, 55))

                    // Back-side name and designation sit at different x values (220 and 260) and
                    // carry no textAlign, so they keep whatever alignment CardTextModel defaults
                    // to.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 18f, x = 220f, y = 180f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 18f, x = 260f, y = 250f))

                    // The four contact lines share x = 80 and use Layout.Alignment.ALIGN_NORMAL,
                    // which aligns to the start of the text direction, so their left edges line up
                    // while their y rises 440, 495, 545, 595.
                    elements.add(CardTextModel(CardType.BACK, "Home Address", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 440f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 495f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 545f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 595f))

                    // The three-argument BCardDrawableModel form has no CardType argument. These
                    // four icons are added in the same order as the four contact lines above, and
                    // their second value rises 11.2, 12.6, 13.9, 14.9 alongside those lines' y
                    // values.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0468, 1.5f, 11.2f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0475, 1.5f, 12.6f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046d, 1.5f, 13.9f))
                    // The fourth icon's first value is 1.65 rather than 1.5, so it is not aligned
                    // with the other three.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0456, 1.65f, 14.9f))
                }
                // Mode 1 keeps the element set of mode 0 for this category but changes every size
                // and position. For example, "DESIGN" goes from 26 to 32 and from y 390 to y 235.
                1 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 32f, x = -1f, y = 235f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", CommonUtils.getColor2(R.color.card_accent_text, context), fontSize = 22f, x = -1f, y = 270f))
                    elements.add(CardTextModel(CardType.FRONT, "WRITE SOMETHING HERE", CommonUtils.getColor2(R.color.card_accent_text, context), textStyle = 1, fontSize = 16f, x = -1f, y = 340f))

                    // The front drawable uses 60 and 60 here against 55 and 55 in mode 0.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0450, null, -1f, 6f, 60, 60))

                    // In this mode the back name and designation are start-aligned at x = 125,
                    // only 35 apart in y (30 and 65).
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 30f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 125f, y = 30f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 30f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 125f, y = 65f))

                    // Contact lines step by 30 in y here (400 to 490), tighter than the 50 to 55
                    // steps of mode 0.
                    elements.add(CardTextModel(CardType.BACK, "Home Address", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 400f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 430f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 460f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", CommonUtils.getColor2(R.color.pin_color_0047, context), fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 490f))

                    // Same four icon drawables as mode 0, placed at second values 14.75 to 18.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0468, 1.5f, 14.75f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0475, 1.5f, 15.75f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046d, 1.5f, 17f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0456, 1.65f, 18f))
                }
            }
        }
        // Category 1 front has two text lines rather than three, and every text color in it is a
        // literal int, so no element here depends on the context.
        1 -> {
            when (mode) {
                0 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 24f, x = -1f, y = 400f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 16f, x = -1f, y = 470f))

                    // The front drawable here is pin_drawable_0451, not the 0450 used by
                    // categories 0 and 2.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0451, null, -1f, 6.5f, 50, 50))

                    // Name and designation move below the contact block in this layout, at y 420
                    // and 490 against contact lines starting at y 320.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 50f, y = 420f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 50f, y = 490f))

                    elements.add(CardTextModel(CardType.BACK, "Home Address", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 320f, y = 320f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 320f, y = 385f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 320f, y = 445f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 320f, y = 510f))

                    // This icon set (0466, result_ic_phone, 0469, 0455) also appears in category 1
                    // mode 1, category 2 mode 1 and category 3 mode 1. A change to one of them
                    // does not carry over to the others.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0466, 10.8f, 8.1f))
                    elements.add(BCardDrawableModel(R.drawable.result_ic_phone, 10.8f, 9.7f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0469, 10.8f, 11.25f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0455, 10.85f, 12.75f))
                }
                // The portrait variant for category 1 centres the back name and designation with x
                // = -1 instead of start-aligning them.
                1 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 30f, x = -1f, y = 270f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 22f, x = -1f, y = 300f))

                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0451, null, -1f, 6.5f, 70, 70))

                    // "NAME" and "DESIGNATION" are 30 apart at y 80 and 110.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 30f, x = -1f, y = 80f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 30f, x = -1f, y = 110f))

                    elements.add(CardTextModel(CardType.BACK, "Home Address", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 130f, y = 230f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 130f, y = 260f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 130f, y = 290f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 130f, y = 320f))

                    // Icons sit at first value 5, then 5.25 for the last, with second values 8.5,
                    // 9.5, 10.75, 11.75.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0466, 5f, 8.5f))
                    elements.add(BCardDrawableModel(R.drawable.result_ic_phone, 5f, 9.5f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0469, 5f, 10.75f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0455, 5.25f, 11.75f))
                }
            }
        }
        // Category 2 uses pin_drawable_0450 on the front again and white-literal text on both
        // sides in mode 0.
        2 -> {
            when (mode) {
                0 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 30f, x = -1f, y = 350f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 22f, x = -1f, y = 430f))
                    // This third front line reads "Write Text Here" in mixed case, and its y jumps
                    // from 430 to 580.
                    elements.add(CardTextModel(CardType.FRONT, "Write Text Here", -1, fontSize = 16f, x = -1f, y = 580f))

                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0450, null, -1f, 5f, 50, 50))

                    // Back text colors here are the literal -1, where categories 0 and 1 use
                    // -16777216 for the same lines, so back text color depends on the category.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -1, textStyle = 1, fontSize = 22f, x = 160f, y = 205f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -1, textStyle = 1, fontSize = 22f, x = 210f, y = 275f))

                    elements.add(CardTextModel(CardType.BACK, "Home Address", -1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 280f, y = 440f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 280f, y = 495f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 280f, y = 545f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 280f, y = 595f))

                    // The icon set 0467, 0474, 046c, 0454 is shared with category 3 mode 0 and
                    // category 4 mode 0.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0467, 9.4f, 11f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0474, 9.4f, 12.4f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046c, 9.4f, 13.8f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0454, 9.7f, 15f))
                }
                // Mode 1 for category 2 mixes colors on the back: the name lines use -1 and the
                // contact lines use -16777216.
                1 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 32f, x = -1f, y = 220f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 22f, x = -1f, y = 250f))
                    elements.add(CardTextModel(CardType.FRONT, "WRITE SOMETHING HERE", -1, textStyle = 1, fontSize = 16f, x = -1f, y = 490f))

                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0450, null, -1f, 5.75f, 50, 50))

                    elements.add(CardTextModel(CardType.BACK, "NAME", -1, textStyle = 1, fontSize = 30f, x = -1f, y = 120f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -1, textStyle = 1, fontSize = 30f, x = -1f, y = 155f))

                    // The contact block is start-aligned at x = 85 with a step of 30 (320 to 410).
                    elements.add(CardTextModel(CardType.BACK, "Home Address", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 85f, y = 320f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 85f, y = 350f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 85f, y = 380f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 85f, y = 410f))

                    // Icons start at first value 2.5, with the last one at 2.85.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0466, 2.5f, 11.75f))
                    elements.add(BCardDrawableModel(R.drawable.result_ic_phone, 2.5f, 12.75f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0469, 2.5f, 14f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0455, 2.85f, 15f))
                }
            }
        }
        // Category 3 mode 0 gives the front heading and tagline an explicit x of 270, and the
        // front drawable an explicit 14.2, instead of -1.
        3 -> {
            when (mode) {
                0 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 22f, x = 270f, y = 350f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 16f, x = 270f, y = 410f))
                    // The third front line is start-aligned at x = 25 with a font size of 12, the
                    // smallest on this front.
                    elements.add(CardTextModel(CardType.FRONT, "WRITE SOMETHING HERE", -1, textStyle = 1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 25f, y = 580f))

                    // The front drawable here is pin_drawable_0452, used only in category 3.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0452, null, 14.2f, 5f, 50, 50))

                    // The back name lines use -16777216 while the contact lines below use -1, so
                    // this block mixes both literal colors.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 25f, y = 170f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 25f, y = 225f))

                    elements.add(CardTextModel(CardType.BACK, "Home Address", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 460f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 505f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 550f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 80f, y = 595f))

                    // Icons step in the second value 11, 12.5, 13.75, 14.75 next to contact y
                    // values 460, 505, 550, 595.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0467, 1.6f, 11f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0474, 1.6f, 12.5f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046c, 1.6f, 13.75f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0454, 1.75f, 14.75f))
                }
                // Mode 1 returns to x = -1 for the front text and drawable, unlike the fixed x of
                // mode 0.
                1 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -1, textStyle = 1, fontSize = 32f, x = -1f, y = 225f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -1, fontSize = 22f, x = -1f, y = 250f))
                    elements.add(CardTextModel(CardType.FRONT, "WRITE SOMETHING HERE", -1, textStyle = 1, fontSize = 16f, x = -1f, y = 500f))

                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0452, null, -1f, 6f, 50, 50))

                    // Name and designation are start-aligned at x = 65 and sit 30 apart.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -16777216, textStyle = 1, fontSize = 30f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 65f, y = 140f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -16777216, textStyle = 1, fontSize = 30f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 65f, y = 170f))

                    elements.add(CardTextModel(CardType.BACK, "Home Address", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 115f, y = 220f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 115f, y = 250f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 115f, y = 280f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 115f, y = 310f))

                    // Icons here start at first value 4 and second value 8.1, stepping by about 1.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0466, 4f, 8.1f))
                    elements.add(BCardDrawableModel(R.drawable.result_ic_phone, 4f, 9.1f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0469, 4f, 10.35f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0455, 4.25f, 11.35f))
                }
            }
        }
        // Category 4 mode 0 uses -16777216 on the front and -1 on the whole back, the reverse of
        // the back name colors in category 3 mode 0.
        4 -> {
            when (mode) {
                0 -> {
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", -16777216, textStyle = 1, fontSize = 22f, x = 220f, y = 390f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -16777216, fontSize = 16f, x = 220f, y = 450f))

                    // The front drawable pin_drawable_044c sits at an explicit 12.2 rather than
                    // -1.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_044c, null, 12.2f, 6f, 50, 50))

                    elements.add(CardTextModel(CardType.BACK, "NAME", -1, textStyle = 1, fontSize = 18f, x = 200f, y = 190f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", -1, textStyle = 1, fontSize = 18f, x = 240f, y = 250f))

                    // The contact lines sit at x = 360 with a font size of 12, stepping 50 in y
                    // from 425.
                    elements.add(CardTextModel(CardType.BACK, "Home Address", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 360f, y = 425f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 360f, y = 475f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 360f, y = 525f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -1, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 360f, y = 575f))

                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0467, 12.5f, 10.6f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0474, 12.5f, 12f))
                    // The third icon's second value, 13.354, carries more decimals than its
                    // neighbours. The icons step 10.6, 12, 13.354, 14.4.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046c, 12.5f, 13.354f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0454, 12.75f, 14.4f))
                }
                1 -> {
                    // This mode pulls pin_color_016d through the context for "DESIGN" and the back
                    // "DESIGNATION", while the other text uses literal colors.
                    elements.add(CardTextModel(CardType.FRONT, "DESIGN", CommonUtils.getColor2(R.color.pin_color_016d, context), textStyle = 1, fontSize = 32f, x = 140f, y = 250f))
                    elements.add(CardTextModel(CardType.FRONT, "TAGLINE SPACE", -16777216, fontSize = 22f, x = 170f, y = 290f))

                    // 64 and 57 are the only unequal pair of ints among the drawables in this
                    // function. pin_drawable_044d is used nowhere else in this object.
                    elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_044d, null, 12f, 6f, 64, 57))

                    // "NAME" is centred with x = -1 and colored -1, while the designation under it
                    // uses the resolved color.
                    elements.add(CardTextModel(CardType.BACK, "NAME", -1, textStyle = 1, fontSize = 30f, x = -1f, y = 150f))
                    elements.add(CardTextModel(CardType.BACK, "DESIGNATION", CommonUtils.getColor2(R.color.pin_color_016d, context), textStyle = 1, fontSize = 30f, x = -1f, y = 185f))

                    // Contact y values step unevenly here: 380, 415, 455, 490.
                    elements.add(CardTextModel(CardType.BACK, "Home Address", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 105f, y = 380f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 105f, y = 415f))
                    elements.add(CardTextModel(CardType.BACK, "info@gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 105f, y = 455f))
                    elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 105f, y = 490f))

                    // This mode has its own icon set (0464, 0471, 046a, 047a), placed at first
                    // value 2.5 and second values 13.4 to 17.6 in steps of 1.4.
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0464, 2.5f, 13.4f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_0471, 2.5f, 14.8f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_046a, 2.5f, 16.2f))
                    elements.add(BCardDrawableModel(R.drawable.pin_drawable_047a, 2.5f, 17.6f))
                }
            }
        }
        // Category 5 differs from the others: it has no three-argument icons, and its only
        // drawable is placed on the BACK side through the seven-argument form.
        5 -> {
            when (mode) {
                0 -> {
                    // The front shows a two-line placeholder name, both start-aligned at x = 70.
                    elements.add(CardTextModel(CardType.FRONT, "DAVIS", -16777216, fontSize = 36f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 205f))
                    elements.add(CardTextModel(CardType.FRONT, "FERGUSON", -16777216, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 70f, y = 290f))

                    // pin_color_054c is resolved through the context for the contact label and
                    // number.
                    elements.add(CardTextModel(CardType.BACK, "CONTACT NO", CommonUtils.getColor2(R.color.pin_color_054c, context), fontSize = 20f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 525f))
                    elements.add(CardTextModel(CardType.BACK, "123456789", CommonUtils.getColor2(R.color.pin_color_054c, context), textStyle = 1, fontSize = 24f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 585f))

                    // The single back icon uses 30 and 30 at positions 1 and 10.5.
                    elements.add(BCardDrawableModel(CardType.BACK, R.drawable.pin_drawable_0473, null, 1f, 10.5f, 30, 30))
                }
                1 -> {
                    // In mode 1 the front keeps one line, and the two-line name moves to the back
                    // at x = 200.
                    elements.add(CardTextModel(CardType.FRONT, "YOUR NAME HERE", -16777216, fontSize = 22f, x = 35f, y = 480f))

                    elements.add(CardTextModel(CardType.BACK, "DAVIS", -16777216, fontSize = 40f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 200f, y = 70f))
                    elements.add(CardTextModel(CardType.BACK, "FERGUSON", -16777216, fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 200f, y = 100f))
                    elements.add(CardTextModel(CardType.BACK, "CONTACT NO", CommonUtils.getColor2(R.color.pin_color_054c, context), fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 465f))
                    // The number here carries a leading plus, while mode 0 shows it without one.
                    elements.add(CardTextModel(CardType.BACK, "+123456789", CommonUtils.getColor2(R.color.pin_color_054c, context), textStyle = 1, fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 490f))

                    // The back icon grows to 35 and 35 and moves to 1.5, 15.
                    elements.add(BCardDrawableModel(CardType.BACK, R.drawable.pin_drawable_0473, null, 1.5f, 15f, 35, 35))
                }
            }
        }
    }
    // Returns the collected elements, or an empty list when no category and mode pair matched.
    return elements
}

// The card designs offered as backgrounds in the editor, in the naming of getCardIconName. Entry 0
// is null: the tile that picks an image from the gallery instead.
private val cardDesignKeys = listOf(
    "website", "address", "sms", "wifi", "linkedin", "facebook", "youtube", "x", "instagram",
    "company", "geo", "whatsapp", "profile", "profile", "profile", "profile", "profile", "profile"
)

/**
 * Builds a list of 19 names: null at index 0, then one name per cardDesignKeys entry in order.
 * Example: cardDesignNames(false, true) gives "ic_b_card_website_f_1" at index 1, and
 * cardDesignNames(true, true) gives "ic_b_card_message_p_f_1" at index 3.
 */
private fun cardDesignNames(portrait: Boolean, front: Boolean): ArrayList<String?> {
    // Seeding the list with null shifts every key by one, so key i lands at index i + 1. That
    // keeps index 0 free for a non-design entry.
    val names = arrayListOf<String?>(null)
    // The counter is local, so every call numbers the profile entries from 1 again.
    var profile = 0
    // Walks cardDesignKeys in order, so reordering that list reorders every name list built here.
    for (key in cardDesignKeys) {
        // Portrait designs take "_p_"; the portrait SMS and GEO designs are named message and location.
        val name = if (portrait && key == "sms") "message" else if (portrait && key == "geo") "location" else key
        // Keys other than profile always get 1. The six profile keys get 1 through 6 in turn,
        // which makes their names distinct: output indices 13 to 18 end in _1 to _6.
        val number = if (key == "profile") ++profile else 1
        // Worked example: portrait and back with key "geo" gives "ic_b_card_location_p_b_1", and
        // landscape and front with "wifi" gives "ic_b_card_wifi_f_1".
        names.add("ic_b_card_${name}_${if (portrait) "p_" else ""}${if (front) "f" else "b"}_$number")
    }
    // The list is new on every call, so callers can change it without affecting later calls.
    return names
}

/** Front designs for the orientation (0 landscape, else portrait). */
fun getCardIconsVariantF(orientation: Int): ArrayList<String?> = cardDesignNames(orientation != 0, true)
/**
 * Any non-zero orientation, such as 1 or 2, produces portrait names. Only 0 produces landscape
 * names.
 */
fun getCardIconsVariantB(orientation: Int): ArrayList<String?> = cardDesignNames(orientation != 0, false)
/** The portrait designs, at the same positions as the variant lists. */
fun getPlainCardIconsF(): ArrayList<String?> = cardDesignNames(true, true)
/**
 * Same content as getCardIconsVariantB called with any non-zero orientation.
 */
fun getPlainCardIconsB(): ArrayList<String?> = cardDesignNames(true, false)

/** Resource name of the card icon for the given template type and side, or null when none applies. */
fun getCardIconName(
    designTemplate: String,
    mode: Int,
    selectedIconPosition: Int,
    bIsFront: Boolean
): String? {
    // The two branches are the same apart from the side letter: f on the front and b on the back.
    // Mode 0 yields the landscape names and mode 1 the "_p_" portrait names, and these strings
    // match the entries built by cardDesignNames.
    return if (bIsFront) {
        // Conditions are tried top to bottom and the first match wins. Matching is exact and
        // case-sensitive, so "url" or a mode other than 0 or 1 reaches else and returns null.
        // Example: ("GEO", 1, any position, true) gives "ic_b_card_location_p_f_1", which is index
        // 11 of getCardIconsVariantF(1).
        when {
            "custom" == designTemplate && selectedIconPosition == -1 -> null

            "URL" == designTemplate && mode == 0 -> "ic_b_card_website_f_1"
            "URL" == designTemplate && mode == 1 -> "ic_b_card_website_p_f_1"

            "ADDRESSBOOK" == designTemplate && mode == 0 -> "ic_b_card_address_f_1"
            "ADDRESSBOOK" == designTemplate && mode == 1 -> "ic_b_card_address_p_f_1"

            "SMS" == designTemplate && mode == 0 -> "ic_b_card_sms_f_1"
            "SMS" == designTemplate && mode == 1 -> "ic_b_card_message_p_f_1"

            "WIFI" == designTemplate && mode == 0 -> "ic_b_card_wifi_f_1"
            "WIFI" == designTemplate && mode == 1 -> "ic_b_card_wifi_p_f_1"

            "LinkedIn" == designTemplate && mode == 0 -> "ic_b_card_linkedin_f_1"
            "LinkedIn" == designTemplate && mode == 1 -> "ic_b_card_linkedin_p_f_1"

            "Facebook" == designTemplate && mode == 0 -> "ic_b_card_facebook_f_1"
            "Facebook" == designTemplate && mode == 1 -> "ic_b_card_facebook_p_f_1"

            "Youtube" == designTemplate && mode == 0 -> "ic_b_card_youtube_f_1"
            "Youtube" == designTemplate && mode == 1 -> "ic_b_card_youtube_p_f_1"

            "Twitter" == designTemplate && mode == 0 -> "ic_b_card_x_f_1"
            "Twitter" == designTemplate && mode == 1 -> "ic_b_card_x_p_f_1"

            "Instagram" == designTemplate && mode == 0 -> "ic_b_card_instagram_f_1"
            "Instagram" == designTemplate && mode == 1 -> "ic_b_card_instagram_p_f_1"

            "Company" == designTemplate && mode == 0 -> "ic_b_card_company_f_1"
            "Company" == designTemplate && mode == 1 -> "ic_b_card_company_p_f_1"

            "GEO" == designTemplate && mode == 0 -> "ic_b_card_geo_f_1"
            "GEO" == designTemplate && mode == 1 -> "ic_b_card_location_p_f_1"

            "Whatsapp" == designTemplate && mode == 0 -> "ic_b_card_whatsapp_f_1"
            "Whatsapp" == designTemplate && mode == 1 -> "ic_b_card_whatsapp_p_f_1"

            "Info" == designTemplate && mode == 0 -> {
                // Only "Info" uses selectedIconPosition. Positions 0 to 5 map to profile numbers
                // 2, 4, 5, 3, 1, 6, so position 0 gives "ic_b_card_profile_f_2", found at index 14
                // of getCardIconsVariantF(0). Any other position, including -1, gives null.
                when (selectedIconPosition) {
                    0 -> "ic_b_card_profile_f_2"
                    1 -> "ic_b_card_profile_f_4"
                    2 -> "ic_b_card_profile_f_5"
                    3 -> "ic_b_card_profile_f_3"
                    4 -> "ic_b_card_profile_f_1"
                    5 -> "ic_b_card_profile_f_6"
                    else -> null
                }
            }
            "Info" == designTemplate && mode == 1 -> {
                // The portrait front uses the same position-to-number mapping as landscape, with
                // "_p_" added to the name.
                when (selectedIconPosition) {
                    0 -> "ic_b_card_profile_p_f_2"
                    1 -> "ic_b_card_profile_p_f_4"
                    2 -> "ic_b_card_profile_p_f_5"
                    3 -> "ic_b_card_profile_p_f_3"
                    4 -> "ic_b_card_profile_p_f_1"
                    5 -> "ic_b_card_profile_p_f_6"
                    else -> null
                }
            }
            else -> null
        }
    } else {
        // Back-side lookup, with the same order of checks and the same null cases as the front
        // branch.
        when {
            "custom" == designTemplate && selectedIconPosition == -1 -> null

            "URL" == designTemplate && mode == 0 -> "ic_b_card_website_b_1"
            "URL" == designTemplate && mode == 1 -> "ic_b_card_website_p_b_1"

            "ADDRESSBOOK" == designTemplate && mode == 0 -> "ic_b_card_address_b_1"
            "ADDRESSBOOK" == designTemplate && mode == 1 -> "ic_b_card_address_p_b_1"

            "SMS" == designTemplate && mode == 0 -> "ic_b_card_sms_b_1"
            "SMS" == designTemplate && mode == 1 -> "ic_b_card_message_p_b_1"

            "WIFI" == designTemplate && mode == 0 -> "ic_b_card_wifi_b_1"
            "WIFI" == designTemplate && mode == 1 -> "ic_b_card_wifi_p_b_1"

            "LinkedIn" == designTemplate && mode == 0 -> "ic_b_card_linkedin_b_1"
            "LinkedIn" == designTemplate && mode == 1 -> "ic_b_card_linkedin_p_b_1"

            "Facebook" == designTemplate && mode == 0 -> "ic_b_card_facebook_b_1"
            "Facebook" == designTemplate && mode == 1 -> "ic_b_card_facebook_p_b_1"

            "Youtube" == designTemplate && mode == 0 -> "ic_b_card_youtube_b_1"
            "Youtube" == designTemplate && mode == 1 -> "ic_b_card_youtube_p_b_1"

            "Twitter" == designTemplate && mode == 0 -> "ic_b_card_x_b_1"
            "Twitter" == designTemplate && mode == 1 -> "ic_b_card_x_p_b_1"

            "Instagram" == designTemplate && mode == 0 -> "ic_b_card_instagram_b_1"
            "Instagram" == designTemplate && mode == 1 -> "ic_b_card_instagram_p_b_1"

            "Company" == designTemplate && mode == 0 -> "ic_b_card_company_b_1"
            "Company" == designTemplate && mode == 1 -> "ic_b_card_company_p_b_1"

            "GEO" == designTemplate && mode == 0 -> "ic_b_card_geo_b_1"
            "GEO" == designTemplate && mode == 1 -> "ic_b_card_location_p_b_1"

            "Whatsapp" == designTemplate && mode == 0 -> "ic_b_card_whatsapp_b_1"
            "Whatsapp" == designTemplate && mode == 1 -> "ic_b_card_whatsapp_p_b_1"

            "Info" == designTemplate && mode == 0 -> {
                // The landscape back uses the same 2, 4, 5, 3, 1, 6 mapping. For example, position
                // 4 gives "ic_b_card_profile_b_1".
                when (selectedIconPosition) {
                    0 -> "ic_b_card_profile_b_2"
                    1 -> "ic_b_card_profile_b_4"
                    2 -> "ic_b_card_profile_b_5"
                    3 -> "ic_b_card_profile_b_3"
                    4 -> "ic_b_card_profile_b_1"
                    5 -> "ic_b_card_profile_b_6"
                    else -> null
                }
            }
            "Info" == designTemplate && mode == 1 -> {
                // The portrait back uses the same mapping. For example, position 5 gives
                // "ic_b_card_profile_p_b_6".
                when (selectedIconPosition) {
                    0 -> "ic_b_card_profile_p_b_2"
                    1 -> "ic_b_card_profile_p_b_4"
                    2 -> "ic_b_card_profile_p_b_5"
                    3 -> "ic_b_card_profile_p_b_3"
                    4 -> "ic_b_card_profile_p_b_1"
                    5 -> "ic_b_card_profile_p_b_6"
                    else -> null
                }
            }
            else -> null
        }
    }
}

/**
 * Returns the company layout for mode 1 or mode 0, or an empty list for any other mode. Every text
 * color here is the literal -1, so the context is not read.
 */
fun getCompanyCardElements(mode: Int, context: Context): ArrayList<Any> {
    val elements: ArrayList<Any> = arrayListOf()
    when (mode) {
        1 -> {
            // The front holds a centred title and tagline (x = -1), 50 apart in y.
            elements.add(CardTextModel(CardType.FRONT, "COMPANY", -1, fontSize = 40f, x = -1f, y = 100f))
            elements.add(CardTextModel(CardType.FRONT, "YOUR TAGLINE", -1, fontSize = 20f, x = -1f, y = 150f))
            // The mode 1 back stacks a two-line name and a role, centred at y 60, 100 and 130.
            elements.add(CardTextModel(CardType.BACK, "DAVIS", -1, textStyle = 1, fontSize = 44f, x = -1f, y = 60f))
            elements.add(CardTextModel(CardType.BACK, "FERGUSON", -1, textStyle = 1, fontSize = 28f, x = -1f, y = 100f))
            elements.add(CardTextModel(CardType.BACK, "ART DIRECTOR", -1, fontSize = 24f, x = -1f, y = 130f))
            elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -1, textStyle = 1, fontSize = 22f, x = -1f, y = 480f))
            // pin_drawable_046b is placed with 28 and 40, an unequal pair, at -1 and 16.
            elements.add(BCardDrawableModel(CardType.BACK, R.drawable.pin_drawable_046b, null, -1f, 16f, 28, 40))
        }
        0 -> {
            // Mode 0 keeps only the title and tagline on the front, at sizes 32 and 16.
            elements.add(CardTextModel(CardType.FRONT, "COMPANY", -1, fontSize = 32f, x = -1f, y = 210f))
            elements.add(CardTextModel(CardType.FRONT, "YOUR TAGLINE", -1, fontSize = 16f, x = -1f, y = 320f))

            // The mode 0 back has just the web line at x = 25 and the drawable, with no name
            // lines.
            elements.add(CardTextModel(CardType.BACK, "www.gmail.com", -1, textStyle = 1, fontSize = 18f, x = 25f, y = 575f))
            // The same pin_drawable_046b appears here at fixed 5.4 and 12.2 instead of centred.
            elements.add(BCardDrawableModel(CardType.BACK, R.drawable.pin_drawable_046b, null, 5.4f, 12.2f, 28, 40))
        }
    }
    // Empty when mode is neither 0 nor 1.
    return elements
}

/**
 * Returns the website layout for mode 1 or 0, otherwise an empty list. Front text color is
 * resolved from card_accent_text through the context.
 */
fun getWebsiteCardElements(mode: Int, context: Context): ArrayList<Any> {
    val elements: ArrayList<Any> = arrayListOf()
    when (mode) {
        1 -> {
            elements.add(CardTextModel(CardType.FRONT, "www.google.com", CommonUtils.getColor2(R.color.card_accent_text, context), textStyle = 1, fontSize = 20f, x = -1f, y = 330f))
            // website_card_icon appears on both sides, at 130 and 130 on the front and 50 and 50
            // on the back.
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.website_card_icon, null, -1f, 4.5f, 130, 130))

            // ALIGN_OPPOSITE aligns to the end of the text direction. This is the only element in
            // the object that uses it.
            elements.add(CardTextModel(CardType.BACK, "NAME", -1, textStyle = 1, fontSize = 30f, textAlign = Layout.Alignment.ALIGN_OPPOSITE, x = 100f, y = 480f))
            // The back icon sits at 1.5 and 1, near the low end of the drawable position values
            // used in this object.
            elements.add(BCardDrawableModel(CardType.BACK, R.drawable.website_card_icon, null, 1.5f, 1f, 50, 50))
        }
        0 -> {
            // The heading and the address line are both bold, 95 apart in y.
            elements.add(CardTextModel(CardType.FRONT, "Website", CommonUtils.getColor2(R.color.card_accent_text, context), textStyle = 1, fontSize = 26f, x = -1f, y = 355f))
            elements.add(CardTextModel(CardType.FRONT, "WWW.COMPANYNAME.COM", CommonUtils.getColor2(R.color.card_accent_text, context), textStyle = 1, fontSize = 14f, x = -1f, y = 450f))

            // The globe drawable is centred (-1). The two website_card_icon entries below sit at
            // the same first value, 1.2, one on each side.
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.website_card_globe, null, -1f, 6.2f, 35, 35))
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.website_card_icon, null, 1.2f, 4.5f, 40, 40))
            // Only this drawable goes on the back in mode 0, so the back carries no text in this
            // mode.
            elements.add(BCardDrawableModel(CardType.BACK, R.drawable.website_card_icon, null, 1.2f, 13.5f, 40, 40))
        }
    }
    // Empty when mode is neither 0 nor 1.
    return elements
}

/**
 * Returns the location layout. The front pairs "Lat:" and "Lng:" labels with placeholder values
 * and one pin_drawable_0465 icon per row.
 */
fun getLocationCardElements(mode: Int, context: Context): ArrayList<Any> {
    val elements: ArrayList<Any> = arrayListOf()
    when (mode) {
        1 -> {
            // The heading color comes from pin_color_0338 through the context.
            elements.add(CardTextModel(CardType.FRONT, "PIN LOCATION", CommonUtils.getColor2(R.color.pin_color_0338, context), textStyle = 1, fontSize = 36f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 50f))

            // In mode 1 the labels carry no textAlign, while their values use ALIGN_NORMAL at x =
            // 145.
            elements.add(CardTextModel(CardType.FRONT, "Lat:", -16777216, textStyle = 1, fontSize = 20f, x = 25f, y = 415f))
            elements.add(CardTextModel(CardType.FRONT, "-0.2222", -16777216, textStyle = 1, fontSize = 20f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 145f, y = 415f))
            elements.add(CardTextModel(CardType.FRONT, "Lng:", -16777216, textStyle = 1, fontSize = 20f, x = 25f, y = 470f))
            elements.add(CardTextModel(CardType.FRONT, "-0.2222", -16777216, textStyle = 1, fontSize = 20f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 145f, y = 470f))

            // The two icons step from 15 to 17 to follow the rows at y 415 and 470.
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0465, null, 2.25f, 15f, 30, 30))
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0465, null, 2.25f, 17f, 30, 30))

            // The mode 1 back repeats the heading in -16777216. Mode 0 adds nothing to the back.
            elements.add(CardTextModel(CardType.BACK, "PIN LOCATION", -16777216, textStyle = 1, fontSize = 36f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 50f))
        }
        0 -> {
            // Mode 0 shrinks the heading to 22 and moves it to y 185.
            elements.add(CardTextModel(CardType.FRONT, "PIN LOCATION", CommonUtils.getColor2(R.color.pin_color_0338, context), textStyle = 1, fontSize = 22f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 185f))

            // Here both labels and values are start-aligned, with labels at x = 90 and values at
            // 135, and rows 90 apart (455 and 545).
            elements.add(CardTextModel(CardType.FRONT, "Lat:", -16777216, textStyle = 1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 90f, y = 455f))
            elements.add(CardTextModel(CardType.FRONT, "-0.2222", -16777216, textStyle = 1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 135f, y = 455f))
            elements.add(CardTextModel(CardType.FRONT, "Lng:", -16777216, textStyle = 1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 90f, y = 545f))
            elements.add(CardTextModel(CardType.FRONT, "-0.2222", -16777216, textStyle = 1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 135f, y = 545f))

            // The icons sit at 1.5 with second values 11.2 and 13.3, and are smaller (25 and 25)
            // than in mode 1.
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0465, null, 1.5f, 11.2f, 25, 25))
            elements.add(BCardDrawableModel(CardType.FRONT, R.drawable.pin_drawable_0465, null, 1.5f, 13.3f, 25, 25))
        }
    }
    // Empty when mode is neither 0 nor 1.
    return elements
}

/**
 * Returns the architecture layout, which holds text only: no drawable is added in either mode.
 * Every line is start-aligned.
 */
fun getArchitectureCardElements(mode: Int, context: Context): ArrayList<Any> {
    val elements: ArrayList<Any> = arrayListOf()
    when (mode) {
        1 -> {
            elements.add(CardTextModel(CardType.FRONT, "JOHN DEO & CO", -16777216, textStyle = 1, fontSize = 28f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 60f))
            // pin_color_050b is resolved through the context for the subtitle. The address on the
            // front reuses it.
            elements.add(CardTextModel(CardType.FRONT, "ARCHITECTURE STUDIO", CommonUtils.getColor2(R.color.pin_color_050b, context), textStyle = 1, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 85f))
            elements.add(CardTextModel(CardType.FRONT, "HOME ADDRESS", -16777216, textStyle = 1, fontSize = 26f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 475f))
            elements.add(CardTextModel(CardType.FRONT, "28 Sample Street", CommonUtils.getColor2(R.color.pin_color_050b, context), fontSize = 26f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 500f))

            // The mode 1 back repeats the name and subtitle at x = 50 with slightly smaller sizes.
            elements.add(CardTextModel(CardType.BACK, "JOHN DEO & CO", -16777216, textStyle = 1, fontSize = 26f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 50f, y = 195f))
            elements.add(CardTextModel(CardType.BACK, "ARCHITECTURE STUDIO", CommonUtils.getColor2(R.color.pin_color_050b, context), textStyle = 1, fontSize = 18f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 50f, y = 220f))
        }
        0 -> {
            // Mode 0 uses only the literal -16777216 for color, so the context is not read in this
            // branch.
            elements.add(CardTextModel(CardType.FRONT, "JOHN DEO & CO", -16777216, textStyle = 1, fontSize = 20f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 205f))
            elements.add(CardTextModel(CardType.FRONT, "ARCHITECTURE STUDIO", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 255f))
            elements.add(CardTextModel(CardType.FRONT, "HOME ADDRESS", -16777216, textStyle = 1, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 550f))
            elements.add(CardTextModel(CardType.FRONT, "28 SAMPLE STREET", -16777216, fontSize = 12f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 600f))

            // The mode 0 back copies the front's first two lines exactly: same text, size and
            // position.
            elements.add(CardTextModel(CardType.BACK, "JOHN DEO & CO", -16777216, textStyle = 1, fontSize = 20f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 205f))
            elements.add(CardTextModel(CardType.BACK, "ARCHITECTURE STUDIO", -16777216, fontSize = 16f, textAlign = Layout.Alignment.ALIGN_NORMAL, x = 30f, y = 255f))
        }
    }
    // Empty when mode is neither 0 nor 1.
    return elements
}
//endregion
}
