/*
 * Dialog click listener that sends each click to one of eight handlers, chosen by type. Cases 0 to
 * 6 forward the dialog and the pressed button index to a static helper whose first argument is the
 * stored target. The default case ignores both values and starts a background task instead.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment;
import com.talnevia.elysiumsdk.velveno.ui.VelveNoDialog;
import com.vungle.ads.internal.presenter.NativeAdPresenter;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity;

import org.prebid.mobile.rendering.mraid.methods.MraidStorePicture;

import yads.n90;
import yads.o90;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which target handles the click.
    public final int type;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                // The target is cast to n90, but the helper is a static method on o90.
                o90.a((n90) this.target, dialogInterface, which);
                return;
            case 1:
                MainQrScannerFragment.b0((MainQrScannerFragment) this.target, dialogInterface, which);
                return;
            case 2:
                // Here the target is a plain Runnable, which the helper receives along with the
                // dialog and button index.
                com.tappx.a.k0_2.b((Runnable) this.target, dialogInterface, which);
                return;
            case 3:
                NativeAdPresenter.a((NativeAdPresenter) this.target, dialogInterface, which);
                return;
            case 4:
                InAppNetworkTestingActivity.a((InAppNetworkTestingActivity) this.target, dialogInterface, which);
                return;
            case 5:
                DebuggingSuiteActivity.a((DebuggingSuiteActivity) this.target, dialogInterface, which);
                return;
            case 6:
                VelveNoDialog.b((VelveNoDialog) this.target, dialogInterface, which);
                return;
            default:
                MraidStorePicture storePicture = (MraidStorePicture) this.target;
                // This throws NullPointerException on a null target before a thread is created.
                storePicture.getClass();
                // The work runs on a new thread, so the click callback returns at once and does
                // not block the dialog's thread. Each click starts its own thread.
                new Thread(new ke.d_2(storePicture, 1)).start();
                return;
        }
    }

    /**
     * No cast happens here. A target of the wrong type fails only when a click arrives.
     */
    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
