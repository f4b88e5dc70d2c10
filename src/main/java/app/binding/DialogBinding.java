package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The "do you like the app" dialog of the settings (shell_dialog_like_app): heading, description,
 * close button and the rate button.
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
