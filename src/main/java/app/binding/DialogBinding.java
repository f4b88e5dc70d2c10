package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The settings dialog that the first commit names "do you like app" (shell_dialog_like_app): its
 * button deletes all history (ActionClickListener kind 16), so heading, description and button say so.
 */
public final class DialogBinding implements ViewBinding {
    public final View rootView;

    public DialogBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding(inflater.inflate(R.layout.shell_dialog_like_app, null, false));
    }
}
