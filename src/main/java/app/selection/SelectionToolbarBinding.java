/*
 * Looks up the selection toolbar's five views under a root view and exposes them as public final
 * fields, some under several names.
 */
package app.selection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The batch list's selection toolbar: its bar (clSelectionToolbar, also read as layout), the two
 * export icons, the select-all box (selectionCheckBox, also read as checkBox and selectAllCheck)
 * and the count text.
 */
public final class SelectionToolbarBinding {
    public final ConstraintLayout clSelectionToolbar;
    public final AppCompatImageView firstActionIcon;
    public final AppCompatImageView secondActionIcon;
    public final CheckBox selectionCheckBox;
    public final TextView text;
    /**
     * layout is the same bar object as clSelectionToolbar, and checkBox and selectAllCheck are the
     * same box as selectionCheckBox, so a change made through any alias shows on one view.
     */
    public final ConstraintLayout layout;
    public final CheckBox checkBox;
    public final CheckBox selectAllCheck;

    private SelectionToolbarBinding(ConstraintLayout bar, AppCompatImageView first, AppCompatImageView second, CheckBox box, TextView text) {
        this.clSelectionToolbar = bar;
        this.firstActionIcon = first;
        this.secondActionIcon = second;
        this.selectionCheckBox = box;
        this.text = text;
        this.layout = bar;
        this.checkBox = box;
        this.selectAllCheck = box;
    }

    public static SelectionToolbarBinding bind(View root) {
        // findViewById searches root and its descendants; a missing id leaves that field null,
        // since nothing here checks. The count text is found under selectionCountText but held as
        // text.
        return new SelectionToolbarBinding(root.findViewById(R.id.clSelectionToolbar), root.findViewById(R.id.firstActionIcon),
                root.findViewById(R.id.secondActionIcon), root.findViewById(R.id.selectionCheckBox), root.findViewById(R.id.selectionCountText));
    }
}
