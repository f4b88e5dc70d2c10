/*
 * One back-stack listener type that serves two targets, where kind picks which static method
 * receives the stored Object.
 */
package app.listeners2;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceHeaderFragmentCompat;

import com.ogury.ad.internal.wa_2;

public final class BackStackChangeDispatcher implements FragmentManager.OnBackStackChangedListener {

    public final int kind;
    public final Object target;

    public BackStackChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackStackChanged() {
        // Kind 0 casts target to wa_2, and any other kind casts it to
        // PreferenceHeaderFragmentCompat; a target of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                wa_2.a((wa_2) target);
                break;
            default:
                PreferenceHeaderFragmentCompat.b((PreferenceHeaderFragmentCompat) target);
                break;
        }
    }
}
