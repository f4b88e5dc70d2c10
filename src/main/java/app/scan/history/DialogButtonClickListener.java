/*
 * Click handler that forwards a fixed pair of boolean flags, plus the bound scan item, to the
 * history fragment's requestPermissionsThen, with the pair picked by the kind given to the
 * constructor.
 */
package app.scan.history;

import android.view.View;

import app.batch.BatchScanItem;

public final class DialogButtonClickListener implements android.view.View.OnClickListener {
    // Selects which flag combination is passed on click.
    public final int kind;

    public final HistoryFragment fragment;
    public final BatchScanItem item;

    public DialogButtonClickListener(HistoryFragment fragment, BatchScanItem item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 sends (true, true), 1 sends (false, true), 2 sends (true, false), and any other
        // value, including negatives, sends (false, false); the item is passed on unchanged.
        switch (kind) {
            case 0:
                this.fragment.requestPermissionsThen(true, true, this.item);
                break;
            case 1:
                this.fragment.requestPermissionsThen(false, true, this.item);
                break;
            case 2:
                this.fragment.requestPermissionsThen(true, false, this.item);
                break;
            default:
                this.fragment.requestPermissionsThen(false, false, this.item);
                break;
        }
    }
}
