// Stand-in for the SimpleRatingBar library's ScaleRatingBar (served only from JitPack, not from a
// registry this build uses): a platform RatingBar, which has the rating the dialogs read and reset.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
