/*
 * Binds the card editor screen. inflate loads the layout, builds a crop panel binding and two
 * section bindings from ids in the same view tree, and passes them with the remaining views to the
 * constructor. Every lookup is a plain findViewById with no null check, so an id absent from the
 * layout leaves that field null instead of throwing. The fourteen ViewStub fields hold
 * placeholders that stay uninflated until a caller inflates them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.util.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FloatingActionButton addButton;

  /**
   * Built by inflate with classId 0, so its getRoot returns the panel's rootView.
   */
  public final CropBinding cropPanel;

  public final ImageView previewImage;

  public final ImageView overlayImage;

  public final CustomViewPager viewPager;

  public final ConstraintLayout bottomBar;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final FloatingActionButton shareButton;

  public final ConstraintLayout menuLayout;

  /**
   * Both sections are MultiStateBinding instances, but they are filled from different id sets with
   * different view types. Which field holds which view therefore depends on the section.
   */
  public final MultiStateBinding sectionOne;

  public final MultiStateBinding sectionTwo;

  /**
   * After a ViewStub is inflated it is replaced in the hierarchy by its layout. Code that runs
   * later must use the inflated view, not this field, to reach that content.
   */
  public final ViewStub promoStub;

  public final ViewStub bannerStub;

  public final ViewStub toastStub;

  public final ViewStub dialogStub;

  public final ViewStub errorStub;

  public final ViewStub loadingStub;

  public final ViewStub emptyStub;

  public final ViewStub tipStub;

  public final ViewStub hintStub;

  public final ViewStub adStub;

  public final ViewStub rateStub;

  public final ViewStub infoStub;

  public final ViewStub helpStub;

  public final ViewStub tourStub;

  /**
   * Only stores references and never touches a view, so any argument may be null here without an
   * immediate failure.
   */
  public HomeBinding(ConstraintLayout rootView,
      FloatingActionButton addButton, CropBinding cropPanel,
      ImageView previewImage, ImageView overlayImage,
      CustomViewPager viewPager, ConstraintLayout bottomBar,
      CardView cardOne, CardView cardTwo, CardView cardThree,
      FloatingActionButton shareButton, ConstraintLayout menuLayout,
      MultiStateBinding sectionOne, MultiStateBinding sectionTwo,
      ViewStub promoStub, ViewStub bannerStub, ViewStub toastStub,
      ViewStub dialogStub, ViewStub errorStub, ViewStub loadingStub,
      ViewStub emptyStub, ViewStub tipStub, ViewStub hintStub,
      ViewStub adStub, ViewStub rateStub, ViewStub infoStub,
      ViewStub helpStub, ViewStub tourStub) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cropPanel = cropPanel;
    this.previewImage = previewImage;
    this.overlayImage = overlayImage;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.shareButton = shareButton;
    this.menuLayout = menuLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.promoStub = promoStub;
    this.bannerStub = bannerStub;
    this.toastStub = toastStub;
    this.dialogStub = dialogStub;
    this.errorStub = errorStub;
    this.loadingStub = loadingStub;
    this.emptyStub = emptyStub;
    this.tipStub = tipStub;
    this.hintStub = hintStub;
    this.adStub = adStub;
    this.rateStub = rateStub;
    this.infoStub = infoStub;
    this.helpStub = helpStub;
    this.tourStub = tourStub;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Inflates the editor's layout (activity_bcard_editer) and binds its views and sections. */
  public static HomeBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached root; the caller must set it as
    // content itself.
    View root = inflater.inflate(R.layout.activity_bcard_editer, null, false);
    // The crop panel is built first because the HomeBinding constructor takes it as an argument.
    // Its rootView, cropImage and cropButton take their types from the parameter types through
    // findViewById's generic return; the two panel ids are cast to ViewGroup.
    CropBinding cropPanel = new CropBinding(root.findViewById(R.id.home_crop_panel),
        root.findViewById(R.id.home_crop_image), root.findViewById(R.id.home_crop_button),
        (ViewGroup) root.findViewById(R.id.home_panel_one), (ViewGroup) root.findViewById(R.id.home_extra_binding), 0);
    // Section one receives three images, a label, a container and a footer text, in that order.
    // The casts fix the argument types MultiStateBinding receives.
    MultiStateBinding sectionOne = new MultiStateBinding((ConstraintLayout) root.findViewById(R.id.home_section_one),
        (ImageView) root.findViewById(R.id.home_one_primary), (ImageView) root.findViewById(R.id.home_one_secondary),
        (ImageView) root.findViewById(R.id.home_one_tertiary), (TextView) root.findViewById(R.id.home_one_label),
        (ConstraintLayout) root.findViewById(R.id.home_one_container), (TextView) root.findViewById(R.id.home_one_footer));
    // Section two receives two cards, a container, an image, an AppCompatImageView footer and a
    // second image. Its order and types differ from section one, so the same MultiStateBinding
    // field can hold a different widget in each section.
    MultiStateBinding sectionTwo = new MultiStateBinding((ConstraintLayout) root.findViewById(R.id.home_section_two),
        (CardView) root.findViewById(R.id.home_two_front_card), (CardView) root.findViewById(R.id.home_two_back_card),
        (ConstraintLayout) root.findViewById(R.id.home_two_container), (ImageView) root.findViewById(R.id.home_two_front_image),
        (AppCompatImageView) root.findViewById(R.id.home_two_footer), (ImageView) root.findViewById(R.id.home_two_back_image));
    // Arguments must follow the constructor's parameter order exactly. Most are generic
    // findViewById calls typed by their parameter, so swapping two lines of the same type compiles
    // but binds the wrong views. A view of the wrong type fails only at runtime, with
    // ClassCastException.
    return new HomeBinding((ConstraintLayout) root,
        root.findViewById(R.id.home_add_button),
        cropPanel,
        root.findViewById(R.id.home_preview_image),
        root.findViewById(R.id.home_overlay_image),
        root.findViewById(R.id.home_view_pager),
        root.findViewById(R.id.home_bottom_bar),
        root.findViewById(R.id.home_card_one),
        root.findViewById(R.id.home_card_two),
        root.findViewById(R.id.home_card_three),
        root.findViewById(R.id.home_share_button),
        root.findViewById(R.id.home_menu_layout),
        sectionOne,
        sectionTwo,
        root.findViewById(R.id.home_promo_stub),
        root.findViewById(R.id.home_banner_stub),
        root.findViewById(R.id.home_toast_stub),
        root.findViewById(R.id.home_dialog_stub),
        root.findViewById(R.id.home_error_stub),
        root.findViewById(R.id.home_loading_stub),
        root.findViewById(R.id.home_empty_stub),
        root.findViewById(R.id.home_tip_stub),
        root.findViewById(R.id.home_hint_stub),
        root.findViewById(R.id.home_ad_stub),
        root.findViewById(R.id.home_rate_stub),
        root.findViewById(R.id.home_info_stub),
        root.findViewById(R.id.home_help_stub),
        root.findViewById(R.id.home_tour_stub));
  }
}
