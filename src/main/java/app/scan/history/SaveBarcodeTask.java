/*
 * Holds the options and payload for exporting one result; when f0() runs, it passes them to
 * AppUtils.exportResult with the shared BaseCreateFragment.mContext and then dismisses the history
 * fragment's dialog.
 */
package app.scan.history;

import android.content.Context;

import app.qr.listeners.BaseCreateFragment;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

public final class SaveBarcodeTask extends com.bumptech.glide.d_2 {
    public final Object payload;
    public final boolean firstOption;
    public final boolean secondOption;
    public final HistoryFragment fragment;

    /**
     * Both flags and the payload reach exportResult unchanged and in this order.
     */
    public SaveBarcodeTask(boolean firstOption, boolean secondOption, Object payload, HistoryFragment fragment) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.payload = payload;
        this.fragment = fragment;
    }

    @Override
    public final void f0() {
        Context context = BaseCreateFragment.mContext;
        if (context != null) {
            AppUtils.exportResult(context, this.firstOption, this.secondOption, this.payload);
        }
        // Runs even when the context was null and nothing was exported, so the dialog closes in
        // both cases.
        this.fragment.dismissDialog();
    }
}
