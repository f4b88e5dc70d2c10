/*
 * Holds a screen with a result icon, a title, three rows, three separators and ten text fields,
 * for layouts told apart by classId. The general constructor takes classId from its caller; the
 * second fixes it at 2 and accepts ConstraintLayouts in the separator slots. getRoot returns
 * rootView for every id, and two accessors expose rowThree and resultIcon under the names the
 * screens use.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ResultBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ConstraintLayout rootView;

  public final ImageView resultIcon;

  public final TextView resultTitle;

  public final ConstraintLayout rowOne;

  public final ConstraintLayout rowTwo;

  public final ConstraintLayout rowThree;

  /**
   * Typed View because the general constructor receives a View here and the classId 2 constructor
   * a ConstraintLayout. separatorTwo and separatorThree likewise hold ImageViews in one case and
   * ConstraintLayouts in the other.
   */
  public final View separatorOne;

  public final View separatorTwo;

  public final View separatorThree;

  public final TextView summaryOne;

  public final TextView summaryTwo;

  public final TextView summaryThree;

  public final TextView summaryFour;

  public final TextView summaryFive;

  public final TextView summarySix;

  public final TextView summarySeven;

  public final TextView summaryEight;

  public final TextView summaryNine;

  public final TextView summaryTen;

  /**
   * The separators arrive with narrower types than their fields: separatorOne as a View,
   * separatorTwo and separatorThree as ImageViews. The caller chooses classId.
   */
  public ResultBinding(ConstraintLayout rootView, ImageView resultIcon,
      TextView resultTitle, ConstraintLayout rowOne, ConstraintLayout rowTwo,
      ConstraintLayout rowThree, View separatorOne, ImageView separatorTwo,
      ImageView separatorThree, TextView summaryOne, TextView summaryTwo,
      TextView summaryThree, TextView summaryFour, TextView summaryFive,
      TextView summarySix, TextView summarySeven, TextView summaryEight,
      TextView summaryNine, TextView summaryTen, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.resultIcon = resultIcon;
    this.resultTitle = resultTitle;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.summaryOne = summaryOne;
    this.summaryTwo = summaryTwo;
    this.summaryThree = summaryThree;
    this.summaryFour = summaryFour;
    this.summaryFive = summaryFive;
    this.summarySix = summarySix;
    this.summarySeven = summarySeven;
    this.summaryEight = summaryEight;
    this.summaryNine = summaryNine;
    this.summaryTen = summaryTen;
  }

  @Override
  public final View getRoot() {
    // Every branch returns rootView, so the root does not depend on classId.
    switch (classId) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The separator arguments come in a different order from the general constructor: separatorTwo
   * and separatorThree precede separatorOne. All three are ConstraintLayouts, so a positional
   * mix-up compiles and binds the wrong rows.
   */
  public ResultBinding(ConstraintLayout rootView, ImageView resultIcon,
      TextView resultTitle, ConstraintLayout rowOne, ConstraintLayout rowTwo,
      ConstraintLayout rowThree, ConstraintLayout separatorTwo,
      ConstraintLayout separatorThree, ConstraintLayout separatorOne,
      TextView summaryOne, TextView summaryTwo, TextView summaryThree,
      TextView summaryFour, TextView summaryFive, TextView summarySix,
      TextView summarySeven, TextView summaryEight, TextView summaryNine,
      TextView summaryTen) {
    this.classId = 2;
    this.rootView = rootView;
    this.resultIcon = resultIcon;
    this.resultTitle = resultTitle;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorOne = separatorOne;
    this.summaryOne = summaryOne;
    this.summaryTwo = summaryTwo;
    this.summaryThree = summaryThree;
    this.summaryFour = summaryFour;
    this.summaryFive = summaryFive;
    this.summarySix = summarySix;
    this.summarySeven = summarySeven;
    this.summaryEight = summaryEight;
    this.summaryNine = summaryNine;
    this.summaryTen = summaryTen;
  }

  /** The yearly plan's row (layout id cl_yearly_premium1). */
  public ConstraintLayout getClYearlyPremium1() {
    return rowThree;
  }

  /** The close icon at the top left (PremiumActivity3's name for resultIcon). */
  public ImageView getResultLeftIcon() {
    return resultIcon;
  }
}
