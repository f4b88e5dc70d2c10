/*
 * Lists batch scan rows grouped under date headers and tracks which rows the user has picked. Rows
 * with a header flag become view type 0 and show a relative date; the rest are type 1 and are
 * bound by BatchItemsHolder, which receives the host and this adapter. Selection is stored on each
 * item's scanItem.isSelected flag, so toggleSelection and the selected getters read and write the
 * same objects through copied lists. Switching selection mode swaps the host HistoryFragment's
 * title area for a selection toolbar, or hands restoring it back to the fragment, then redraws
 * every row.
 */
package app.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.actions.ClickHandler
import app.adapter2.MultiRoleAdapter
import app.batch.BatchScanItem
import app.scan.history.BatchActionClick
import app.scan.history.HistoryFragment
import app.selection.SelectionToolbarBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.holder.BatchItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BatchItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField
        val DATE_FORMAT = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    }

    /**
     * Set by updateItems. Most members below dereference it with !!, so it must be set before they
     * run, while getItemCount treats null as zero rows.
     */
    var items: ArrayList<BatchScanItem>? = null
    var selectedList: ArrayList<BatchScanItem>? = null
    /**
     * Must be set before any type 1 row binds, since onBindViewHolder passes it with !!.
     * updateSelectionMode skips all toolbar work when it is null.
     */
    var host: MultiRoleAdapter? = null
    var selectionMode = false

    /**
     * A new list on each read, but it holds the same item objects, so flag changes made through it
     * reach items.
     */
    val itemsSnapshot: List<BatchScanItem>
        get() = ArrayList(items!!)

    val selectedItems: java.util.ArrayList<BatchScanItem>
        get() {
            val selectedItems: java.util.ArrayList<BatchScanItem> = ArrayList<BatchScanItem>()
            val itemsSnapshot: List<BatchScanItem> = itemsSnapshot
            if (!itemsSnapshot.isEmpty()) {
                for (item in itemsSnapshot) {
                    if (item.scanItem.isSelected) {
                        selectedItems.add(item)
                    }
                }
            }
            return selectedItems
        }

    /**
     * Collects every row whose scanItem is not a header, whatever its selection flag.
     */
    val unselectedItems: ArrayList<BatchScanItem>
        get() {
            val unselectedItems: ArrayList<BatchScanItem> = ArrayList<BatchScanItem>()
            for (item in items!!) {
                if (!item.scanItem.isHeader) {
                    unselectedItems.add(item)
                }
            }
            return unselectedItems
        }


    /**
     * Reports each selected item's own position field, not its index in items.
     */
    val selectedPositions: java.util.ArrayList<Int>
        get() {
            val selectedPositions: java.util.ArrayList<Int> = ArrayList<Int>()
            val itemsSnapshot: List<BatchScanItem> = itemsSnapshot
            if (!itemsSnapshot.isEmpty()) {
                for (item in itemsSnapshot) {
                    if (item.scanItem.isSelected) {
                        selectedPositions.add(item.position.toInt())
                    }
                }
            }
            return selectedPositions
        }

    /**
     * Flips the flag on the row at this index, then counts the flags still set. For example, with
     * one row selected, toggling it leaves zero, so selection mode is switched off and all rows
     * are redrawn instead of just this one.
     */
    fun toggleSelection(position: Int) {
        itemsSnapshot[position].scanItem.isSelected =
            !itemsSnapshot[position].scanItem.isSelected
        var selectedCount = 0
        for (item in itemsSnapshot) {
            if (item.scanItem.isSelected) {
                selectedCount++
            }
        }
        if (selectedCount > 0) {
            notifyItemChanged(position)
        } else {
            updateSelectionMode(false)
        }
    }

    fun updateItems(items: ArrayList<BatchScanItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * When host is set, its target must be a HistoryFragment, or the cast throws.
     */
    fun updateSelectionMode(flag: Boolean) {
        selectionMode = flag
        host?.let { currentHost ->
            (currentHost.target as HistoryFragment).apply {
                // Entering selection mode hides the container and title views. It then wires the
                // toolbar, its two icons and its check box to BatchActionClick codes 4, 5 and 6 on
                // the fragment, and shows the toolbar.
                if (flag) {
                    binding?.let { AppUtils.setViewGone(it.container as ConstraintLayout) }
                    binding?.let { AppUtils.setViewGone(it.title as ImageView) }
                    binding?.let { fragmentBinding ->
                        val selectionLayout = fragmentBinding.listener as SelectionToolbarBinding
                        val toolbar = selectionLayout.clSelectionToolbar as ConstraintLayout
                        toolbar.setOnClickListener(ClickHandler(8))
                        binding?.let { com.facebook.appevents.e_2.u(it.title as ImageView) }
                        AppUtils.showView(toolbar)
                        (selectionLayout.firstActionIcon as AppCompatImageView).setOnClickListener(
                            BatchActionClick(this, 4)
                        )
                        (selectionLayout.secondActionIcon as AppCompatImageView).setOnClickListener(
                            BatchActionClick(this, 5)
                        )
                        (selectionLayout.selectionCheckBox as CheckBox).setOnClickListener(
                            BatchActionClick(this, 6)
                        )
                    }
                } else {
                    resetViews()
                }
            }
        }
        // Runs even when host is null, so rows still rebind with the new selectionMode.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Type 0 marks a header row and 1 a scan row; onCreateViewHolder and onBindViewHolder both
     * depend on these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items!![position].scanItem.isHeader)
            0
        else
            1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position]
        when (holder.itemViewType) {
            0 -> {
                val vHeader = holder as ScanHeaderHolder
                try {
                    // A header's label shows its date relative to now at day granularity. If
                    // parsing fails, the stack trace is printed and the label keeps whatever text
                    // the view already had.
                    val date = DATE_FORMAT.parse(item.scanItem.date)
                    if (date != null) {
                        vHeader.label.text = DateUtils.getRelativeTimeSpanString(
                            date.getTime(),
                            System.currentTimeMillis(),
                            DateUtils.DAY_IN_MILLIS,
                            DateUtils.FORMAT_SHOW_DATE
                        ).toString()
                    }

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            1 -> {
                val batchItemsHolder = holder as BatchItemsHolder
                batchItemsHolder.bindData(item, position, items!!.size, host!!, this)
            }

            else -> {}
        }
    }

    /**
     * Any view type other than 0 gets a batch item row.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 0) {
            ScanHeaderHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.layout_header_scan_item, group, false)
            )
        } else {
            BatchItemsHolder(
                LayoutInflater.from(group.context).inflate(R.layout.layout_batch_item, group, false)
            )
        }
    }
}
