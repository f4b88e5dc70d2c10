/*
 * Routes clicks on the cropping screen to one of three actions, chosen by a selector fixed at
 * construction. Selector 0 closes the activity, and selector 1 hands the current image URI to a
 * task submitted on the crop view. Any other value opens the image picker, so one class serves
 * several buttons, each built with its own selector.
 */
package app.ui.actions;

import android.net.Uri;
import android.view.View;

import app.binding.ButtonRowBinding;
import app.tracking.DispatchTask;

import com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity;
import com.isseiaoki.simplecropview.CropImageView;

public final class CroppingClickListener implements View.OnClickListener {
    public final CroppingActivity activity;
    public final int selector;

    public CroppingClickListener(CroppingActivity croppingActivity, int i) {
        this.selector = i;
        this.activity = croppingActivity;
    }

    @Override
    public final void onClick(View view) {
        CroppingActivity croppingActivity = this.activity;
        // Only 0 and 1 have their own branches, so values such as 2 or -1 both reach the picker
        // branch.
        switch (this.selector) {
            case 0:
                int i = CroppingActivity.defaultValue;
                croppingActivity.finish();
                return;
            case 1:
                ButtonRowBinding buttonRowBinding = croppingActivity.getBinding();
                // The binding and the crop view are both null-checked, and if either is null the
                // click does nothing.
                if (buttonRowBinding != null) {
                    CropImageView cropImageView = (CropImageView) buttonRowBinding.secondButton;
                    if (cropImageView != null) {
                        Uri uri = croppingActivity.getImageUri();
                        com.facebook.ads.a_2 stickerCallback = new com.facebook.ads.a_2(croppingActivity, 22);
                        // Sets z and A to 0 before the submit call rather than after it.
                        cropImageView.z = 0;
                        cropImageView.A = 0;
                        // The task is passed to M.submit, not run directly in onClick, and gets
                        // the crop view, the URI, the constant 7 and the a_2 instance built above.
                        cropImageView.M.submit(new DispatchTask(cropImageView, uri, 7, stickerCallback));
                    }
                }
                return;
            default:
                int i2 = CroppingActivity.defaultValue;
                croppingActivity.pickImage();
                return;
        }
    }
}
