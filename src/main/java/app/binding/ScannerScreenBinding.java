/*
 * Gives the scanner screen typed access to the views of the scanner_screen layout. inflate creates
 * the layout and calls bind, which finds each view by id and passes most of them to the
 * constructor; it then fills the five non-final fields in a second step. The toolbar section is
 * bound by AppVisibilityState.bind on the same root. Views absent from the layout are left null
 * rather than reported, so callers must check any field they cannot count on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.welsavel.qrdeductor.utils.ViewFinderOverlay;
import com.google.android.material.textview.MaterialTextView;

public final class ScannerScreenBinding implements ViewBinding {
    /**
     * The screen root returned by getRoot; bind requires it to be a ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView cameraImage;
    public final ImageView flashIcon;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout controlPanel;
    public final ConstraintLayout historyPanel;
    public final ImageView backIcon;
    public final ImageView helpIcon;
    public final ImageView settingsIcon;
    public final View separator;
    public final ImageView galleryIcon;
    public final ImageView torchIcon;
    public final MaterialTextView titleText;
    public final LinearLayout leftButtonBar;
    public final LinearLayout centerButtonBar;
    public final LinearLayout rightButtonBar;
    public final LinearLayout zoomBar;
    public final LinearLayout scanBar;
    public final MaterialTextView statusText;
    public final ImageView scanIcon;
    public final ImageView shareIcon;
    public final ImageView copyIcon;
    /**
     * A nested binding built from the same root, not a single view.
     */
    public final AppVisibilityState toolbar;
    public final Button actionButton;
    public final ConstraintLayout overlayLayout;
    public final ImageView previewImage;
    public final RelativeLayout resultLayout;
    public final AppCompatSeekBar progressBar;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;
    public final TextView tertiaryLabel;
    public final TextView quaternaryLabel;
    public final ViewFinderOverlay viewfinder;
    /** The scan-mode icons (batch, manual, normal) and the frame the camera fills. */
    public View secondaryButton;
    public View tertiaryButton;
    public View optionsButton;
    public View scannerRoot;
    /**
     * Not set by the constructor: bind fills it with the four fields above, and all five stay null
     * on a binding built with the constructor alone.
     */
    public android.widget.FrameLayout adViewContainerScan;

    /**
     * Stores each argument in its field; nothing is checked, so null arguments are kept as null
     * fields.
     */
    public ScannerScreenBinding(ConstraintLayout rootLayout, ImageView cameraImage, ImageView flashIcon, ConstraintLayout topPanel, ConstraintLayout bottomPanel, ConstraintLayout controlPanel, ConstraintLayout historyPanel, ImageView backIcon, ImageView helpIcon, ImageView settingsIcon, View separator, ImageView galleryIcon, ImageView torchIcon, MaterialTextView titleText, LinearLayout leftButtonBar, LinearLayout centerButtonBar, LinearLayout rightButtonBar, LinearLayout zoomBar, LinearLayout scanBar, MaterialTextView statusText, ImageView scanIcon, ImageView shareIcon, ImageView copyIcon, AppVisibilityState toolbar, Button actionButton, ConstraintLayout overlayLayout, ImageView previewImage, RelativeLayout resultLayout, AppCompatSeekBar progressBar, TextView primaryLabel, TextView secondaryLabel, TextView tertiaryLabel, TextView quaternaryLabel, ViewFinderOverlay viewfinder) {
        this.rootLayout = rootLayout;
        this.cameraImage = cameraImage;
        this.flashIcon = flashIcon;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.controlPanel = controlPanel;
        this.historyPanel = historyPanel;
        this.backIcon = backIcon;
        this.helpIcon = helpIcon;
        this.settingsIcon = settingsIcon;
        this.separator = separator;
        this.galleryIcon = galleryIcon;
        this.torchIcon = torchIcon;
        this.titleText = titleText;
        this.leftButtonBar = leftButtonBar;
        this.centerButtonBar = centerButtonBar;
        this.rightButtonBar = rightButtonBar;
        this.zoomBar = zoomBar;
        this.scanBar = scanBar;
        this.statusText = statusText;
        this.scanIcon = scanIcon;
        this.shareIcon = shareIcon;
        this.copyIcon = copyIcon;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.overlayLayout = overlayLayout;
        this.previewImage = previewImage;
        this.resultLayout = resultLayout;
        this.progressBar = progressBar;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.quaternaryLabel = quaternaryLabel;
        this.viewfinder = viewfinder;
    }

    @Override
    public View getRoot() {
        // The same object bind received as its root.
        return this.rootLayout;
    }

    public static ScannerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the layout root; it is
        // added to the parent afterwards only when asked, and in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.scanner_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Looks up every view of the scanner screen layout by id. */
    public static ScannerScreenBinding bind(View root) {
        // findViewById is generic, so each result takes the type of its constructor parameter. A
        // view of the wrong class at an id throws ClassCastException here, while a missing id
        // passes null.
        ScannerScreenBinding binding = new ScannerScreenBinding((ConstraintLayout) root,
                root.findViewById(R.id.cameraImage), root.findViewById(R.id.flashIcon),
                root.findViewById(R.id.topPanel), root.findViewById(R.id.bottomPanel),
                root.findViewById(R.id.controlPanel), root.findViewById(R.id.historyPanel),
                root.findViewById(R.id.backIcon), root.findViewById(R.id.helpIcon),
                root.findViewById(R.id.settingsIcon), root.findViewById(R.id.separator),
                root.findViewById(R.id.galleryIcon), root.findViewById(R.id.torchIcon),
                root.findViewById(R.id.titleText), root.findViewById(R.id.leftButtonBar),
                root.findViewById(R.id.centerButtonBar), root.findViewById(R.id.rightButtonBar),
                root.findViewById(R.id.zoomBar), root.findViewById(R.id.scanBar),
                root.findViewById(R.id.statusText), root.findViewById(R.id.scanIcon),
                root.findViewById(R.id.shareIcon), root.findViewById(R.id.copyIcon),
                AppVisibilityState.bind(root), root.findViewById(R.id.actionButton),
                root.findViewById(R.id.overlayLayout), root.findViewById(R.id.previewImage),
                root.findViewById(R.id.resultLayout), root.findViewById(R.id.progressBar),
                root.findViewById(R.id.primaryLabel), root.findViewById(R.id.secondaryLabel),
                root.findViewById(R.id.tertiaryLabel), root.findViewById(R.id.quaternaryLabel),
                root.findViewById(R.id.view_finder_overlay));
        // The last five fields are set after construction; their ids are looked up the same way
        // and may also come back null.
        binding.secondaryButton = root.findViewById(R.id.batchIconLayout);
        binding.tertiaryButton = root.findViewById(R.id.manualIconLayout);
        binding.optionsButton = root.findViewById(R.id.scanIconLayout);
        binding.scannerRoot = root.findViewById(R.id.finderFrame);
        binding.adViewContainerScan = root.findViewById(R.id.adViewContainerScan);
        return binding;
    }
}
