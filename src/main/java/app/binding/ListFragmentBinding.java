/*
 * Holds the views of one of two layouts behind a single set of fields. Variant 0 is a ScrollView
 * form with edit fields and a CheckBox; variant 1 is a ConstraintLayout screen with recycler
 * lists, tabs, a pager and an edit field. Each constructor fixes variant, and most View-typed
 * fields change concrete type with it, so callers must cast by variant. getRoot returns rootView
 * cast to match.
 */
package app.binding;


import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ListFragmentBinding implements ViewBinding {
    // Which layout this binding was built from; decides the root's type
    public final int variant;
    /**
     * listView, secondView, thirdView and emptyView all hold EmptyRecyclerViews in variant 1 but
     * text views in variant 0.
     */
    public final View emptyView;
    /**
     * An AppCompatEditText in variant 1 still fits, since it extends EditText.
     */
    public final EditText editField;

    /**
     * firstView is a TextView in variant 0 and a ConstraintLayout in variant 1; fourthView is a
     * TextView or an ImageView in the same way.
     */
    public final View firstView;
    public final View secondView;
    public final FrameLayout frameContainer;
    public final View fourthView;

    public final View listView;
    /**
     * fifthView is an EditText in variant 0 and a TabLayout in variant 1. viewPager is likewise an
     * EditText or a SmartViewPager.
     */
    public final View fifthView;

    /**
     * Typed Object because the two variants store unrelated types here: a CheckBox in variant 0
     * and the binding of an included layout in variant 1.
     */
    public final Object sixthView;

    public final AppCompatTextView titleText;

    public final View viewPager;

    public final View thirdView;
    public final ViewGroup rootView;

    /**
     * Variant 0 takes three EditTexts (editField, fifthView, viewPager) in positional order,
     * followed by the CheckBox that becomes sixthView.
     */
    public ListFragmentBinding(ScrollView rootView, TextView listView, EditText editField, EditText fifthView, EditText viewPager, AppCompatTextView titleText, FrameLayout frameContainer, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, AppCompatTextView emptyView, CheckBox sixthView) {
        this.variant = 0;
        this.rootView = rootView;
        this.listView = listView;
        this.editField = editField;
        this.fifthView = fifthView;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.emptyView = emptyView;
        this.sixthView = sixthView;
    }

    /**
     * Variant 1 places four EmptyRecyclerViews into listView, secondView, thirdView and emptyView,
     * and takes an included layout's binding as its last argument.
     */
    public ListFragmentBinding(ConstraintLayout rootView, EmptyRecyclerView listView, ConstraintLayout firstView, EmptyRecyclerView secondView, EmptyRecyclerView thirdView, ImageView fourthView, FrameLayout frameContainer, AppCompatEditText editField, TabLayout fifthView, SmartViewPager viewPager, AppCompatTextView titleText, EmptyRecyclerView emptyView, ViewBinding sixthView) {
        this.variant = 1;
        this.rootView = rootView;
        this.listView = listView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.frameContainer = frameContainer;
        this.editField = editField;
        this.fifthView = fifthView;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.sixthView = sixthView;
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 takes the ConstraintLayout cast, which matches only what the
        // variant 1 constructor stores.
        if (this.variant == 0)
            return (ScrollView)this.rootView;
        return (ConstraintLayout)this.rootView;
    }
}
