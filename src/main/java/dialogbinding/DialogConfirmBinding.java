/*
 * Binds the confirm dialog's four views by id, once, right after its layout is inflated.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** View binding of dialog_confirm: title, message, close icon and the confirming button. */
public final class DialogConfirmBinding implements ViewBinding {
    public final View root;
    public final TextView titleDel;
    public final TextView msgDel;
    public final ImageView close;
    public final TextView delBtn;

    private DialogConfirmBinding(View view) {
        // The root is kept as a plain View, so the layout's root may be any view type.
        root = view;
        titleDel = view.findViewById(R.id.titleDel);
        msgDel = view.findViewById(R.id.msgDel);
        close = view.findViewById(R.id.close);
        delBtn = view.findViewById(R.id.delBtn);
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not applied, so the window
        // that holds the view decides its size.
        return new DialogConfirmBinding(inflater.inflate(R.layout.dialog_confirm, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
