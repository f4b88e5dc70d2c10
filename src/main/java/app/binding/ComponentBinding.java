/*
 * Declares an abstract data-binding base that holds twelve view references besides the root. A
 * concrete subclass passes the views in and supplies the binding logic that ViewDataBinding
 * requires. The constructor stores them and hands the root to ViewDataBinding, whose getRoot then
 * returns it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of the scanned-item card (layout scanned_items) that AnimatedCardBinding binds, in
 * the order the binding passes them.
 */
public abstract class ComponentBinding extends ViewDataBinding {
    public final View topView;
    public final AppCompatImageView firstIcon;
    public final CardView card;
    public final AppCompatImageView secondIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    /**
     * group is a ConstraintLayout Group, which sets the visibility of all the views it references
     * together.
     */
    public final Group group;
    public final View bottomView;
    public final LottieAnimationView animationView;
    public final TextView noteText;
    public final AppCompatImageView thirdIcon;

    public ComponentBinding(DataBindingComponent bindingComponent, View root, View topView,
            AppCompatImageView firstIcon, CardView card, AppCompatImageView secondIcon, TextView titleText,
            TextView subtitleText, TextView timeText, Group group, View bottomView,
            LottieAnimationView animationView, TextView noteText, AppCompatImageView thirdIcon) {
        // No observable local fields are watched.
        super((Object) bindingComponent, root, 0);
        // Fields are assigned in parameter order. A subclass must pass views in that order, since
        // several share a type (three AppCompatImageView, four TextView, two View), so a swap
        // still compiles and binds the wrong view.
        this.topView = topView;
        this.firstIcon = firstIcon;
        this.card = card;
        this.secondIcon = secondIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.group = group;
        this.bottomView = bottomView;
        this.animationView = animationView;
        this.noteText = noteText;
        this.thirdIcon = thirdIcon;
    }
}
