/*
 * Bundles the result screen's deferred actions as Kotlin Function0 objects: type picks which
 * activity method runs, and every branch of invoke returns Unit.INSTANCE. Some types build further
 * instances of this class and hand two of them to showInterAdThen, so an ad step runs first and
 * one of the follow-up actions runs afterwards. Types 1 and 2 open the view screen, 8 and 9 open
 * the edit screen, 6 and 7 mark the activity as exiting and finish it, and 11 or any unknown type
 * does nothing.
 */
package app.actions;

import android.graphics.Bitmap;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanResultAction implements Function0 {
    public final int type;
    public final ScanResultInfoActivityNew activity;

    public ScanResultAction(ScanResultInfoActivityNew scanResultInfoActivityNew, int i) {
        this.type = i;
        this.activity = scanResultInfoActivityNew;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScanResultInfoActivityNew activity = this.activity;
        switch (this.type) {
            case 0:
                // Types 0 and 5 run the two back-press exits.
                activity.handleBackPress();
                return Unit.INSTANCE;
            case 1:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    activity.openViewScreen();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    activity.openViewScreen();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // The bitmap is optional: when qrBitmap is null the handling step is skipped
                    // but the ad and the view screen still follow.
                    Bitmap bitmap = activity.qrBitmap;
                    if (bitmap != null) {
                        AppUtils.handleBitmap(activity, bitmap);
                    }
                    // Both callbacks are types 1 and 2, so whichever of them showInterAdThen runs,
                    // the view screen opens.
                    activity.showInterAdThen(new ScanResultAction(activity, 1), new ScanResultAction(activity, 2));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // Both callbacks, types 6 and 7, end the activity, so the exit happens
                    // whichever path showInterAdThen takes.
                    activity.showInterAdThen(new ScanResultAction(activity, 6), new ScanResultAction(activity, 7));
                    return Unit.INSTANCE;
                }
            case 5:
                activity.finishAfterBackPress();
                return Unit.INSTANCE;
            case 6:
                // isExiting is set before finish(), so it already reads true once teardown starts.
                activity.isExiting = true;
                activity.finish();
                return Unit.INSTANCE;
            case 7:
                activity.isExiting = true;
                activity.finish();
                return Unit.INSTANCE;
            case 8:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    activity.openEditScreen();
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    activity.openEditScreen();
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    Bitmap bitmap = activity.qrBitmap;
                    if (bitmap != null) {
                        AppUtils.handleBitmap(activity, bitmap);
                    }
                    // Type 10 repeats type 3 step for step.
                    activity.showInterAdThen(new ScanResultAction(activity, 1), new ScanResultAction(activity, 2));
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    return Unit.INSTANCE;
                }
            default:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    return Unit.INSTANCE;
                }
        }
    }
}
