/*
 * Wraps a deferred call to the owning TypeListFragment's openCreateActivity as a Kotlin Function0,
 * using the GenerateTypeModel fixed at construction.
 */
package app.qr.listeners;

import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Overview: opens the create screen for the captured type model
public final class GenerateTypeAction implements Function0<Unit> {
    public final TypeListFragment owner;
    public final GenerateTypeModel model;
    public final int mode;

    public GenerateTypeAction(TypeListFragment owner, GenerateTypeModel generateTypeModel, int i) {
        this.mode = i;
        this.owner = owner;
        this.model = generateTypeModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Both branches make the same call, so every mode value gives the same result.
        // Unit.INSTANCE is returned to satisfy Function0<Unit>.
        switch (this.mode) {
            case 0:
                owner.openCreateActivity(model);
                return Unit.INSTANCE;
            default:
                owner.openCreateActivity(model);
                return Unit.INSTANCE;
        }
    }
}
