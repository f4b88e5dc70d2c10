/*
 * Function0 bound to the history fragment: kind 0 passes the fragment's search view to
 * SimpleSearchView.a when the binding exists, and any other kind dismisses the fragment's dialog.
 */
package app.scan.history;

import com.ferfalk.simplesearchview.SimpleSearchView;

import app.binding.SearchLayoutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchViewAction implements Function0 {
    public final int kind;
    public final HistoryFragment fragment;

    public SearchViewAction(HistoryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SearchLayoutBinding binding = this.fragment.binding;
                // With a null binding, kind 0 does nothing and still returns Unit.
                if (binding != null) {
                    com.ferfalk.simplesearchview.SimpleSearchView.a((SimpleSearchView) binding.searchView);
                    break;
                }
                break;
            default:
                this.fragment.dismissDialog();
                break;
        }
        return Unit.INSTANCE;
    }
}
