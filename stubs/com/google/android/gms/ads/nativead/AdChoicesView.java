// Stand-in for Google Mobile Ads' AdChoices view (an ad service is not rebuilt here): an empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) { super(context); }
}
