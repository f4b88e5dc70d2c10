/*
 * Wraps two row layouts with a RelativeLayout root, told apart by variant. The two constructors
 * take the same kinds of views in different orders and keep the root, one image and a divider.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutBinding implements ViewBinding {
    /**
     * 0 or 1, depending on which constructor ran; both values lead getRoot to the same rootLayout.
     */
    public final int variant;
    public final RelativeLayout rootLayout;
    public final ImageView imageView;
    public final View divider;

    public RelativeLayoutBinding(RelativeLayout rootLayout, ImageView firstImage, ImageView secondImage, ImageView imageView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, View divider) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                RelativeLayout relativeLayout = this.rootLayout;
                return relativeLayout;
            default:
                RelativeLayout relativeLayout2 = this.rootLayout;
                return relativeLayout2;
        }
    }

    /**
     * Variant 1: the texts come first in the argument list, then the images.
     */
    public RelativeLayoutBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText, TextView thirdText, ImageView firstImage, ImageView secondImage, ImageView imageView, TextView fourthText, View divider) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
    }
}
