/*
 * Holds views for a few layouts under one ViewBinding, tagged by classId. The general constructor
 * accepts any id, and the other two fix it at 1 and 3. getRoot returns rootView for ids 0 to 2;
 * for any other id it returns cropImage cast to CardView, which the classId 3 constructor receives
 * as a CardView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.utils.PhotoCropImageView;

public final class CropBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final View cropImage;

  public final ConstraintLayout rootView;

  public final View cropButton;

  public final View panelOne;

  public final View extraBinding;

  public CropBinding(ConstraintLayout rootView, View cropImage, View cropButton,
      ViewGroup panelOne, ViewGroup extraBinding, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.cropImage = cropImage;
    this.cropButton = cropButton;
    this.panelOne = panelOne;
    this.extraBinding = extraBinding;
  }

  @Override
  public final View getRoot() {
    switch (classId) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        // Any id other than 0, 1 or 2 lands here, so for classId 3 the card, not rootView, is the
        // root. A binding from the general constructor with such an id needs a CardView in
        // cropImage, or this cast throws ClassCastException.
        return (CardView) cropImage;
    }
  }

  public CropBinding(ConstraintLayout rootView, Button cropButton,
      PhotoCropImageView panelOne, AppCompatImageView cropImage,
      AppCompatImageView extraBinding) {
    this.classId = 1;
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.panelOne = panelOne;
    this.cropImage = cropImage;
    this.extraBinding = extraBinding;
  }

  /**
   * The icon image and label text are accepted but not stored. rootView is kept, yet getRoot
   * returns the card for this classId.
   */
  public CropBinding(CardView cropImage, ConstraintLayout rootView,
      ConstraintLayout cropButton, AppCompatImageView iconImage,
      ImageView panelOne, ImageView extraBinding,
      TextView labelText) {
    this.classId = 3;
    this.cropImage = cropImage;
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.panelOne = panelOne;
    this.extraBinding = extraBinding;
  }
}
