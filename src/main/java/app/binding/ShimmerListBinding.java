/*
 * View binding for the activity_view_qr screen, wrapping a shimmer container, several
 * ConstraintLayout panels, a RecyclerView, a table, an included toolbar binding and assorted text
 * and image views. inflate resolves every view from the inflated root with findViewById and builds
 * the object through the constructor in one step. It then sets noteText separately, because the
 * constructor has no parameter for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ShimmerFrameLayout shimmerLayout;

  public final ConstraintLayout containerLayout;

  public final ConstraintLayout emptyLayout;

  public final ConstraintLayout errorLayout;

  public final ConstraintLayout loadingLayout;

  public final Group group;

  public final FrameLayout frameLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconImage;

  public final RecyclerView recyclerList;

  public final TableLayout tableLayout;

  /**
   * Built from the toolbar view by ScanResultBinding.bindSecondLayout rather than found directly.
   */
  public final ScanResultBinding includedBinding;

  public final AppCompatImageView arrowImage;

  public final View divider;

  public final View separator;

  public final AppCompatTextView subtitleText;

  public final TextView captionText;

  /** The note of the shown code; set by inflate, hidden while there is no note. */
  public TextView noteText;

  public ShimmerListBinding(ConstraintLayout rootView,
      ShimmerFrameLayout shimmerLayout, ConstraintLayout containerLayout,
      ConstraintLayout emptyLayout, ConstraintLayout errorLayout,
      ConstraintLayout loadingLayout, Group group,
      FrameLayout frameLayout, AppCompatTextView titleText,
      AppCompatImageView iconImage, RecyclerView recyclerList,
      TableLayout tableLayout, ScanResultBinding includedBinding,
      AppCompatImageView arrowImage, View divider, View separator,
      AppCompatTextView subtitleText, TextView captionText) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.containerLayout = containerLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.group = group;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.recyclerList = recyclerList;
    this.tableLayout = tableLayout;
    this.includedBinding = includedBinding;
    this.arrowImage = arrowImage;
    this.divider = divider;
    this.separator = separator;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  /** Inflates the generated-code result screen and binds its views by id. */
  public static ShimmerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_qr, parent, attachToParent);
    // Arguments are positional, so each lookup lands in the field at the same place in the
    // constructor list; for example, view_qr_share goes to containerLayout and view_qr_fav to
    // emptyLayout, and reordering either list moves views between fields. findViewById infers each
    // target type from its parameter, so a view of another class fails here with
    // ClassCastException. An id the layout lacks yields null, which is stored as is.
    ShimmerListBinding binding = new ShimmerListBinding((ConstraintLayout) root,
        root.findViewById(R.id.view_qr_shimmer),
        root.findViewById(R.id.view_qr_share),
        root.findViewById(R.id.view_qr_fav),
        root.findViewById(R.id.view_qr_share_image),
        root.findViewById(R.id.view_qr_print),
        root.findViewById(R.id.view_qr_group),
        root.findViewById(R.id.view_qr_ad),
        root.findViewById(R.id.view_qr_title),
        root.findViewById(R.id.view_qr_image),
        root.findViewById(R.id.view_qr_actions),
        root.findViewById(R.id.view_qr_table),
        ScanResultBinding.bindSecondLayout(root.findViewById(R.id.view_qr_toolbar)),
        root.findViewById(R.id.view_qr_arrow),
        root.findViewById(R.id.view_qr_divider),
        root.findViewById(R.id.view_qr_separator),
        root.findViewById(R.id.view_qr_subtitle),
        root.findViewById(R.id.view_qr_caption));
    // noteText is the only non-final field, and it stays null from construction until this line.
    binding.noteText = root.findViewById(R.id.view_qr_note);
    return binding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
