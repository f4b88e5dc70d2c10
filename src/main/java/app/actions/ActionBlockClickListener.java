/*
 * Runs the action block of a ScanResultItemModule when a view is clicked. Every mode, whether
 * listed or not, takes the same path: it fetches the module's block and invokes it, so the mode
 * value does not change what happens.
 */
package app.actions;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionBlockClickListener implements View.OnClickListener {
    public final int mode;
    public final ScanResultItemModule module;

    public ActionBlockClickListener(ScanResultItemModule module, int mode) {
        this.mode = mode;

        this.module = module;
    }

    @Override
    public final void onClick(View it) {

        ScanResultItemModule module = this.module;
        switch (mode) {
            case 0:

                // The block is invoked without a null check. The module must have its action block
                // set before the view can be clicked, because a null block throws
                // NullPointerException here.
                Function0<?> function0 = module.getActionBlock();
                function0.invoke();
                return;
            case 1:

                Function0<?> function01 = module.getActionBlock();
                function01.invoke();
                return;
            case 2:

                Function0<?> function02 = module.getActionBlock();
                function02.invoke();
                return;
            case 3:

                Function0<?> function03 = module.getActionBlock();
                function03.invoke();
                return;
            case 4:

                Function0<?> function04 = module.getActionBlock();
                function04.invoke();
                return;
            case 5:
                Function0<?> function05 = module.getActionBlock();
                function05.invoke();
                return;
            default:


                Function0<?> function0t = module.getActionBlock();
                function0t.invoke();
        }

    }
}
