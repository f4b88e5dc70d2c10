/*
 * Click handler for a rating dialog's back control. It logs an analytics event named from a
 * caller-supplied prefix, runs the caller's callback, then dismisses the dialog. The kind field
 * selects a switch branch, and each branch performs these same three steps in the same order.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.actions.CommonUtils;

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.hm.admanagerx.utility.EventUtilsKt;

import kotlin.jvm.functions.Function0;

public final class RatingDialogBackListener implements View.OnClickListener {
    public final Activity activity;
    public final String eventPrefix;
    public final Function0 callback;
    public final Dialog dialog;
    public final int kind;

    // Every kind logs the back event, runs the callback and dismisses the dialog
    public RatingDialogBackListener(Activity activity, String eventPrefix, Function0 callback, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.eventPrefix = eventPrefix;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The event name is built by CommonUtils.appendTwoStrings from eventPrefix and the
                // fixed suffix _rating_dlg_back, and the first-launch-after-update flag is sent
                // with the event.
                String eventName = CommonUtils.appendTwoStrings(new StringBuilder(), eventPrefix, "_rating_dlg_back");
                EventUtilsKt.logEvent(activity,
                        eventName,
                        AppUtils.isFirstLaunchAfterUpdate(activity));

                // The callback runs before dismiss, so if it throws, the dialog stays open.
                callback.invoke();
                dialog.dismiss();
                break;
            default:
                String eventName2 = CommonUtils.appendTwoStrings(new StringBuilder(), eventPrefix, "_rating_dlg_back");
                EventUtilsKt.logEvent(activity,
                        eventName2,
                        AppUtils.isFirstLaunchAfterUpdate(activity));

                callback.invoke();
                dialog.dismiss();
                break;
        }
    }
}
