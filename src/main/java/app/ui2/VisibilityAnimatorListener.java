/*
 * Animator listener that acts only when an animation ends: it sets a view to VISIBLE or GONE, then
 * runs an optional callback.
 */
package app.ui2;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final View view;
    public final boolean visible;
    public final Function0 onEnd;

    public VisibilityAnimatorListener(View view, boolean visible, Function0 onEnd) {
        this.view = view;
        this.visible = visible;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space; start,
        // cancel and repeat do nothing here.
        int visibility = visible ? View.VISIBLE : View.GONE;

        view.setVisibility(visibility);

        if (onEnd != null) {
            onEnd.invoke();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
