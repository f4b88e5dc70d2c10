/*
 * View binding for MainActivity's layout. inflate turns the layout into a RelativeLayout root, and
 * the private constructor looks up each child view by id once, so callers reach the views as final
 * fields. getRoot returns that root for setContentView. The NonNull fields are expected in the
 * layout. The unannotated toolbar items and fragment container are looked up the same way, and
 * findViewById gives null for any id missing from the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of MainActivity's layout (activity_main_app): the five-tab pager, the bottom navigation,
 * the banner container with its "Ad" label, the title with its toolbar icons and the premium badge.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final RelativeLayout rlAdLabel;
    @NonNull
    public final TextView tvAdLabel;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewPro;
    @NonNull
    public final View clPro;
    @NonNull
    public final ImageView toolbarAction;
    @NonNull
    public final ImageView toolbarIcon;
    @NonNull
    public final ImageView ivMenu;
    /** The scanner tab's toolbar items (hidden while it shows) and the container screens open over the pager in. */
    public final View mainLayout;
    public final ImageView copyIcon;
    public final ImageView menuIcon;
    public final FrameLayout fragmentContainer;

    /**
     * Every lookup searches the whole inflated tree under root, so views in nested layouts are
     * found as long as they belong to that tree.
     */
    private ActivityMainBinding(@NonNull RelativeLayout root) {
        this.root = root;
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
        this.flAdContainer = root.findViewById(R.id.flAdContainer);
        this.rlAdLabel = root.findViewById(R.id.rlAdLabel);
        this.tvAdLabel = root.findViewById(R.id.tvAdLabel);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.viewPro = root.findViewById(R.id.viewPro);
        this.clPro = root.findViewById(R.id.clPro);
        this.toolbarAction = root.findViewById(R.id.toolbarAction);
        this.toolbarIcon = root.findViewById(R.id.toolbarIcon);
        this.ivMenu = root.findViewById(R.id.ivMenu);
        this.mainLayout = root.findViewById(R.id.mainLayout);
        this.copyIcon = root.findViewById(R.id.copyIcon);
        this.menuIcon = root.findViewById(R.id.menuIcon);
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no layout params until it is attached, for
        // example by setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root view rather than the parent;
        // the view is then added by hand when asked.
        View view = inflater.inflate(R.layout.activity_main_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast holds only while activity_main_app's top element is a RelativeLayout; changing
        // that element means changing this cast and the root field too.
        return new ActivityMainBinding((RelativeLayout) view);
    }
}
