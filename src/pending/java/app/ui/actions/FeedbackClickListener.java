/*
 * Lets the user attach an image to feedback, either by taking a photo or by picking an existing
 * image, when they tap a dialog option. The selector given at construction chooses the action.
 * Value 0 creates an image file through the activity, stores its path and content URI on the
 * activity, and starts the camera with request code 112. Any other value opens an image picker
 * with request code 13. In both cases the dialog is dismissed first, and the result comes back to
 * the activity under that request code.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity;
import com.hm.admanagerx.AppOpenAdXKt;

import java.io.File;
import java.io.IOException;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FeedbackActivity activity;
    /**
     * Only 0 selects the camera. Every other value, including negatives, falls through to the
     * gallery branch.
     */
    public final int selector;

    public FeedbackClickListener(Dialog dialog, FeedbackActivity feedbackActivity, int i) {
        this.selector = i;
        this.dialog = dialog;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        Dialog dialog = this.dialog;
        switch (this.selector) {
            case 0:
                int i = FeedbackActivity.DEFAULT_INDEX;
                // Both branches dismiss the dialog and call isAppOpenAdShow with false before
                // launching the external activity.
                dialog.dismiss();
                AppOpenAdXKt.isAppOpenAdShow(feedbackActivity, false);
                // This is MediaStore.ACTION_IMAGE_CAPTURE. The camera app writes the full image to
                // the URI in the "output" extra instead of returning it in the result.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    File file = null;
                    // If createImageFile throws IOException, file stays null and the camera is
                    // never started. The user is told when the camera cannot be opened.
                    try {
                        file = feedbackActivity.createImageFile();
                        feedbackActivity.currentPhotoPath = file.getAbsolutePath();
                    } catch (IOException unused) {
                        Toast.makeText(feedbackActivity, "Unable to open camera", Toast.LENGTH_SHORT).show();
                    }
                    // currentPhotoPath and currentPhotoUri are stored on the activity before
                    // capture starts with request code 112.
                    if (file != null) {
                        // The authority must match a FileProvider declared by the app, otherwise
                        // getUriForFile throws IllegalArgumentException, which the outer catch
                        // turns into a toast.
                        Uri uriForFile = FileProvider.getUriForFile(feedbackActivity, "com.dravofen.qr.barcodescanner.barcodereader.FileProvider", file);
                        feedbackActivity.currentPhotoUri = uriForFile;
                        intent.putExtra("output", uriForFile);
                        feedbackActivity.startActivityForResult(intent, 112);
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    Toast.makeText(feedbackActivity, "Unable to open camera", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                int i2 = FeedbackActivity.DEFAULT_INDEX;
                dialog.dismiss();
                AppOpenAdXKt.isAppOpenAdShow(feedbackActivity, false);
                Intent galleryIntent = new Intent();
                galleryIntent.setAction("android.intent.action.GET_CONTENT");
                galleryIntent.setType("image/*");
                // Only one image may be picked.
                galleryIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                // 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION.
                galleryIntent.addFlags(2);
                feedbackActivity.startActivityForResult(galleryIntent, 13);
                return;
        }
    }
}
