/*
 * Lets a ScanListAdapter stand in as a BaseScanAdapter whose isSelectionMode returns the owner's
 * current flag on each call.
 */
package app.adapter;

public final class SelectionModeProxy extends BaseScanAdapter {

    public final ScanListAdapter owner;

    public SelectionModeProxy(ScanListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean isSelectionMode() {
        return this.owner.selectionMode;
    }
}
