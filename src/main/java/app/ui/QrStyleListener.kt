/*
 * Handles the QR styling screen's bottom-navigation taps and color-palette picks by writing into
 * state owned by QrStyleActivity (currentType, stylingData) and switching which panels are
 * visible. Each navigation tab follows the same order. It sets currentType, shows or hides the
 * containers, turns the save icon tint off, and slides dividerThree with a DialogKeyListener built
 * from a tab-specific number. The design, background, logo and edges tabs then load a full or
 * highlighted template list into styleAdapter and scroll to the entry matching the saved value. A
 * color pick stores the color in the slot chosen by mode, then calls refreshPreview.
 */
package app.ui

import android.view.MenuItem
import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.animateSlide
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.hm.admanagerx.isPremium
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener as NavigationItemSelectedListener
import picker.ColorPickedListener

/**
 * mode picks the color slot a pick writes to: exactly 1 targets the first color, and every other
 * value targets the second. The listener keeps no state of its own; it only mutates fields of the
 * activity it was given.
 */
class QrStyleListener(val activity: QrStyleActivity, val mode: Int): NavigationItemSelectedListener, ColorPickedListener {
    /**
     * The index argument is the palette position of the pick. It is used only in mode 1, to mirror
     * the selection onto cardTop while the second slider is hidden.
     */
    override fun onColorPicked(index: Int, color: Int) {
        when(mode) {
            1 -> {
                activity.binding?.mainScreen?.rightIcon?.setBackgroundColor(color)
                // Marks the first color as the active target, the same value the color tab chooses
                // when frameView is on its first tab.
                activity.currentType = CurrentType.FIRST_COLOR
                activity.stylingData?.firstColor = color

                // While the second color slider is hidden, the first color is used for both
                val secondSlider = activity.binding?.mainScreen?.cardTop
                // If binding or cardTop is null, the second color is left untouched. Example:
                // cardTop is GONE and red is picked at index 3. Then firstColor and secondColor
                // both become red, cardTop selects 3, and actionIcon turns red.
                if(secondSlider != null && secondSlider.visibility != View.VISIBLE) {
                    activity.stylingData?.secondColor = color
                    activity.binding?.mainScreen?.cardTop?.setSelection(index)
                    activity.binding?.mainScreen?.actionIcon?.setBackgroundColor(color)
                }
                // Runs only after stylingData has been updated, so the preview is rebuilt from the
                // new color values.
                activity.refreshPreview()
            }

            else -> {
                // Any mode other than 1, including 0 or 2, lands here and writes only the second
                // color.
                activity.binding?.mainScreen?.actionIcon?.setBackgroundColor(color)
                activity.currentType = CurrentType.SEC_COLOR
                activity.stylingData?.secondColor = color
                activity.refreshPreview()
            }
        }
    }
    /**
     * Returns true for every id, so the navigation view marks any tapped item as selected. An id
     * not matched below changes nothing else.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.navigation_color-> {
                // FIRST_COLOR is chosen only when frameView's selected tab is 0. Any other tab, or
                // a null binding (null == 0 is false), gives SEC_COLOR.
                activity.currentType = if(activity.binding?.mainScreen?.frameView?.selectedTabPosition==0) CurrentType.FIRST_COLOR else CurrentType.SEC_COLOR
                // The color tab is the only branch that shows the picker containers and hides the
                // template list and cardBottom.
                activity.binding?.mainScreen?.mainContainer?.showView()
                activity.binding?.mainScreen?.frameView?.showView()
                activity.binding?.mainScreen?.listContainer?.setViewGone()
                activity.binding?.mainScreen?.cardBottom?.setViewGone()
                // All five branches turn the save icon tint off when switching tabs.
                activity.updateSaveIconTint(enabled = false)
                activity.binding?.scanResult?.progressView?.setViewGone()
                // Each tab passes a different number to DialogKeyListener: 0 for color, 3 for
                // design, 2 for background, 1 for logo and 4 for edges.
                activity.binding?.mainScreen?.dividerThree?.animateSlide(false, DialogKeyListener(activity, 0))
            }

            R.id.navigation_design-> {
                activity.currentType = CurrentType.STYLE
                activity.binding?.mainScreen?.mainContainer?.setViewGone()
                activity.binding?.mainScreen?.frameView?.setViewGone()
                activity.binding?.mainScreen?.cardBottom?.showView()
                // cardBottom is reused as the section title, so its text is rewritten on every
                // list tab.
                activity.binding?.mainScreen?.cardBottom?.text = activity.getString(R.string.style)

                activity.binding?.scanResult?.progressView?.setViewGone()
                activity.updateSaveIconTint(enabled = false)
                activity.binding?.mainScreen?.dividerThree?.animateSlide(false, DialogKeyListener(activity, 3))
                activity.binding?.mainScreen?.listContainer?.showView()

                // Premium status decides between the full list and the highlighted list. The same
                // list is searched for the scroll target, so the index lines up with the adapter's
                // contents.
                val isPremium = activity.isPremium()
                val style = activity.stylingData

                if (isPremium) {
                    activity.styleAdapter?.updateItems(CardTemplates.getTopIconStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.pattern?.toInt()?.let {
                            run {
                                // getTopIconStyles is called again here, so the index is only
                                // right if it returns items in the same order as the call passed
                                // to updateItems.
                                val index = CardTemplates.getTopIconStyles().indexOfLast { item ->
                                    item.pattern?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }

                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )

                } else {
                    // This is the same lookup as the premium path, run against the highlighted
                    // list so positions match what the adapter now shows.
                    activity.styleAdapter?.updateItems(CardTemplates.getHighlightedTopIconStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.pattern?.toInt()?.let {
                            run {
                                val index = CardTemplates.getHighlightedTopIconStyles().indexOfLast { item ->
                                    item.pattern?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                }
            }

            // The background tab matches the saved background value against the dual-icon
            // templates' background field.
            R.id.navigation_background-> {
                activity.currentType = CurrentType.BACKGROUND
                activity.binding?.mainScreen?.mainContainer?.setViewGone()
                activity.binding?.mainScreen?.frameView?.setViewGone()
                activity.binding?.scanResult?.progressView?.setViewGone()
                activity.binding?.mainScreen?.cardBottom?.showView()
                activity.binding?.mainScreen?.cardBottom?.text = activity.getString(R.string.background)
                activity.updateSaveIconTint(enabled = false)
                activity.binding?.mainScreen?.dividerThree?.animateSlide(false, DialogKeyListener(activity, 2))
                activity.binding?.mainScreen?.listContainer?.showView()


                val isPremium = activity.isPremium()
                val style = activity.stylingData

                if (isPremium) {
                    activity.styleAdapter?.updateItems(CardTemplates.getDualIconStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.background?.toInt()?.let {
                            run {
                                val index = CardTemplates.getDualIconStyles().indexOfLast { item ->
                                    item.background?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                } else {
                    // Non-premium users get the highlighted dual-icon list, and the lookup is
                    // repeated on that same list.
                    activity.styleAdapter?.updateItems(CardTemplates.getHighlightedDualIconStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.background?.toInt()?.let {
                            run {
                                val index = CardTemplates.getHighlightedDualIconStyles().indexOfLast { item ->
                                    item.background?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                }
            }

            R.id.navigation_logo-> {
                activity.currentType = CurrentType.LOGO
                activity.binding?.mainScreen?.mainContainer?.setViewGone()
                activity.binding?.mainScreen?.frameView?.setViewGone()
                activity.binding?.mainScreen?.cardBottom?.showView()
                // The logo tab is the only branch that shows progressView; every other tab hides
                // it.
                activity.binding?.scanResult?.progressView?.showView()
                activity.binding?.mainScreen?.cardBottom?.text = activity.getString(R.string.logo)
                activity.updateSaveIconTint(enabled = false)
                activity.binding?.mainScreen?.dividerThree?.animateSlide(false, DialogKeyListener(activity, 1))
                activity.binding?.mainScreen?.listContainer?.showView()


                val isPremium = activity.isPremium()
                // The list is chosen once here for updateItems, but each branch below searches a
                // freshly fetched list of the same kind.
                val list = if (isPremium) CardTemplates.getBackgroundStyles() else CardTemplates.getHighlightedBackgroundStyles()
                val style = activity.stylingData

                if (isPremium) {
                    activity.styleAdapter?.updateItems(list)
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.logo?.toInt()?.let {
                            run {
                                val index = CardTemplates.getBackgroundStyles().indexOfLast { item ->
                                    item.logo?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )


                } else {
                    activity.styleAdapter?.updateItems(list)
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.logo?.toInt()?.let {
                            run {
                                val index = CardTemplates.getHighlightedBackgroundStyles().indexOfLast { item ->
                                    item.logo?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                }
            }


            // The edges tab matches the saved edges value against each template's edges field.
            R.id.navigation_edges-> {
                activity.currentType = CurrentType.EDGES
                activity.binding?.mainScreen?.mainContainer?.setViewGone()
                activity.binding?.mainScreen?.frameView?.setViewGone()
                activity.binding?.mainScreen?.cardBottom?.showView()
                activity.binding?.mainScreen?.cardBottom?.text = activity.getString(R.string.edge)
                activity.binding?.scanResult?.progressView?.setViewGone()
                activity.updateSaveIconTint(enabled = false)
                activity.binding?.mainScreen?.dividerThree?.animateSlide(false, DialogKeyListener(activity, 4))
                activity.binding?.mainScreen?.listContainer?.showView()

                val isPremium = activity.isPremium()
                val style = activity.stylingData

                if (isPremium) {
                    activity.styleAdapter?.updateItems(CardTemplates.getEdgeStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.edges?.toInt()?.let {
                            run {
                                val index = CardTemplates.getEdgeStyles().indexOfLast { item ->
                                    item.edges?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                } else {
                    // Non-premium users get getHighlightedIconStyles instead, and that list is
                    // also the one searched, so the scroll position refers to the shown items.
                    activity.styleAdapter?.updateItems(CardTemplates.getHighlightedIconStyles())
                    activity.binding?.mainScreen?.listContainer?.smoothScrollToPosition(
                        style?.edges?.toInt()?.let {
                            run {
                                val index = CardTemplates.getHighlightedIconStyles().indexOfLast { item ->
                                    item.edges?.let { it1 ->
                                        it == it1
                                    } ?: false
                                }
                                if(index != -1) {
                                    index
                                }else {
                                    0
                                }
                            }
                        } ?: 0
                    )
                }
            }
        }
        // Reached after any branch, or none, so the tap is always consumed.
        return true
    }
}
