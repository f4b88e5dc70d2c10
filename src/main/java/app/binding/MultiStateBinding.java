/*
 * Holds seven views of one of five layouts; which layout is chosen by the constructor called. Each
 * constructor sets variant to a fixed number from 0 to 4 and stores its arguments in the shared
 * fields, so the same field means a different view in each layout. getRoot uses variant to decide
 * which field is the root and what to cast it to. bind builds variant 2 for the geo form by
 * looking up ids.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MultiStateBinding implements ViewBinding {
    // Each constructor binds a different layout; the variant picks which view is the root.
    public final int variant;
    /**
     * The root for variant 4 only; in the other variants it is a view inside the root.
     */
    public final ViewGroup container;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    /**
     * Root for variants 0 to 3; in variant 4 it holds a ConstraintLayout passed in as a child.
     */
    public final ViewGroup rootGroup;
    /**
     * Typed Object because the variants store a TextView, a DualLayoutBinding, a CardView or an
     * EditText here.
     */
    public final Object labelView;
    /**
     * Holds a TextView, a RecyclerView, an AppCompatImageView or an ImageButton depending on the
     * variant.
     */
    public final View footerView;

    /**
     * Variant 0: a ConstraintLayout root with three images, a label, an inner ConstraintLayout and
     * a footer text.
     */
    public MultiStateBinding(ConstraintLayout rootGroup, ImageView primaryView, ImageView secondaryView, ImageView tertiaryView, TextView labelView, ConstraintLayout container, TextView footerView) {
        this.variant = 0;
        this.rootGroup = rootGroup;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.labelView = labelView;
        this.container = container;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        // Variants 0, 1 and 3 cast rootGroup to ConstraintLayout, variant 2 casts it to
        // NestedScrollView, and variant 4 returns container as a FrameLayout. Each cast matches
        // the type its constructor accepts.
        switch (this.variant) {
            case 0:
                ConstraintLayout constraintLayout4 = (ConstraintLayout) this.rootGroup;
                return constraintLayout4;
            case 1:
                ConstraintLayout constraintLayout3 = (ConstraintLayout) this.rootGroup;
                return constraintLayout3;
            case 2:
                NestedScrollView nestedScrollView2 = (NestedScrollView) this.rootGroup;
                return nestedScrollView2;
            case 3:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) this.rootGroup;
                return constraintLayout2;
            default:
                FrameLayout frameLayout2 = (FrameLayout) this.container;
                return frameLayout2;
        }
    }

    /**
     * Variant 1: a pager container, a floating button, a radio group, two recycler views and a
     * nested DualLayoutBinding stored in labelView.
     */
    public MultiStateBinding(ConstraintLayout rootGroup, SmartViewPager container, FloatingActionButton primaryView, RadioGroup secondaryView, RecyclerView tertiaryView, DualLayoutBinding labelView, RecyclerView footerView) {
        this.variant = 1;
        this.rootGroup = rootGroup;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.labelView = labelView;
        this.footerView = footerView;
    }

    /** Binds create_geo, the geo form (variant 2): latitude, longitude, their counters and the save button. */
    public static MultiStateBinding bind(View root) {
        // The root itself must be the NestedScrollView, and it is passed as both rootGroup and
        // container; a root of another class throws ClassCastException.
        NestedScrollView scroll = (NestedScrollView) root;
        // The argument order puts the save button in labelView, longitude in primaryView, latitude
        // in secondaryView, the latitude counter in footerView and the longitude counter in
        // tertiaryView. A missing id leaves its field null.
        return new MultiStateBinding(scroll, root.<TextView>findViewById(R.id.geo_save), scroll,
                root.<EditText>findViewById(R.id.geo_longitude), root.<EditText>findViewById(R.id.geo_latitude),
                root.<TextView>findViewById(R.id.geo_latitude_count), root.<TextView>findViewById(R.id.geo_longitude_count));
    }

    public MultiStateBinding(NestedScrollView rootGroup, TextView labelView, NestedScrollView container, EditText primaryView, EditText secondaryView, TextView footerView, TextView tertiaryView) {
        this.variant = 2;
        this.rootGroup = rootGroup;
        this.labelView = labelView;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.footerView = footerView;
        this.tertiaryView = tertiaryView;
    }

    /**
     * Variant 3: two CardViews, one in tertiaryView and one in labelView, with images in
     * primaryView, secondaryView and footerView.
     */
    public MultiStateBinding(ConstraintLayout rootGroup, CardView tertiaryView, CardView labelView, ConstraintLayout container, ImageView primaryView, AppCompatImageView footerView, ImageView secondaryView) {
        this.variant = 3;
        this.rootGroup = rootGroup;
        this.tertiaryView = tertiaryView;
        this.labelView = labelView;
        this.container = container;
        this.primaryView = primaryView;
        this.footerView = footerView;
        this.secondaryView = secondaryView;
    }

    /**
     * Variant 4: the FrameLayout container is the root; labelView holds an EditText, and three
     * ImageButtons fill primaryView, tertiaryView and footerView.
     */
    public MultiStateBinding(FrameLayout container, ImageButton primaryView, View secondaryView, ImageButton tertiaryView, ConstraintLayout rootGroup, EditText labelView, ImageButton footerView) {
        this.variant = 4;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.rootGroup = rootGroup;
        this.labelView = labelView;
        this.footerView = footerView;
    }
}
