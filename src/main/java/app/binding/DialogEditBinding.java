package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The edit-code dialog of the scan result: the code input with its hint, type icon, value,
 * counter, close and OK; its caller looks the views up by id.
 */
public final class DialogEditBinding implements ViewBinding {
    public final LinearLayout rootView;

    public DialogEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogEditBinding inflate(LayoutInflater inflater) {
        return new DialogEditBinding((LinearLayout) inflater.inflate(R.layout.dialog_edit_code, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
