/*
 * Holds the views of several screens' layouts behind one ViewBinding, and classId records which
 * layout filled the fields. The general constructor takes classId from its caller. The
 * RelativeLayout constructor fixes it at 4, the three-view constructor at 1, and the two static
 * inflaters build ids 0 and 5. The fields are typed loosely (View, ViewGroup, Object), so callers
 * must cast them to the widgets their layout holds. getRoot casts rootView to that layout's root
 * type.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ButtonRowBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ViewGroup rootView;

  public final View firstButton;

  public final View secondButton;

  /**
   * Holds a different thing per layout: a ScanResultBinding for classIds 0 and 5, a LinearLayout
   * for 1 and a View for 4. getDoneButton casts it to View, so read it that way only for layouts
   * that store a view here.
   */
  public final Object extraBinding;

  public ButtonRowBinding(ConstraintLayout rootView, View firstButton,
      View secondButton, Object extraBinding, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.extraBinding = extraBinding;
  }

  /** The root under the name the screens use. */
  public final ViewGroup getRowRoot() {
    return rootView;
  }

  /** The language picker's Done button, the third view of its row. */
  public final View getDoneButton() {
    return (View) extraBinding;
  }

  @Override
  public final View getRoot() {
    // Every case returns the same rootView; only the cast differs. The cast must match the root
    // type that was stored for that id, a RelativeLayout for 4 and a ConstraintLayout otherwise.
    switch (classId) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (RelativeLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Only rootView, firstButton, secondButton and extraBinding are kept; the icon and text
   * parameters are accepted but not stored. classId is fixed at 4, so getRoot casts to
   * RelativeLayout.
   */
  public ButtonRowBinding(RelativeLayout rootView, ImageView backIcon,
      TextView titleText, TextView subtitleText, ImageView leftIcon,
      ImageView rightIcon, ImageView firstButton, TextView captionText,
      View secondButton, View extraBinding) {
    this.classId = 4;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.extraBinding = extraBinding;
  }

  /**
   * The image view comes before the button in the parameter list, but each is assigned to its own
   * field. classId is fixed at 1.
   */
  public ButtonRowBinding(ConstraintLayout rootView,
      AppCompatImageView secondButton, Button firstButton,
      LinearLayout extraBinding) {
    this.classId = 1;
    this.rootView = rootView;
    this.secondButton = secondButton;
    this.firstButton = firstButton;
    this.extraBinding = extraBinding;
  }

  /**
   * The product image screen (classId 0): the image, its loading indicator and the toolbar, whose
   * ScanResultBinding is the extraBinding.
   */
  public static ButtonRowBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and attachToRoot false, so the root comes back detached and the
    // caller must attach it.
    View root = inflater.inflate(R.layout.activity_product_image, null, false);
    // The findViewById results are not null-checked here, so an id absent from the layout leaves a
    // null field instead of throwing.
    return new ButtonRowBinding((ConstraintLayout) root, root.findViewById(R.id.product_image_view),
        root.findViewById(R.id.product_image_progress),
        ScanResultBinding.bindSecondLayout(root.findViewById(R.id.product_image_toolbar)), 0);
  }

  /**
   * Inflates the crop screen: its crop button (firstButton), crop view (secondButton) and toolbar
   * (extraBinding, a ScanResultBinding with the back icon, the title and the pick-again action).
   */
  public static ButtonRowBinding inflateCropScreen(LayoutInflater inflater) {
    View root = inflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.crop_screen, null, false);
    // The toolbar binding receives the toolbar root and the pick-again layout first, then four
    // null arguments, then the back icon and the title text.
    ScanResultBinding toolbar = new ScanResultBinding(
        (ConstraintLayout) root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropToolbar),
        (ConstraintLayout) root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropPickAgain),
        null, null, null, null,
        (AppCompatImageView) root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropBackIcon),
        (TextView) root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropTitleText));
    // classId 5 makes getRoot cast rootView to ConstraintLayout, which matches the cast applied to
    // the inflated root here.
    return new ButtonRowBinding((ConstraintLayout) root,
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropButton),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.cropImageView), toolbar, 5);
  }
}
