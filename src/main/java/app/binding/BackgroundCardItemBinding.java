/*
 * View binding for one background thumbnail: inflate builds the card's view, and the constructor
 * looks up the image, the progress bar, the layer icon and the gallery group by id once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** A card background thumbnail; the gallery group shows on the pick-from-gallery tile. */
public final class BackgroundCardItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView cardImg;
  public final ProgressBar itemProgressBar;
  public final ImageView layerIcon;
  public final Group galleryGroup;

  private BackgroundCardItemBinding(View root) {
    // The cast requires background_card_item's top element to be a ConstraintLayout.
    this.rootView = (ConstraintLayout) root;
    this.cardImg = root.findViewById(R.id.card_img);
    this.itemProgressBar = root.findViewById(R.id.item_progress_bar);
    this.layerIcon = root.findViewById(R.id.layer_icon);
    this.galleryGroup = root.findViewById(R.id.gallery_group);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static BackgroundCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Pass attachToParent false: with true, LayoutInflater returns the parent instead of the card,
    // and the constructor would then treat the parent as the card root.
    return new BackgroundCardItemBinding(inflater.inflate(R.layout.background_card_item, parent, attachToParent));
  }
}
