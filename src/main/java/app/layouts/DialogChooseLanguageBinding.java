package app.layouts;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The settings choice dialogs: icon, heading, close button and the list. The language dialog
 * (dialog_choose_language) lists with a RecyclerView; the others (dialog_choose_option, from inflate)
 * with a ListView. The kind tells the dialogs that share it apart.
 */
public final class DialogChooseLanguageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final int kind;

    public DialogChooseLanguageBinding(ConstraintLayout rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogChooseLanguageBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_choose_option, null, false);
        return new DialogChooseLanguageBinding((ConstraintLayout) root, 0);
    }
}
