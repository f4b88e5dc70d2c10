/*
 * Function0 that tells the bound ScannerResultFragment its action is done for every kind except 1,
 * where it does nothing. Every path returns Unit.INSTANCE.
 */
package app.scan.history;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultFragmentAction implements Function0 {
    public final int kind;
    public final ScannerResultFragment fragment;

    public ResultFragmentAction(ScannerResultFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 1 returns before touching the fragment, so it cannot fail on a null fragment; kinds
        // 0, 2 and any other value all call onActionDone().
        switch (kind) {
            case 0:
                fragment.onActionDone();
                break;
            case 1:
                return Unit.INSTANCE;
            case 2:
                fragment.onActionDone();
                break;
            default:
                fragment.onActionDone();
                break;
        }
        return Unit.INSTANCE;
    }
}
