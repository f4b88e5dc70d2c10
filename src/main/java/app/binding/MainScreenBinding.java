/*
 * Holds the views of two different layouts under one ViewBinding. classId 0 is the result screen,
 * built by inflate through the RelativeLayout constructor. classId 1 is a layout with color
 * sliders, a tab bar, a list and bottom navigation, built by the other constructor. The same field
 * names carry unrelated widgets in the two layouts, so callers must know which constructor ran
 * before casting a field. getRoot returns rootView for 0 and contentLayout for 1, and rootLayout
 * is set by inflate only after construction.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.colorpicker.sliders.ColorSlider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ViewGroup rootView;

  public final ImageView iconView;

  public final ConstraintLayout contentLayout;

  /**
   * Declared as View because classId 0 stores a CardView here and classId 1 a ColorSlider.
   * cardBottom, the three divider fields and pagerView are loosely typed for the same reason.
   */
  public final View cardTop;

  public final ViewGroup middleCard;

  public final ConstraintLayout innerLayout;

  public final View cardBottom;

  /**
   * Typed FrameLayout because both widgets stored here, a CardView for classId 0 and a TabLayout
   * for classId 1, extend it.
   */
  public final FrameLayout frameView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final View dividerOne;

  public final View dividerTwo;

  public final View dividerThree;

  public final ImageView actionIcon;

  public final View pagerView;

  /**
   * Object because classId 0 stores the top bar's IncludedLayoutBinding while classId 1 stores a
   * plain View.
   */
  public final Object colorPanel;

  /** The result screen's back-side tab (set by inflate; null for the other layout). */
  public RelativeLayout rootLayout;

  /**
   * Inflates the business-card result screen (activity_bcard_result) as the classId 0 variant:
   * colorPanel is its top bar (home button, back text), contentLayout and rootLayout the front and
   * back tabs, dividerTwo and iconView their images, dividerOne the favourite heart.
   */
  public static MainScreenBinding inflate(android.view.LayoutInflater inflater) {
    // Inflated detached, with a null parent and attachToRoot false; the caller attaches the root.
    View root = inflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.activity_bcard_result, null, false);
    // The top bar binding is built first, with classId 0, because it is the constructor's last
    // argument. Its IncludedLayoutBinding getRoot then returns the top bar layout.
    IncludedLayoutBinding topBar = new IncludedLayoutBinding(
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_top_bar),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_home),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_back), 0);
    // The constructor's parameter order decides which view lands in which field, not the names.
    // For example, the save and share views go to cardBottom and frameView, and the like view goes
    // to dividerOne. Reordering these lines silently rebinds fields.
    MainScreenBinding binding = new MainScreenBinding((RelativeLayout) root,
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_back_image),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_front_tab),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_card_top),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_favourite),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_inner),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_save),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_share),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_left_icon),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_right_icon),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_like),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_front_image),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_divider_three),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_action_icon),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_pager),
        topBar);
    // Assigned last because the constructor has no parameter for it. Until this line the field is
    // null.
    binding.rootLayout = root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.result_back_tab);
    return binding;
  }

  /**
   * classId is fixed at 1. contentLayout comes first and is what getRoot returns; rootView is a
   * separate ConstraintLayout and not the root for this layout.
   */
  public MainScreenBinding(ConstraintLayout contentLayout, ConstraintLayout innerLayout,
      ConstraintLayout rootView, AppCompatImageView iconView, AppCompatImageView leftIcon,
      ShapeableImageView rightIcon, ColorSlider dividerOne, Group dividerTwo,
      BottomNavigationView dividerThree, ShapeableImageView actionIcon, ColorSlider cardTop,
      RecyclerView middleCard, AppCompatTextView cardBottom, TabLayout frameView,
      View pagerView, View colorPanel) {
    this.classId = 1;
    this.contentLayout = contentLayout;
    this.innerLayout = innerLayout;
    this.rootView = rootView;
    this.iconView = iconView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.actionIcon = actionIcon;
    this.cardTop = cardTop;
    this.middleCard = middleCard;
    this.cardBottom = cardBottom;
    this.frameView = frameView;
    this.pagerView = pagerView;
    this.colorPanel = colorPanel;
  }

  @Override
  public final View getRoot() {
    // Both constructors fix classId at 0 or 1. For 0 the RelativeLayout in rootView is the root;
    // for 1, handled by the default branch, contentLayout is returned instead.
    switch (classId) {
      case 0:
        return (RelativeLayout) rootView;
      default:
        return contentLayout;
    }
  }

  /**
   * Stores each argument in the field of the same name and fixes classId at 0, which makes getRoot
   * return the RelativeLayout. inflate calls this constructor.
   */
  public MainScreenBinding(RelativeLayout rootView, ImageView iconView,
      ConstraintLayout contentLayout, CardView cardTop, CardView middleCard,
      ConstraintLayout innerLayout, CardView cardBottom, CardView frameView,
      ImageView leftIcon, ImageView rightIcon, ImageView dividerOne, ImageView dividerTwo,
      ImageView dividerThree, ImageView actionIcon, ViewPager2 pagerView,
      IncludedLayoutBinding colorPanel) {
    this.classId = 0;
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.cardTop = cardTop;
    this.middleCard = middleCard;
    this.innerLayout = innerLayout;
    this.cardBottom = cardBottom;
    this.frameView = frameView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.actionIcon = actionIcon;
    this.pagerView = pagerView;
    this.colorPanel = colorPanel;
  }
}
