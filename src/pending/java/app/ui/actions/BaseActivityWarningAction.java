/*
 * A Function0 that logs a warning under the BaseActivity tag and returns Unit. Selector 0 logs
 * that location permission was denied, and any other selector logs that GPS is disabled.
 */
package app.ui.actions;

import android.util.Log;

import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BaseActivityWarningAction implements Function0 {
    public final BaseActivity baseActivity;
    public final int selector;

    public BaseActivityWarningAction(BaseActivity baseActivity, int i) {
        this.selector = i;
        this.baseActivity = baseActivity;
    }

    @Override
    public final Object invoke() {
        BaseActivity baseActivity = this.baseActivity;
        switch (this.selector) {
            case 0:
                int i = BaseActivity.defaultValue;
                // getClass only dereferences the activity, so a null activity throws before
                // anything is logged.
                baseActivity.getClass();
                Log.w("BaseActivity", "Location permission denied");
                return Unit.a;
            default:
                int i2 = BaseActivity.defaultValue;
                baseActivity.getClass();
                Log.w("BaseActivity", "GPS disabled");
                return Unit.a;
        }
    }
}
