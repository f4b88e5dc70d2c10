/*
 * Renders each A/B test as a collapsible card, with one inflated row per group, inside a
 * RecyclerView. updateData replaces the held list and redraws every row. Tapping a card flips the
 * expanded flag on the ABTestUI object itself and asks the adapter to rebind that position, so the
 * flag is read back on the next bind. Tapping a group row passes the test id and group to
 * onGroupClickListener. A row is highlighted as the forced group when the test has one, and
 * otherwise as the user's group.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

internal class ABTestAdapter : RecyclerView.Adapter<ABTestAdapter.ABTestViewHolder>() {
    /**
     * Keeps the adapter's own list. updateData copies the elements in, so later changes to the
     * caller's list structure do not alter the rows shown.
     */
    private val abTests = ArrayList<ABTestUI>()
    /**
     * Read at bind time, so rows that are already bound keep the listener value they were bound
     * with until they are rebound.
     */
    var onGroupClickListener: ((abTestId: Int, abGroup: ABGroupUI) -> Unit)? = null

    override fun getItemCount(): Int = abTests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ABTestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_ab_test_item, parent, false)
        return ABTestViewHolder(view)
    }

    override fun onBindViewHolder(holder: ABTestViewHolder, position: Int) {
        val abTest = abTests[position]
        // The callback rebinds this position, and onBindViewHolder then reads the toggled expanded
        // flag to show or hide the details.
        holder.bind(abTest, { notifyItemChanged(position) }, onGroupClickListener)
    }

    fun updateData(updatedABTests: List<ABTestUI>) {
        XMediatorLogger.debug(Category.debuggingSuite) { "ABTestAdapter - updateData: " + updatedABTests.size }
        abTests.clear()
        abTests.addAll(updatedABTests)
        // Redraws every row without diffing, whether the list changed or not.
        notifyDataSetChanged()
    }

    class ABTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.testTitle)
        private val detailsLayout: HorizontalScrollView = itemView.findViewById(R.id.detailsLayout)
        private val separator: View = itemView.findViewById(R.id.separator)
        private val groupsContainer: LinearLayout = itemView.findViewById(R.id.groups)
        private val arrowDown: ImageView = itemView.findViewById(R.id.arrowDown)
        private val userGroup: TextView = itemView.findViewById(R.id.userGroup)
        private val forcedPill: TextView = itemView.findViewById(R.id.forcedPill)

        fun bind(
            abTest: ABTestUI,
            onClickCallback: () -> Unit,
            onGroupClickCallback: ((abTestId: Int, abGroup: ABGroupUI) -> Unit)?
        ) {
            title.text = abTest.name
            // Shows defaultUserGroup, while the highlight in addGroupView compares against
            // userGroup.
            userGroup.text = "Your original group is ${abTest.defaultUserGroup.uppercase()}"
            userGroup.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            detailsLayout.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            separator.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            // The arrow is turned 90 degrees when the card is expanded and left at 0 when it is
            // collapsed.
            arrowDown.rotation = if (abTest.expanded) 90f else 0f
            forcedPill.visibility = if (abTest.hasForcedGroup()) View.VISIBLE else View.GONE
            // Holders are recycled, so the previous test's group rows must be removed before
            // adding these ones, or the rows would pile up.
            groupsContainer.removeAllViews()

            abTest.groups.forEach { group ->
                addGroupView(group, abTest.userGroup, onGroupClickCallback, abTest.id, abTest.hasForcedGroup())
            }

            // The listener is replaced on every bind. It mutates the ABTestUI held in the adapter
            // list, which is what makes the toggle survive the rebind.
            itemView.setOnClickListener {
                abTest.toggleExpand()
                onClickCallback()
            }
        }

        private fun ABTestUI.toggleExpand() {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
        }

        private fun ABTestUI.collapse() {
            XMediatorLogger.info(Category.debuggingSuite) { "Collapsing view for ABTest: ${this.name}" }
            this.expanded = false
        }

        private fun ABTestUI.expand() {
            XMediatorLogger.info(Category.debuggingSuite) { "Expanding view for ABTest: ${this.name}" }
            this.expanded = true
        }

        /**
         * Inflates the row without attaching it and adds it to groupsContainer explicitly, so the
         * row gets the container's layout params.
         */
        private fun addGroupView(
            group: ABGroupUI,
            userGroup: String,
            onGroupClickCallback: ((abTestId: Int, abGroup: ABGroupUI) -> Unit)?,
            abTestId: Int,
            hasForcedGroup: Boolean
        ) {
            val groupView = LayoutInflater.from(itemView.context).inflate(
                R.layout.com_weldedor_ab_test_group,
                groupsContainer,
                false
            )

            val container = groupView.findViewById<LinearLayout>(R.id.abTestGroupContainer)
            val groupName = groupView.findViewById<TextView>(R.id.groupTitle)
            val groupLetter = groupView.findViewById<TextView>(R.id.groupLetter)
            val percentage = groupView.findViewById<TextView>(R.id.variationPercentage)
            val forcedPill = groupView.findViewById<TextView>(R.id.forcedPill)
            val mediatorIconsIV = groupView.findViewById<LinearLayout>(R.id.mediatorIconsContainer)

            val isForced = group.isForced()
            // INVISIBLE rather than GONE keeps the pill's space, so rows with and without the pill
            // line up.
            forcedPill.visibility = if (isForced) View.VISIBLE else View.INVISIBLE

            val groupNameLower = group.name.lowercase()
            // Only the name "a" in any case is labeled Control Group. Every other name, such as
            // "B" or "c", is labeled Variant Group.
            val groupNameText = if (groupNameLower == "a") "Control Group" else "Variant Group"
            groupName.text = groupNameText
            groupLetter.text = group.name.uppercase()
            percentage.text = "${group.percent}%"

            // Determine the background based on the association between hasForcedGroup and isForced
            val backgroundResId = when {
                hasForcedGroup && group.isForced() -> R.drawable.com_weldedor_drawable_ab_test_group_selected_background
                !hasForcedGroup && group.name.equals(userGroup, ignoreCase = true) -> R.drawable.com_weldedor_drawable_ab_test_group_selected_background
                else -> R.drawable.com_weldedor_drawable_ab_test_group_background
            }
            container.setBackgroundResource(backgroundResId)

            mediatorIconsIV.removeAllViews()
            group.mediatorsImages.forEach { mediator ->
                val icon = ImageView(itemView.context).apply {
                    setImageResource(mediator.resourceName)
                    // Converts 28dp to pixels, for example 56 px at density 2.0. The 4 px side
                    // margins below are raw pixels and are not scaled.
                    val iconSizeInPx = (28 * itemView.context.resources.displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(iconSizeInPx, iconSizeInPx).apply {
                        setMargins(4, 0, 4, 0)
                    }
                }
                mediatorIconsIV.addView(icon)
            }

            groupsContainer.addView(groupView)

            // When no group listener is set, a click is only logged.
            groupView.setOnClickListener {
                XMediatorLogger.debug(Category.debuggingSuite) { "Group clicked: ${group.name}" }
                onGroupClickCallback?.invoke(abTestId, group)
            }
        }
    }
}
