/*
 * A one-argument Kotlin callback on the history fragment whose meaning depends on the type given
 * at construction. Type 0 maps a page index to its tab title string. Any other type takes a
 * Boolean and, when it is true, hides the fragment's frame container, then returns Unit.
 */
package app.history;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import databinding.FragmentHistoryQrBinding;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryCallback implements Function1 {
    public final int type;
    public final HistoryQrFragment fragment;

    public HistoryCallback(HistoryQrFragment historyQrFragment, int i) {
        this.type = i;
        this.fragment = historyQrFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                // Indices map to the resources history_page_all, history_page_scanned,
                // history_page_created and history_page_favorites for 0 to 3; for example 2 gives
                // the created title, while 5 or -1 give an empty string.
                int intValue = (Integer) obj;
                Fragment historyQrFragment = this.fragment;
                if (intValue == 0) {
                    return historyQrFragment.getString(R.string.history_page_all);
                } else if (intValue == 1) {
                    return historyQrFragment.getString(R.string.history_page_scanned);
                } else {
                    if (intValue == 2) {
                        return historyQrFragment.getString(R.string.history_page_created);
                    }
                    if (intValue != 3) {
                        return "";
                    }
                    return historyQrFragment.getString(R.string.history_page_favorites);
                }
            }
            default:
                // False leaves the container as it is, as does a null binding or container; a null
                // argument throws on unboxing.
                if ((Boolean) obj) {
                    FragmentHistoryQrBinding listFragmentBinding = this.fragment.binding;
                    if (listFragmentBinding != null) {
                        FrameLayout frameLayout = listFragmentBinding.frameContainer;
                        if (frameLayout != null) {
                            AppUtils.setViewGone(frameLayout);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
