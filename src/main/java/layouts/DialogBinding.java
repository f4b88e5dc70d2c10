package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** The batch list's export confirmation dialog; its views are looked up by id by the dialog. */
public final class DialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    private DialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_confirm_export, null, false));
    }
}
