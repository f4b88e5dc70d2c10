package app.dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * A message dialog with title, message, close and confirm views; its caller looks them up by
 * their pinned ids.
 */
public final class DialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    public DialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_confirm_message, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
