/*
 * Dialog dismiss listener whose kind, fixed at construction, decides whether the dismissed dialog
 * goes to id_2 or one of the two static dialog references in ErrorDialogs is cleared.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.async.ErrorDialogs;
import yads.id_2;

/**
 * DialogInterface.OnDismissListener: передаёт закрытие в id_2 или сбрасывает ссылку на диалог.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    public final int kind;

    public DismissDispatcher(int kind) {
        this.kind = kind;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 1 clears simpleDialog, and every kind other than 0 and 1 clears errorDialog, so 2
        // and any larger value behave the same.
        switch (kind) {
            case 0:
                id_2.a(dialogInterface);
                break;
            case 1:
                ErrorDialogs.simpleDialog = null;
                break;
            default:
                ErrorDialogs.errorDialog = null;
                break;
        }

    }

}
