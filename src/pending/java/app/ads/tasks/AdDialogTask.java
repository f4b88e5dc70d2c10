/*
 * A Runnable that closes a dialog through a dismissDialogSafely helper chosen by the selector.
 * Selector 0 uses AppOpenAdX, 1 uses InterAdLoaderX, and any other value uses RewardedAdLoaderX.
 */
package app.ads.tasks;

import android.app.Dialog;

import com.hm.admanagerx.AppOpenAdX;
import com.hm.admanagerx.InterAdLoaderX;
import com.hm.admanagerx.RewardedAdLoaderX;

public final class AdDialogTask implements Runnable {
    public final Dialog dialog;
    public final int selector;

    public AdDialogTask(Dialog dialog, int i) {
        this.selector = i;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AppOpenAdX.dismissDialogSafely(this.dialog);
                return;
            case 1:
                InterAdLoaderX.dismissDialogSafely(this.dialog);
                return;
            default:
                RewardedAdLoaderX.dismissDialogSafely(this.dialog);
                return;
        }
    }
}
