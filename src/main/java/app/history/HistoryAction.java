/*
 * A no-argument Kotlin callback on the history fragment whose action is picked by the integer
 * given at construction. Type 0 turns off the global selection mode and then clears the fragment's
 * selection. Any other value refreshes the banner. Both paths return Unit.
 */
package app.history;

import app.main.handlers.AppState;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HistoryAction implements Function0 {
    public final int type;
    public final HistoryQrFragment fragment;

    public HistoryAction(HistoryQrFragment historyQrFragment, int i) {
        this.type = i;
        this.fragment = historyQrFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                AppState.isSelectionMode = false;
                this.fragment.clearSelection();
                return Unit.INSTANCE;
            default:
                this.fragment.updateAdBanner();
                return Unit.INSTANCE;
        }
    }
}
