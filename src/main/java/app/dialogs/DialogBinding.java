/*
 * Inflates dialog_message and holds its root LinearLayout together with the title, message and OK
 * text views. These are found once in inflate, so callers use the fields instead of searching
 * again. The constructor takes views that are already found.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * A message dialog: title, message and an OK button, looked up by id by its callers.
 */
public final class DialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView message;
    public final TextView ok;

    public DialogBinding(LinearLayout rootView, TextView title, TextView message, TextView ok) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.ok = ok;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes. An
        // id absent from the layout would leave its field null.
        View root = inflater.inflate(R.layout.dialog_message, null, false);
        return new DialogBinding((LinearLayout) root, root.findViewById(R.id.txt_dialog_title),
            root.findViewById(R.id.txt_dialog_message), root.findViewById(R.id.txt_ok));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
