/*
 * Dispatches a dialog's on-show event according to kind: kinds 0 through 3 cast target to
 * BCardEditorActivity and call its checkConstraintLayout, while any other kind casts target to a
 * Kotlin Function1 and passes it, with the shown dialog, to AdsExtFunKt.onDialogShown.
 */
package app.businesscard.listeners;

import android.content.DialogInterface;

import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.hm.admanagerx.AdsExtFunKt;

import kotlin.jvm.functions.Function1;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the branch in onShow, so it must match target's runtime type; a mismatch throws
     * ClassCastException when the dialog appears.
     */
    public final int kind;
    public final Object target;

    public DialogShowListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = BCardEditorActivity.ZERO;
                ((BCardEditorActivity) obj).checkConstraintLayout();
                return;
            case 1:
                int i2 = BCardEditorActivity.ZERO;
                ((BCardEditorActivity) obj).checkConstraintLayout();
                return;
            case 2:
                int i3 = BCardEditorActivity.ZERO;
                ((BCardEditorActivity) obj).checkConstraintLayout();
                return;
            case 3:
                int i4 = BCardEditorActivity.ZERO;
                ((BCardEditorActivity) obj).checkConstraintLayout();
                return;
            default:
                AdsExtFunKt.onDialogShown((Function1) obj, dialogInterface);
                return;
        }
    }
}
