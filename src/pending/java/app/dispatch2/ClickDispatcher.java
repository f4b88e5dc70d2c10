/*
 * Click listener that forwards the target, the item and the clicked view to pr1.a when kind is 0
 * and to pr1.b for every other kind.
 */
package app.dispatch2;

import android.view.View;

import yads.pr1;
import yads.y90;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final pr1 target;
    public final y90 item;

    public ClickDispatcher(pr1 target, y90 item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                pr1.a(target, item, view);
                return;
            }
            default: {
                pr1.b(target, item, view);
                return;
            }
        }
    }
}
