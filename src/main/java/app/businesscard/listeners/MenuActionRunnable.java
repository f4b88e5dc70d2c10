/*
 * Carries a menu item, the editor activity and a card view into a Runnable that, when run, maps
 * the item's id to a background action on that card. Replace, adjust, rotate and change color open
 * the activity's background options dialog with the matching BGOptions value, and remove goes
 * through AppUtils.showActionDialog. Kind 0 recognises all five ids; any other kind recognises
 * only replace, change color and remove, and ids outside the recognised set do nothing.
 */
package app.businesscard.listeners;

import android.view.MenuItem;

import androidx.cardview.widget.CardView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BGOptions;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

public final class MenuActionRunnable implements Runnable {
    /**
     * 0 selects the full set of actions; any other value selects the reduced set, in which
     * adjust_img and rotate_img are ignored.
     */
    public final int kind;
    public final MenuItem item;
    public final BCardEditorActivity activity;
    public final CardView cardView;

    public MenuActionRunnable(MenuItem menuItem, BCardEditorActivity bCardEditorActivity, CardView cardView, int i) {
        this.kind = i;
        this.item = menuItem;
        this.activity = bCardEditorActivity;
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        CardView cardView = this.cardView;
        BCardEditorActivity activity = this.activity;
        MenuItem menuItem = this.item;
        switch (this.kind) {
            case 0:
                int i = BCardEditorActivity.ZERO;
                // Example: an item with id R.id.rotate_img opens the options dialog with
                // BGOptions.ROTATION for cardView under kind 0, but does nothing under kind 1.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.replace) {
                    activity.showBgOptionsDialog(cardView, BGOptions.REPLACE);
                    return;
                } else if (itemId == R.id.adjust_img) {
                    activity.showBgOptionsDialog(cardView, BGOptions.ADJUST);
                    return;
                } else if (itemId == R.id.rotate_img) {
                    activity.showBgOptionsDialog(cardView, BGOptions.ROTATION);
                    return;
                } else if (itemId == R.id.change_color) {
                    activity.showBgOptionsDialog(cardView, BGOptions.COLOR);
                    return;
                } else if (itemId == R.id.remove) {
                    // Removal goes through AppUtils.showActionDialog rather than acting directly;
                    // BCardEditorTask's reset drops the active side's background in both branches.
                    AppUtils.showActionDialog(activity, new BCardEditorTask(activity, 3));
                    return;
                } else {
                    return;
                }
            default:
                int i2 = BCardEditorActivity.ZERO;
                int itemId2 = menuItem.getItemId();
                if (itemId2 == R.id.replace) {
                    activity.showBgOptionsDialog(cardView, BGOptions.REPLACE);
                    return;
                } else if (itemId2 == R.id.change_color) {
                    activity.showBgOptionsDialog(cardView, BGOptions.COLOR);
                    return;
                } else if (itemId2 == R.id.remove) {
                    // The card view is not handed over here; the task receives only the activity
                    // and the constant 3.
                    AppUtils.showActionDialog(activity, new BCardEditorTask(activity, 3));
                    return;
                } else {
                    return;
                }
        }
    }
}
