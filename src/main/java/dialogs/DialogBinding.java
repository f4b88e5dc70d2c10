package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The delete confirmation dialog of the batch history: heading, confirm and close buttons, looked
 * up by id by its caller.
 */
public final class DialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    public DialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_delete_confirm, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
