/*
 * Defers work on a ScanResultInfoActivity as a Kotlin Function0 chosen by mode. Mode 0, and any
 * mode outside 0 to 11 (which acts as mode 0), and mode 5 call showExitAd with two new
 * ResultInfoAction instances as its callbacks. Mode 0 passes modes 1 and 2, which both call
 * openViewQr; mode 5 passes modes 7 and 8, which both set backPressed and finish. Modes 3 and 4 do
 * nothing, and each remaining mode calls one activity method.
 */
package app.actions;

import android.graphics.Bitmap;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultInfoAction implements Function0 {
    public final int mode;
    public final ScanResultInfoActivity activity;

    public ResultInfoAction(ScanResultInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {

        ScanResultInfoActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    Bitmap bitmap = activity.barcodeBitmap;
                    if (bitmap != null) {
                        // The bitmap is saved before the ad step and skipped when absent, while
                        // showExitAd still runs either way.
                        AppUtils.saveBitmap2(activity, bitmap);
                    }
                    // Both callbacks do the same thing, so the outcome does not depend on which
                    // one showExitAd runs.
                    activity.showExitAd(
                            new ResultInfoAction(activity, 1),
                            new ResultInfoAction(activity, 2)
                    );
                    return Unit.INSTANCE;
                }
            case 1:

                activity.openViewQr();
                return Unit.INSTANCE;
            case 2:

                activity.openViewQr();
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:

                activity.showExitAd(
                        new ResultInfoAction(activity, 7),
                        new ResultInfoAction(activity, 8)
                );
                return Unit.INSTANCE;
            case 6:
                activity.handleBackPress();
                return Unit.INSTANCE;
            case 7:

                // backPressed is set before finish, so the flag is already true as the activity
                // closes.
                activity.backPressed = true;
                activity.finish();
                return Unit.INSTANCE;
            case 8:

                activity.backPressed = true;
                activity.finish();
                return Unit.INSTANCE;
            case 9:
                activity.handleExitConfirmed();
                return Unit.INSTANCE;
            case 10:
                activity.openEditScreen();
                return Unit.INSTANCE;
            case 11:
                activity.openEditScreen();
                return Unit.INSTANCE;
            default:
                {
                    Bitmap bitmap = activity.barcodeBitmap;
                    if (bitmap != null) {
                        AppUtils.saveBitmap2(activity, bitmap);
                    }
                    activity.showExitAd(
                            new ResultInfoAction(activity, 1),
                            new ResultInfoAction(activity, 2)
                    );
                    return Unit.INSTANCE;
                }
        }

    }
}
