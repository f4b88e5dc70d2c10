package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The scanner screen's result strip: the manual-scan image, which holds the frozen camera frame
 * (cameraPreview) and then the same frame with its codes marked (resultImage, one view), a progress
 * spinner and the button that leaves a manual pick (actionButton, also read as scanFab).
 */
public final class AppVisibilityState {
    public final ImageView cameraPreview;
    public final ImageView resultImage;
    public final ProgressBar progressBar;
    public final FloatingActionButton actionButton;
    public final FloatingActionButton scanFab;

    private AppVisibilityState(ImageView cameraPreview, ImageView resultImage, ProgressBar progressBar, FloatingActionButton actionButton) {
        this.cameraPreview = cameraPreview;
        this.resultImage = resultImage;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.scanFab = actionButton;
    }

    public static AppVisibilityState bind(View root) {
        ImageView frame = root.findViewById(R.id.manualResultImage);
        return new AppVisibilityState(frame, frame, root.findViewById(R.id.manualProgress), root.findViewById(R.id.manualCloseButton));
    }
}
