/*
 * Inflates one card layout and checks, one id at a time, that its card and four image views exist
 * before building the binding. Each step first records the id it is about to search for, so when a
 * lookup returns null, the thrown exception names exactly that view. The root ConstraintLayout
 * fills both root and contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class CardImageBinding
        implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final CardView card;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ConstraintLayout root;

    public CardImageBinding(ConstraintLayout root, ConstraintLayout contentLayout, CardView card, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.card = card;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
    }

    public static CardImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent with attachToParent false lets the parent supply layout params
        // without the view being added; the caller adds it.
        View view = layoutInflater.inflate(R.layout.core_layout_020e, viewGroup, false);
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // rather than with the missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id always names the view being looked up. For example, if pin_id_04cc is absent, id was
        // set to it just before the lookup, and the message reports that id.
        int id = R.id.pin_id_020b;
        CardView layout = (CardView) ViewBindings.findChildViewById(view, R.id.pin_id_020b);
        if (layout != null) {
            id = R.id.pin_id_04cb;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_04cb);
            if (imageView != null) {
                id = R.id.pin_id_04cc;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_04cc);
                if (imageView2 != null) {
                    id = R.id.pin_id_04cd;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_04cd);
                    if (imageView3 != null) {
                        id = R.id.pin_id_04ce;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_04ce);
                        if (imageView4 != null) {
                            return new CardImageBinding(constraintLayout, constraintLayout, layout, imageView, imageView2, imageView3, imageView4);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id back into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
